/*
 * Builds a loader that asks for nearby messages at one location, turns them into Positioned items
 * and sorts them by the loader's sort type. The builder writes loader type 6 and the location into
 * the argument Bundle under keys decoded at run time, and readLocation reads the location back
 * with the same key. fetchYaks runs through loadInBackground. An exception, a null response or a
 * null message list yields getResult() instead of a fresh list.
 */
package com.dradetor.yak.data.loader.feed;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;
import com.teldanex.location.YakkerLocation;

import java.util.List;

import unnamed.YaksResponse;
import unnamed.Positioned;

/**
 * Loader used to fetch messages for a given location.
 */
public class FeedForLocationLoader extends FeedLoader {

	// The location from which to fetch messages
	private YakkerLocation location;

	public FeedForLocationLoader(Context context, long timestamp, YakkerLocation location,
                                    int sortType) {
		super(context, timestamp, sortType);
		// Kept as given; fetchYaks passes it straight to createNearbyRequest, so a null location
		// reaches that call unchanged.
		this.location = location;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchYaks();
	}

	public static class FeedForLocationLoaderBuilder extends FeedLoaderBuilder {

		// Encoded bundle keys, decoded by decodeKey()
		private static final byte[] KEY_DATA = {77, -37, 52, 53, 19, -9, 14, 14, -4, -22, 12, 2, -4, 15, 15, -17, 5,
				-10, 0, 21, -9, 8, 1};

		public FeedForLocationLoaderBuilder() {
			// Passes 6, the same value getLoaderType returns, so the stored feed type matches this
			// loader.
			super(6);
		}

		/**
		 * Sets the location from which to fetch messages.
		 *
		 * @param location from which to fetch messages.
		 */
		public FeedForLocationLoaderBuilder withLocation(YakkerLocation location) {
			// The key is decoded anew on every call. withLocation and readLocation pass identical
			// arguments, which is what lets the read find the written value.
			mArgs.putParcelable(decodeKey(KEY_DATA[18], KEY_DATA[18], KEY_DATA[18]).intern(), location);
			return this;
		}

		public static YakkerLocation readLocation(Bundle args) {
			return args.getParcelable(decodeKey(KEY_DATA[18], KEY_DATA[18], KEY_DATA[18]).intern());
		}

		/**
		 * Builds the key one byte at a time: the first byte is the start value, and each later
		 * byte adds the next table entry minus 2 to the running value. It stops once exactly
		 * length bytes are written, and String(byte[], 0) then makes each byte the low half of a
		 * char whose high half is zero.
		 */
		private static String decodeKey(byte valueSeed, int lengthSeed, short indexSeed) {
			int index = 3 - indexSeed * 4;
			int length = lengthSeed * 4 + 20;
			byte[] data = KEY_DATA;
			int value = 65 - valueSeed * 4;
			int pos = 0;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = value + last - 2;
			}
			while (true) {
				out[pos] = (byte) value;
				index++;
				if (pos == last) {
					return new String(out, 0);
				}
				value = value + data[index] - 2;
				pos++;
			}
		}

	}

	public List<Positioned> fetchYaks() {
		YaksResponse yaksResponse;
		try {
			yaksResponse = NetworkBridge.getInstance().createNearbyRequest(location).setMinDuration(timestamp).execute();
		} catch (Exception e) {
			// The exception is swallowed here, so callers never see it and get getResult()
			// instead.
			return getResult();
		}
		if (yaksResponse != null && yaksResponse.getMessages() != null) {
			List<Positioned> returnResult = Yak.listAsInterfaces(
					yaksResponse.getMessages(), yaksResponse.isCanDm());
			// Sorted in place; sortType values other than 0 and 1 keep the order from the
			// response.
			returnResult = sortYaks(returnResult);
			return returnResult;
		} else {
            return getResult();
        }
	}

	@Override
	public int getLoaderType() {
		return 6;
	}
}
