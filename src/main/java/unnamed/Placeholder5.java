package unnamed;

/**
 * Placeholder class.
 */
public class Placeholder5 {
}
