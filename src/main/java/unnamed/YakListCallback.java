/*
 * Handles the response of a yak list request for HerdSearchActivity. On success it replaces the
 * activity's yak list with a new empty list, then adds the converted messages when the response
 * carries any. On failure the list is left as it is. Both paths hide the progress indicator and
 * clear the loading flag, so the screen leaves its loading state whatever the outcome.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.HerdSearchActivity;

import java.util.ArrayList;

public class YakListCallback implements ResponseCallback<YaksResponse> {
	private static int decodeOffset = 1;
	final HerdSearchActivity activity;
	private static int seedValue = 253;
	private static final byte[] encodedKey = new byte[] { 110, 31, -20, 47, 30, 11, 6, -4, 2, -39, -21, 13, 11, -65, 65, -5, 17, 3, -15, 9, 1, 17 };
	private static int decodeStep = 0;

	public YakListCallback(HerdSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Response call, YaksResponse response) {
		// A new list is set even when messages is null, so a response without messages clears
		// earlier results.
		HerdSearchActivity.setYaks(this.activity, new ArrayList());
		Message2[] messages = response.getMessages();
		if(messages != null) {
			// The response's canDm flag is passed along with the messages to the conversion.
			HerdSearchActivity.getYaks(this.activity).addAll(Yak.listAsInterfaces(messages, response.isCanDm()));
		}

		HerdSearchActivity.hideProgress(this.activity);
		this.activity.setLoading(false);
	}

	@Override
	public void onFailure(Exception e) {
		HerdSearchActivity.hideProgress(this.activity);
		this.activity.setLoading(false);
		decryptString((byte)(encodedKey[20] - 1), (byte)(encodedKey[20] - 1), (byte)(encodedKey[20] - 1)).intern();
		decryptString((byte)encodedKey[20], (byte)encodedKey[20], (byte)encodedKey[20]).intern();
		e.getMessage();
	}

	// Rebuilds a string: each byte is the previous one plus the next key entry minus 3.
	private static String decryptString(byte lengthCode, short valueCode, short indexCode) {
		// Arguments are scaled: length is 13 - lengthCode*6, the first byte is 121 - valueCode*51,
		// and key reads start at 10 - indexCode*6 + 0; the length must stay positive and every key
		// read must stay inside the table.
		int value = 121 - valueCode * 51;
		int keyIndex = 10 - indexCode * 6;
		byte[] key = encodedKey;
		int length = 13 - lengthCode * 6;
		int index = 0;
		byte[] decoded = new byte[length];
		if(key == null) {
			value = keyIndex + length - 3;
			keyIndex++;
		}

		while(true) {
			// The index is incremented before the check, so exactly length bytes are written and
			// length - 1 key entries are read.
			decoded[index++] = (byte)value;
			if(index == length) {
				// hibyte 0 turns each byte into a char from 0 to 255.
				return new String(decoded, 0);
			}

			value = value + key[keyIndex] - 3;
			keyIndex++;
		}
	}
}
