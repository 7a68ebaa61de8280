/*
 * Loads the peeked messages for one herd id, wraps them as Positioned items and sorts them with
 * the shared sortYaks. The builder records loader type 7 and the herd id in the argument Bundle,
 * and readHerdId recovers the id with the same decoded key. A thrown exception or a null response
 * returns getResult().
 */
package com.dradetor.yak.data.loader.feed;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.PeekMessagesResponse;
import unnamed.Positioned;

public class GetHerdMessagesLoader extends FeedLoader {

	String herdId;

	public GetHerdMessagesLoader(Context context, long timestamp, String herdId, int sortType) {
		super(context, timestamp, sortType);
		this.herdId = herdId;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchMessages();
	}

	public static class GetHerdMessagesLoaderBuilder extends FeedLoaderBuilder {

		// Encoded bundle keys, decoded by decodeKey()
		private static final byte[] KEY_DATA = {40, -80, 81, 42, 19, -9, 14, 14, -4, -22, 12, 22, -20, -3};

		public GetHerdMessagesLoaderBuilder() {
			super(7);
		}

		public GetHerdMessagesLoaderBuilder withHerdId(String herdId) {
			// withHerdId and readHerdId pass identical seeds, so both address the same Bundle
			// entry.
			mArgs.putString(decodeKey(0, (byte) 0, (byte) 0).intern(), herdId);
			return this;
		}

		public static String readHerdId(Bundle args) {
			return args.getString(decodeKey(0, (byte) 0, (byte) 0).intern());
		}

		/**
		 * Follows the shared key scheme: the start value comes first, then each byte adds the next
		 * table entry minus 2. index moves before the length check, but the last write reads no
		 * further entry.
		 */
		private static String decodeKey(int lengthSeed, byte indexSeed, byte valueSeed) {
			int index = 3 - indexSeed * 3;
			int value = 65 - valueSeed * 2;
			byte[] data = KEY_DATA;
			int length = 11 - lengthSeed * 2;
			int pos = 0;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = index + value - 2;
			}
			while (true) {
				out[pos] = (byte) value;
				index++;
				if (pos == last) {
					return new String(out, 0);
				}
				byte next = data[index];
				pos++;
				value = value + next - 2;
			}
		}
	}

	public List<Positioned> fetchMessages() {
		PeekMessagesResponse peekMessagesResponse;
		try {
			peekMessagesResponse = NetworkBridge.getInstance()
					.createPeekMessagesRequest(herdId).setMinDuration(timestamp).execute();
		} catch (Exception e) {
			// A failed request is swallowed; the caller gets getResult() instead.
			return getResult();
		}
		if (peekMessagesResponse != null) {
			List<Positioned> returnResult = Yak.listAsInterfaces(
							peekMessagesResponse.getMessages(),
							peekMessagesResponse.isCanDM());
			// sortYaks reorders this same list object rather than returning a copy.
			returnResult = sortYaks(returnResult);
			return returnResult;
		} else {
            return getResult();
        }
	}


	@Override
	public int getLoaderType() {
		return 7;
	}

}
