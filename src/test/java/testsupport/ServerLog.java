package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the API stand-in prints while a test runs (it prints the verification codes it sends and
 * from whom it takes feedback): standard output is copied here as well.
 */
public final class ServerLog {

    private final PrintStream original = System.out;
    private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

    private ServerLog() {
    }

    public static ServerLog capture() {
        final ServerLog log = new ServerLog();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                log.original.write(b);
                synchronized (log.copy) {
                    log.copy.write(b);
                }
            }
        }, true));
        return log;
    }

    public void release() {
        System.setOut(original);
    }

    /**
     * The last match of the pattern printed so far, or null.
     */
    public Matcher lastMatch(Pattern pattern) {
        String text;
        synchronized (copy) {
            text = copy.toString();
        }
        Matcher matcher = pattern.matcher(text);
        Matcher last = null;
        while (matcher.find()) {
            last = pattern.matcher(text);
            last.find(matcher.start());
        }
        return last;
    }
}
