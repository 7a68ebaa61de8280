/*
 * Loads the messages tied to one yak id, turns them into Positioned items and sorts them by the
 * loader's sort type. The builder stores loader type 3 and the yak id in the argument Bundle, and
 * readYakId uses the same decoded key to fetch the id back. Unlike the location feed, only a null
 * response leads to getResult(); the message list itself is not checked for null.
 */
package com.dradetor.yak.data.loader.feed;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.MessagesResponse;
import unnamed.Positioned;

public class FeedForYakLoader extends FeedLoader {

	String yakId;

	public FeedForYakLoader(Context context, long timestamp, String yakId, int sortType) {
		super(context, timestamp, sortType);
		this.yakId = yakId;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchYaks();
	}

	public static class FeedForYakLoaderBuilder extends FeedLoaderBuilder {

		// Encoded bundle keys, decoded by decodeKey()
		private static final byte[] KEY_DATA = {111, -36, -27, -90, -19, 9, -14, -14, 4, 22, -12, -22, 20, 3};

		public FeedForYakLoaderBuilder() {
			super(3);
		}

		/**
		 * Sets the yak ID from which to fetch messages.
		 *
		 * @param yakId from which to fetch messages.
		 */
		public FeedForYakLoaderBuilder withYakId(String yakId) {
			// Both this and readYakId call decodeKey with all-zero seeds, so they resolve to one
			// shared key.
			mArgs.putString(decodeKey((byte) 0, (byte) 0, 0).intern(), yakId);
			return this;
		}

		public static String readYakId(Bundle args) {
			return args.getString(decodeKey((byte) 0, (byte) 0, 0).intern());
		}

		/**
		 * Uses the same scheme as the other builders, except that each step subtracts the table
		 * entry and 2 from the running value. The length and start index come from the seeds.
		 */
		private static String decodeKey(byte lengthSeed, byte indexSeed, int valueSeed) {
			int pos = 0;
			int index = 4 - indexSeed * 4;
			int value = 65 - valueSeed * 2;
			int length = 11 - lengthSeed * 3;
			byte[] data = KEY_DATA;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = index - value - 2;
				index++;
			}
			while (true) {
				out[pos] = (byte) value;
				if (pos++ == last) {
					return new String(out, 0);
				}
				value = value - data[index] - 2;
				index++;
			}
		}

	}

	public List<Positioned> fetchYaks() {
		MessagesResponse messagesResponse;
		try {
			// An exception from building or executing the request is caught and turned into
			// getResult().
			messagesResponse = NetworkBridge.getInstance().createYaksForYakRequest(yakId)
					.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (messagesResponse != null) {
			return sortYaks(Yak.listAsInterfaces(messagesResponse.getMessages(),
							messagesResponse.isCanDm()));
		} else {
            return getResult();
        }
	}


	@Override
	public int getLoaderType() {
		return 3;
	}

}
