package unnamed;

/**
 * What TextChannel reports to and what TimedValueSource is built with; neither calls a member of it.
 */
public interface Listener {
}
