package unnamed;

/** Text parsing utilities. */
public final class TextParser {
  /** Skip after a given point in a string until one of {@code stopChars} is encountered. */
  public static int skipUntil(String in, int offset, String stopChars) {
    // Returns in.length() if no stop char follows. An offset already past the end comes back
    // unchanged.
    int i = offset;
    while (i < in.length() && stopChars.indexOf(in.charAt(i)) == -1) i++;
    return i;
  }

  /** Skip whitespace in a string (spaces and horizontal tabs). */
  public static int skipWhitespace(String in, int offset) {
    int i = offset;
    while (i < in.length()) {
      char c = in.charAt(i);
      if (c != ' ' && c != '\t') break;
      i++;
    }
    return i;
  }

  /**
   * Parses {@code in} as a number clamped to [0, Integer.MAX_VALUE], or returns {@code def} if it
   * is not a valid long.
   */
  public static int parseIntOr(String in, int def) {
    try {
      long value = Long.parseLong(in);
      // Out-of-range values clamp rather than wrap: "3000000000" gives Integer.MAX_VALUE and "-5"
      // gives 0. Null input returns def.
      return value > Integer.MAX_VALUE ? Integer.MAX_VALUE : (value < 0 ? 0 : (int) value);
    } catch (NumberFormatException e) {
      return def;
    }
  }
}
