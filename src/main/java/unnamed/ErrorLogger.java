/*
 * Writes diagnostics to standard error: logMessage prefixes its text with "SLF4J: ", and logError
 * prints the message, a fixed header line and then the exception's stack trace.
 */
package unnamed;

public final class ErrorLogger {
    private static final CallerClassResolver logger = new CallerClassResolver();

    private static final class CallerClassResolver extends SecurityManager {
        @Override protected Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }

    public static final void logError(final String msg, final Throwable ex) {
        System.err.println(msg);
        System.err.println("Reported exception:");
        // The no-argument printStackTrace also writes to System.err; a null ex throws
        // NullPointerException here.
        ex.printStackTrace();
    }

    public static final void logMessage(final String msg) {
        System.err.println("SLF4J: " + msg);
    }
}
