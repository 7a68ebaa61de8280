/*
 * Supplies the TeldaNex held by a LayerClientHolder, and fails through
 * Preconditions.requireNonNull when the holder returns null. The failure message is rebuilt from
 * the static payload table on every call and then interned.
 */
package unnamed;

import com.dradetor.yak.TeldaNex;

public final class EncodedYakProvider implements ProviderAlias
{
	@Override
	public Object get() {
		return fetchYak();
	}

	public EncodedYakProvider(LayerClientHolder source)
	{
		// This check runs only when assertions are enabled; otherwise a null holder fails later,
		// at source.getYak().
		assert source != null;
		this.source = source;
	}
	
	public TeldaNex fetchYak()
	{
		final byte seed = payload[31];
		return Preconditions.requireNonNull(source.getYak(), decodeString(seed, seed, seed).intern());
	}
	
	public static ProviderAlias<TeldaNex> create(LayerClientHolder source) {
		return new EncodedYakProvider(source);
	}
	
	// Rebuilds a string from the payload: every next byte is the previous one plus a stored delta minus one.
	private static String decodeString(short length, byte assertionStatus, int start) {
		// A single seed s feeds all three parameters: reading starts at index 4 - 3s, the first
		// byte is 3s + 67, and the output is 2s + 56 bytes long.
		int index = 4 - length * 3;
		int value = assertionStatus * 3 + 67;
		final int size = start * 2 + 56;
		final byte[] out = new byte[size];
		int count = 0;
		while (true) {
			out[count++] = (byte)value;
			if (count == size) {
				// String(byte[], 0) turns each byte into a char from 0 to 255 without using a
				// charset.
				return new String(out, 0);
			}
			value = value + payload[index] - 1;
			index++;
		}
	}
	
	private final LayerClientHolder source;
	
	private static final byte[] payload;
	
	static {
		payload = new byte[] { 104, -31, 81, 74, 31, 14, 1, 2, 6, -83, 83, -12, 16, 2, -2, -3, -77, 79, 8, -8, 1, -75, 71, 13, -2, -1, -76, 66, -64, 79, 2, 0, -64, 20, 15, 40, -8, 1, -10, 2, 11, -6, -68, 33, 17, 35, -2, 8, -12, -4, 2, 15, -82, 78, -7, 16, -11, 8, -10 };
	}
}
