/*
 * Loads hot messages for the latitude and longitude of a given location and wraps them as
 * Positioned items without sorting. The loader passes sort type -1 to its parent, and fetchHotYaks
 * never calls sortYaks, so the response order is kept. The builder stores loader type 9 and the
 * location in the argument Bundle, and readLocation reads it back with the same decoded key. An
 * exception or a null response produces getResult().
 */
package com.dradetor.yak.data.loader.feed;

import android.os.Bundle;
import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;
import com.teldanex.location.YakkerLocation;

import java.util.List;

import unnamed.HotResponse;
import unnamed.Positioned;

public class GetHotYaksForLocationLoader extends FeedLoader {


	private YakkerLocation location;

	public GetHotYaksForLocationLoader(Context context, long timestamp, YakkerLocation location) {
		super(context, timestamp, -1);
		// A null location makes getLatitude throw inside the try block in fetchHotYaks, so the
		// load ends in getResult().
		this.location = location;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchHotYaks();
	}

	/**
	 * Builder class for the GetHotYaksForLocationLoader, used to configure the loader.
	 */
	public static class GetHotYaksForLocationLoaderBuilder extends FeedLoaderBuilder {

		// Encoded bundle keys, decoded by decodeKey()
		private static final byte[] KEY_DATA = {71, -6, 10, 99, -19, 9, -14, -14, 4, 22, -12, -2, 4, -15, -15, 17, -5,
				10, 0, -21, 9, -8, -1};

		public GetHotYaksForLocationLoaderBuilder() {
			super(9);
		}


		/**
		 * Sets the location from which to fetch messages.
		 *
		 * @param location from which to fetch messages.
		 */
		public GetHotYaksForLocationLoaderBuilder withLocation(YakkerLocation location) {
			// Written and read with identical decodeKey arguments, which keeps the put and the get
			// on one key.
			mArgs.putParcelable(decodeKey(KEY_DATA[18], KEY_DATA[18], KEY_DATA[18]).intern(), location);
			return this;
		}

		public static YakkerLocation readLocation(Bundle args) {
			return args.getParcelable(decodeKey(KEY_DATA[18], KEY_DATA[18], KEY_DATA[18]).intern());
		}

		/**
		 * Each step subtracts the next table entry and 2 from the running value. The length and
		 * start index derive from the seeds, and the loop stops after exactly length bytes.
		 */
		private static String decodeKey(byte valueSeed, int lengthSeed, short indexSeed) {
			int index = 4 - indexSeed * 4;
			int length = 20 - lengthSeed * 3;
			byte[] data = KEY_DATA;
			int pos = 0;
			int value = 65 - valueSeed * 2;
			byte[] out = new byte[length];
			int last = length - 1;
			if (data == null) {
				value = value - index - 2;
				index++;
			}
			while (true) {
				out[pos] = (byte) value;
				if (pos == last) {
					return new String(out, 0);
				}
				pos++;
				value = value - data[index] - 2;
				index++;
			}
		}
	}

	@Override
	public int getLoaderType() {
		return 9;

	}

	public List<Positioned> fetchHotYaks() {
		HotResponse hotResponse;
		try {
			// Only the two coordinates are sent; no other field of the location reaches this
			// request.
			hotResponse = NetworkBridge.getInstance().createCoordinatesRequest(
					location.getLatitude(), location.getLongitude())
							.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (hotResponse != null) {
			// Returned without sorting, in the order the response gives.
			return Yak.listAsInterfaces(
							hotResponse.getMessages(), hotResponse.isCanDM());
		} else {
            return getResult();
        }
	}
}
