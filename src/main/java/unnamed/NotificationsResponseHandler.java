/*
 * Handles the result of a message lookup started from the notifications screen and opens the
 * matching post. On success it turns the returned messages into Yak objects, takes the first and
 * opens either PhotoActivity or YakDetailActivity. Empty results and failures show a short
 * not-available toast. Progress is hidden on each of these paths unless the fragment is detached,
 * in which case nothing is shown.
 */
package unnamed;

import okhttp3.Response;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.PhotoActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.dradetor.yak.ui.fragment.NotificationsFragment;

import java.util.List;

public class NotificationsResponseHandler implements ResponseCallback<GetMessageResponse> {

	private static final byte[] encodedBytes;

	final NotificationsFragment fragment;

	static {
		encodedBytes = new byte[] {
			(byte) 0x62, 
			(byte) 0x10, 
			(byte) 0x81, 
			(byte) 0x6E, 
			(byte) 0xDB, 
			(byte) 0xF7, 
			(byte) 0x07, 
			(byte) 0xFF, 
			(byte) 0xF9, 
			(byte) 0x02, 
			(byte) 0xFE, 
			(byte) 0xE9, 
			(byte) 0x07, 
			(byte) 0xF6, 
			(byte) 0xFD, 
			(byte) 0x27, 
			(byte) 0xDA, 
			(byte) 0xF3, 
			(byte) 0xF6, 
			(byte) 0x0B, 
			(byte) 0xEF
        };
	}

	public NotificationsResponseHandler(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Response call, GetMessageResponse response) {
		if (!fragment.isAdded() || fragment.getActivity() == null) {
			return;
		}
		List<Positioned> yaks = Yak.listAsInterfaces(response.getMessages(), true);
		if (yaks.isEmpty()) {
			showLoadError();
			return;
		}

		// Only the first converted message is used, and the cast requires listAsInterfaces to
		// return Yak instances.
		Yak yak = (Yak) yaks.get(0);
		if (yak == null) {
			Toast.makeText(fragment.getActivity(), R.string.yak_not_available, 0).show();
		} else if (yak.getPosition() == 6 && !yak.canReply) {
			FragmentActivity activity = fragment.getActivity();
			Intent intent = PhotoActivity.createIntent(activity, yak);
			fragment.startActivity(intent);
		} else {
			YakDetailActivity.IntentBuilder builder = new YakDetailActivity.IntentBuilder().setYak(yak);
			byte key = (byte) (encodedBytes[7] + 1);
			Intent intent = builder.setTag(decryptString(key, key, key).intern())
					.setProfile(fragment.mProfileManager.getToken()).build(fragment.getActivity());
			// Request code 123 lets the fragment recognize this launch when the result comes back.
			fragment.startActivityForResult(intent, 123);
		}
		// Reached after every branch above, including the null-yak toast, so progress is hidden
		// once a result is handled.
		fragment.hideProgress();
	}

	@Override
	public void onFailure(Exception e) {
		// Logged before the attachment check, so failures are recorded even when the fragment is
		// detached.
		AppLogger.logException(this, e.getMessage(), e);
		if (!fragment.isAdded() || fragment.getActivity() == null) {
			return;
		}
		showLoadError();
	}

	public void showLoadError() {
		Toast.makeText(fragment.getActivity(), R.string.yak_not_available, 0).show();
		fragment.hideProgress();
	}

	// Decodes an obfuscated string: each character is the previous one minus the next table entry minus four.
	private static String decryptString(short offset, short start, byte seed) {
		// Builds 18-3*offset bytes starting from 78+3*seed; each later byte subtracts
		// table[position]+4, with position starting at 4-3*start and advancing after each read.
		int length = 18 - offset * 3;
		int value = seed * 3 + 78;
		int index = -1;
		int position = 4 - start * 3;
		byte[] table = encodedBytes;
		byte[] decoded = new byte[length];
		int last = length - 1;
		while (true) {
			index++;
			decoded[index] = (byte) value;
			if (index == last) {
				break;
			}
			value = value - table[position] - 4;
			position++;
		}
		// Each byte becomes a char with a zero high byte, so the decoded values stay in the range
		// 0 to 255.
		return new String(decoded, 0);
	}
}
