/*
 * Supplies the current time as a long; DEFAULT is one shared NanoTimeClock instance.
 */
package unnamed;

public interface TimeSource {
    TimeSource DEFAULT = new NanoTimeClock();
    long now();
}
