// Stands in for OkHttp's header helper that TimedValueSource reads its length through. The
// Listener it is given carries no headers, so the length is unknown: -1, OkHttp's value for that.
package unnamed;

final class ClockUtils {
    private ClockUtils() {
    }

    static long getTime(Listener clock) {
        return -1L;
    }
}
