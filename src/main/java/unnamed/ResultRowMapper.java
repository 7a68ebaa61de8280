/*
 * Maps PostMetadata to and from database rows. fromCursor reads id, enabled flag, name,
 * description and icon URL through a CursorReader. toContentValues writes the same five fields
 * into ContentValues. Each column name is rebuilt at call time by decryptString from the static
 * encodedKey table. Both directions pass the same argument triple for each field, so the names
 * used for reading match the names used for writing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;

public class ResultRowMapper
{
	public PostMetadata fromCursor(Cursor cursor)
	{
		CursorReader reader = new CursorReader(cursor);
		PostMetadata postMetadata = new PostMetadata();
		// Some arguments are read from encodedKey at run time, so editing a table entry changes
		// both the bytes of a name and which names these calls produce.
		postMetadata.setId(reader.getInt(decryptString(11, 22, (byte)(encodedKey[4] - 1))));
		// getBoolean yields a Boolean that is unboxed here, so a null from the reader would throw
		// a NullPointerException.
		postMetadata.setEnabled(reader.getBoolean(decryptString((byte)(encodedKey[4] - 1), (byte)-encodedKey[12], (byte)encodedKey[21])).booleanValue());
		postMetadata.setName(reader.getString(decryptString(13, 18, (byte)(encodedKey[5] - 1))));
		postMetadata.setDescription(reader.getString(decryptString((byte)encodedKey[13], (byte)-encodedKey[6], (byte)encodedKey[4])));
		postMetadata.setIconUrl(reader.getString(decryptString((byte)encodedKey[5], (byte)(encodedKey[4] - 1), (byte)(encodedKey[4] - 1))));
		return postMetadata;
	}

	public ContentValues toContentValues(PostMetadata postMetadata)
	{
		ContentValues cv = new ContentValues();

		// id is put only when it is non-null, so a row can be written without it; the other four
		// fields are always put, even when null.
		if (postMetadata.getId() != null)
		{
			cv.put(decryptString(11, 22,
					(byte)(encodedKey[4] - 1)), postMetadata.getId());
		}

		cv.put(
				decryptString((byte)(encodedKey[4] - 1),
						(byte)-encodedKey[12], (byte)encodedKey[21]), Boolean.valueOf(postMetadata.isEnabled()));

		cv.put(decryptString(13, 18,
				(byte)(encodedKey[5] - 1)),
						postMetadata.getName());

		cv.put(
				decryptString((byte)encodedKey[13],
						(byte)-encodedKey[6], (byte)encodedKey[4]), postMetadata.getDescription());

		cv.put(
				decryptString((byte)encodedKey[5],
						(byte)(encodedKey[4] - 1), (byte)(encodedKey[4] - 1)),
						postMetadata.getIconUrl());

		return cv;
	}

	/**
	 * The same table is shared by every decryptString call and also supplies several call
	 * arguments, so changing one entry can alter more than one column name.
	 */
	private static final byte[] encodedKey = { 0x32, 0x4D, (byte) 0xd2, 0x1F, 0x49, 0x37, (byte) 0xf0, (byte) 0xe2, (byte) 0xdf, 0x0C, (byte) 0x99, (byte) 0xf9, (byte) 0x9b, 0x10, (byte) 0xc1, 0x63, (byte) 0xeb, (byte) 0xCB, 0x34, (byte) 0xd7, (byte) 0x84, 0x31, (byte) 0xe7, 0x7E };
	private static int seedValue = 162;
	private static int decodeOffset = 0;
	private static int decodeStep = 1;

	// Rebuilds a column name: each byte adds the next key entry plus 4 to the previous one.
	private static String decryptString(int keyPos, int keyShift, int keySeed)
	{
		int index = -1;
		// The name is keySeed + 3 bytes long, its first byte is 117 - keyShift, and key reads
		// start at keyPos + 4; for the id call (11, 22, ...) they start at encodedKey[15].
		int length = keySeed + 3;
		int value = 117 - keyShift;
		byte[] key = encodedKey;
		int position = keyPos + 4;
		byte[] decoded = new byte[length];
		int last = length - 1;
		if (key == null)
		{
			decodeOffset = (decodeStep + 7) % 128;
			value = position + last + 4;
			position++;
		}

		while (true)
		{
			index++;
			decoded[index] = (byte)value;

			if (index == last)
			{
				// intern makes repeated calls return one shared String instance; hibyte 0 maps
				// each byte to a char from 0 to 255.
				return new String(decoded, 0).intern();
			}

			// The sum may overflow a byte, and the cast on the next pass keeps only its low 8
			// bits.
			value = value + key[position] + 4;
			position++;
		}
	}
}
