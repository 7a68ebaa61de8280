/*
 * Lists the current user's own replies. Creating the view sets decodedKey and loads the feed, and
 * each reload resets state and passes the builder's arguments plus mActiveSort to loadFeed.
 * Sorting is reported as disabled, yet the sort header is still set to mode 3 with a listener
 * bound to this fragment.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.feed.MyRepliesLoader;

import unnamed.MyRepliesChannelListener;

public class MyRepliesFragment extends BaseYakFragment {

	public MyRepliesFragment() {
		super(R.layout.activity_profile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		// Set before reloadContent, so the key is already in place when the first load starts.
		decodedKey = decodeString((byte) sCounterC, (byte) encodedStrings[10], (byte) sCounterC).intern();

		reloadContent();
		return view;
	}

	@Override
	public void reloadContent() {
		resetState();
		Bundle bundle = new MyRepliesLoader.MyRepliesLoaderBuilder().getArgs();
		// mActiveSort is passed to the loader under the decoded key, alongside the builder's own
		// arguments.
		bundle.putInt(decodeString((byte) sCounterC, (byte) sCounterC, (byte) encodedStrings[10]).intern(), mActiveSort);
		loadFeed(bundle, true);
	}

	@Override
	public String getTitle() {
		return getString(R.string.me_item_title_my_replies);
	}

	@Override
	protected String getEmptyText() {
		return getString(R.string.txt_no_replies);
	}

	@Override
	protected boolean isSortEnabled() {
		return false;
	}

	@Override
	public void setupSortHeader() {
		channelBar.setMode(3);
		channelBar.setOnSortClickedListener(new MyRepliesChannelListener(this));
	}

	private static final byte[] encodedStrings = new byte[]{113, -110, 125, -108, 15, -13, 10, 10, -14, -6, 1, 0, 42, -41, 17, 9, -6, -5, -6, 12};
	private static int sCounterC = 0;

	// Rebuilds an obfuscated string from the encoded byte table
	private static String decodeString(final short lengthKey, final int valueKey, final int indexKey) {
		// Length is 9 minus 2 per lengthKey and the first byte is 65 plus 12 per valueKey; index
		// is bumped before each read, so the first entry used sits one past 11 minus 8 per
		// indexKey.
		int index = 11 - indexKey * 8;
		int value = valueKey * 12 + 65;
		int length = 9 - lengthKey * 2;
		byte[] text = MyRepliesFragment.encodedStrings;
		int i = 0;

		byte[] decoded = new byte[length];

		while (true) {
			decoded[i] = (byte) value;
			index++;
			if (++i == length) {
				break;
			}
			// Each later byte adds the table entry plus 2 to the previous value, kept to its low 8
			// bits when stored.
			value = value + text[index] + 2;
		}
		return new String(decoded, 0);
	}

}
