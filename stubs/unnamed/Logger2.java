// Stands in for the messaging SDK: the logger of its REST client.
package unnamed;

public class Logger2 {
    public static boolean isLoggable(int priority) {
        return false;
    }

    public static void log(String message, Throwable error) {
    }
}
