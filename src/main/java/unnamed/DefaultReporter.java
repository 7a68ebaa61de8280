package unnamed;

/**
 * Implements Reporter without declaring any members of its own.
 */
public class DefaultReporter implements Reporter {
}
