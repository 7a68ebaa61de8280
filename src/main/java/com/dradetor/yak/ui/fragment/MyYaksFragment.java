/*
 * Lists the current user's own yaks in the same way MyRepliesFragment lists replies. Creating the
 * view sets decodedKey and loads the feed. Each reload resets state and passes the factory's
 * arguments, with mActiveSort added under a decoded key, to loadFeed.
 */
package com.dradetor.yak.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.feed.MyYaksLoader;

import unnamed.MyYaksChannelListener;

public class MyYaksFragment extends BaseYakFragment {

	private static final byte[] encodedStrings = new byte[]{58, -11, -51, 58, 38, -38, 2, 4, 2, 11, -17, 6, 6, -18, -10, -3, -4};

	public MyYaksFragment() {
		super(R.layout.activity_profile);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = super.onCreateView(inflater, container, savedInstanceState);
		decodedKey = decodeString((byte) -1, 1, (byte) 1).intern();
		reloadContent();
		return view;
	}

	@Override
	public void reloadContent() {
		resetState();
		Bundle bundle = new MyYaksLoader.Factory().getArgs();
		final byte key = encodedStrings[7];
		// Both keys come from table entry 7, the second being that entry minus 4, so editing entry
		// 7 also changes this decoded key.
		final byte i = (byte) (key - 4);
		bundle.putInt(decodeString(key, i, i).intern(), mActiveSort);
		loadFeed(bundle, true);
	}

	@Override
	public String getTitle() {
		return getString(R.string.me_item_title_my_yaks);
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
		channelBar.setOnSortClickedListener(new MyYaksChannelListener(this));
	}

	// Rebuilds an obfuscated string from the encoded byte table
	private static String decodeString(final byte offset, final int key, final byte lengthKey) {
		byte[] encoded = encodedStrings;
		// The first byte is 65 plus 12 per key and the length is 9 minus 3 per lengthKey; start is
		// bumped before each read, so entries are used from offset plus 5 onward, each adding the
		// entry plus 6 to the previous value.
		int code = key * 12 + 65;
		int utf8Size = 9 - lengthKey * 3;
		int start = offset + 4;
		byte[] chars = new byte[utf8Size];
		int i = 0;

		while (true) {
			start++;
			chars[i++] = (byte) code;
			if (i == utf8Size) {
				return new String(chars, 0);
			}
			code = code + encoded[start] + 6;
		}
	}
}
