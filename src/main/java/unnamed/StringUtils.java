/*
 * Tests whether a string is null or empty; the two methods are exact opposites and whitespace
 * counts as content.
 */
package unnamed;

public class StringUtils {
    public static boolean isNullOrEmpty(String string) {
        return string == null || "".equals(string);
    }

    public static boolean isNotEmpty(String string) {
        return string != null && !string.equals("");
    }
}
