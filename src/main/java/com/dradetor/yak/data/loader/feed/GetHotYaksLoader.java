/*
 * Loads hot messages through a request that takes no location and returns them as Positioned items
 * in the order received. Its builder stores only loader type 8 and adds no other arguments. As in
 * the other loaders, an exception or a null response makes fetchHotYaks return getResult().
 */
package com.dradetor.yak.data.loader.feed;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.HotResponse;
import unnamed.Positioned;

public class GetHotYaksLoader extends FeedLoader {


	public GetHotYaksLoader(Context context, long timestamp) {
		// Sort type -1 matches neither case in sortYaks, and fetchHotYaks does not sort in any
		// case.
		super(context, timestamp, -1);
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchHotYaks();
	}

	/**
	 * Builder class for the GetHotYaksLoader, used to configure the loader.
	 */
	public static class GetHotYaksLoaderBuilder extends FeedLoaderBuilder {

		public GetHotYaksLoaderBuilder() {
			super(8);
		}
	}

	@Override
	public int getLoaderType() {
		return 8;

	}

	public List<Positioned> fetchHotYaks() {
		HotResponse hotResponse;
		try {
			hotResponse = NetworkBridge.getInstance().createCurrentLocationRequest()
							.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (hotResponse != null) {
			return Yak.listAsInterfaces(
							hotResponse.getMessages(), hotResponse.isCanDM());
		} else {
            return getResult();
        }
	}
}
