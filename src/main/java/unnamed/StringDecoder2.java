/*
 * Checks whether text contains either of two terms that are rebuilt at call time from encodedBytes
 * instead of being stored as literals. containsFlaggedTerm derives each term's length and start
 * from entries of the table. It then lower-cases the input and returns true as soon as one term is
 * found.
 */
package unnamed;

import java.util.Locale;

public class StringDecoder2 {

  private static final byte[] encodedBytes = {
    104, 126, -71, 43, -1, 15, 8, 10, -62, 61, 12, -1, 15, 8, 10, -10, 12
  };
  private static int seed = 183;

  // True if the lower-cased input contains either of the two decoded terms.
  public static boolean containsFlaggedTerm(String str) {
    // Locale.US keeps lower-casing independent of the device locale, so the match does not vary by
    // region.
    String lowerCase = str.toLowerCase(Locale.US);

    byte len = (byte) (encodedBytes[4] + 1);
    byte off = len;
    String intern = decodeString(len, off, (byte) (off | 6)).intern();
    if (lowerCase.contains(intern)) {
      return true;
    }

    byte len2 = (byte) -encodedBytes[4];
    String intern2 = decodeString(len2, (byte) (len2 - 1), (byte) encodedBytes[4]).intern();
    return lowerCase.contains(intern2);
  }

  // Rebuilds a string of (len + 7) chars from the deltas in encodedBytes.
  private static String decodeString(byte len, byte off, int si) {
    // The first char is 121 minus three times off. Each later char adds the next table entry minus
    // 9, reading from index si + 5 onward.
    int len2 = len + 7;
    int newbyte = 121 - off * 3;
    int i = 0;
    int offset = si + 4;
    byte[] arr = new byte[len2];
    int index = len2 - 1;
    if (encodedBytes == null) {
      newbyte = newbyte + index - 9;
    }
    while (true) {
      arr[i] = (byte) newbyte;
      if (i == index) {
        try {
          // The hibyte constructor with 0 maps each byte to a char with a zero high byte, giving
          // one char per byte.
          return new String(arr, 0);
        } catch(Exception e) {
          throw e;
        }
      }
      i++;
      offset++;
      newbyte = newbyte + encodedBytes[offset] - 9;
    }
  }
}
