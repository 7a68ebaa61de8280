/*
 * Requests recent replies with no arguments, converts them to Positioned items and sorts them by
 * the given sort type. The builder stores only loader type 5. An exception or a null response
 * makes fetchReplies return getResult().
 */
package com.dradetor.yak.data.loader.feed;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.MyRecentRepliesResponse;
import unnamed.Positioned;

public class MyRepliesLoader extends FeedLoader {

	public MyRepliesLoader(Context context, long timestamp, int sortType) {
		super(context, timestamp, sortType);
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchReplies();
	}

	/**
	 * Builder class for the MyRepliesLoader, used to configure the loader.
	 */
	public static class MyRepliesLoaderBuilder extends FeedLoaderBuilder {

		public MyRepliesLoaderBuilder() {
			// 5 matches the value getLoaderType returns.
			super(5);
		}
	}

	@Override
	public int getLoaderType() {
		return 5;

	}

	public List<Positioned> fetchReplies() {
		MyRecentRepliesResponse myRecentRepliesResponse;
		try {
			myRecentRepliesResponse = NetworkBridge.getInstance().createMyRecentRepliesRequest()
							.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (myRecentRepliesResponse != null) {
			List<Positioned> returnResult = Yak.listAsInterfaces(
							myRecentRepliesResponse.getMessages(),
							myRecentRepliesResponse.isCanDm());
			// Sorted in place when sortType is 0 or 1; otherwise the order from the response is
			// kept.
			returnResult = sortYaks(returnResult);
			return returnResult;
		} else {
            return getResult();
        }
	}
}
