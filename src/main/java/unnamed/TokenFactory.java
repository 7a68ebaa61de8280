/*
 * Provider that hands out the tracker held by a LayerClientHolder, failing through
 * Preconditions.requireNonNull when that tracker is null; the failure message is built at call
 * time from the byte table by decodeString. get and create let callers use it through
 * ProviderAlias.
 */
package unnamed;

public final class TokenFactory
  implements ProviderAlias
{
  private static final byte[] encodedBytes = { 24, -17, -30, -25, 31, 14, 1, 2, 6, -83, 83, -12, 16, 2, -2, -3, -77, 79, 8, -8,
    1, -75, 71, 13, -2, -1, -76, 66, -64, 79, 2, 0, -64, 20, 15, 40, -8, 1, -10, 2, 11, -6, -68, 33, 17, 35, -2,
    8, -12, -4, 2, 15, -82, 78, -7, 16, -11, 8, -10 };
  private final LayerClientHolder source;

  public TokenFactory(LayerClientHolder paramUnitHolder)
  {
    // The assert runs only when assertions are enabled; otherwise a null holder fails later, in
    // createToken.
    assert (paramUnitHolder != null);
    this.source = paramUnitHolder;
  }

  public YakkerLocationTracker createToken()
  {
    return Preconditions.requireNonNull(this.source.getTracker(), decodeString(encodedBytes[31], encodedBytes[31], encodedBytes[31]).intern());
  }

  public static ProviderAlias<YakkerLocationTracker> create(LayerClientHolder paramUnitHolder)
  {
    return new TokenFactory(paramUnitHolder);
  }

  public Object get()
  {
    return createToken();
  }

  // Rebuilds an encoded string from the running sums stored in encodedBytes
  private static String decodeString(short lengthKey, byte indexKey, short valueKey)
  {
    byte[] data = encodedBytes;
    // The output starts at a value set by valueKey, reads the table from a position set by
    // indexKey, and has a length set by lengthKey.
    int value = 67 - valueKey * 3;
    int index = 3 - indexKey * 4;
    int length = 56 - lengthKey * 3;
    int position = 0;
    byte[] result = new byte[length];
    int last = length - 1;
    if (data == null)
    {
      value = last + value - 1;
    }
    while (true)
    {
      index++;
      result[position] = (byte) value;
      if (position == last)
      {
        return new String(result, 0);
      }
      byte step = data[index];
      position++;
      value = value + step - 1;
    }
  }
}
