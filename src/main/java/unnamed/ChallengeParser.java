/*
 * Parses a string made of a leading token, a space and comma-separated parameters into a map from
 * lowercased parameter name to value. The text after the first space is scanned one character at a
 * time, switching between a key state and a value state. Commas inside double quotes stay part of
 * the value.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class ChallengeParser {

    /**
     * Throws IllegalArgumentException for null, and MessageException when there is no space or a
     * parameter name is empty, as in "X a=1,,b=2".
     */
    public static Map<String, String> parseChallenge (final String challenge)
            throws MessageException {

        if (challenge == null)
            throw new IllegalArgumentException ("Challenge may not be null");

        int i;

        i = challenge.indexOf (' ');

        if (i == -1)
            throw new MessageException ("Invalid challenge: " + challenge);

        Map<String, String> mapParam = new HashMap<String, String> ();

        i++;

        int length = challenge.length ();
        int c;

        String key = null;
        String value = null;

        StringBuffer str = new StringBuffer ();
        boolean quoted = false;

        // true while reading a key, false while reading its value
        boolean eh = true;

        // true once a key/value pair is complete
        boolean vh = false;

        while (i < length) {

            c = challenge.charAt (i++);

            if (eh) {

                if (c == '=') {
                    key = str.toString ().trim ();
                    eh = false;

                    str.setLength (0);

                } else if (c == ',') {

                    key = str.toString ().trim ();
                    value = null;
                    vh = true;
                    str.setLength (0);

                } else
                    str.append ((char) c);

                // At end of input, a key with no '=' is stored with a null value, so "X stale"
                // gives stale -> null.
                if (i == length) {

                    key = str.toString ().trim ();
                    value = null;
                    vh = true;

                }

            } else {

                // Inside quotes every character, commas included, is kept until the closing quote.
                if (quoted) {
                    str.append ((char) c);

                    if (c == '"')
                        quoted = false;

                } else {

                    if (c == ',') {
                        value = str.toString ().trim ();
                        vh = true;
                        str.setLength (0);

                    } else if (str.length () == 0) {

                        // Leading whitespace of a value is dropped, so a quote that follows it
                        // still opens a quoted section.
                        if (c == ' ' || c == '\t' || c == '\n' || c == '\r')
                            ;
                        else {
                            str.append ((char) c);

                            if (c == '"')
                                quoted = true;
                        }

                    } else
                        str.append ((char) c);
                }

                if (i == length) {
                    value = str.toString ().trim ();
                    vh = true;

                }

            }

            if (vh) {
                if (key == null || key.equals (""))
                    throw new MessageException ("Invalid challenge: " + challenge);

                if (value != null) {
                    int len = value.length ();
                    // Example: realm="a, b" is collected with its quotes and stored as a, b. A
                    // lone quote is too short to strip.
                    if (len > 1 && value.charAt (0) == '"'
                            && value.charAt (len - 1) == '"') {
                        value = value.substring (1, value.length () - 1);
                    }
                }

                // Names are lowercased, so Realm and realm share one entry and the later one wins.
                mapParam.put (key.toLowerCase (), value);

                eh = true;
                vh = false;
            }
        }

        return mapParam;
    }

}
