/*
 * Loads the main message feed, sorts it by the loader's sort type and keeps extra response fields
 * in a PagingInfo snapshot. fetchMessages replaces pagingInfo only when a response arrives. After
 * a failed or null load, getPagingInfo therefore still returns the previous snapshot, or null if
 * no load has succeeded. The builder records only loader type 1.
 */
package com.dradetor.yak.data.loader.feed;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.GetMessagesResponse;
import unnamed.Positioned;

/**
 * Loader used to fetch messages with a given sort type.
 */
public class GetMessagesLoader extends FeedLoader {

	/**
	 * Holds additional fields of the messages response.
	 */
	public class PagingInfo {
		private String cursor;
		private long timestamp;
		private int count;
		private boolean more;
		private boolean complete;

		/**
		 * Reads the five values once, when the snapshot is built. As an inner class, it also holds
		 * a reference to its loader.
		 */
		private PagingInfo(GetMessagesResponse response) {
			cursor = response.getMessage();
			timestamp = response.getTimestamp();
			count = response.getYakarma();
			more = response.isVerified();
			complete = response.isForceVerification();
		}

		public String getCursor() {
			return cursor;
		}

		public long getTimestamp() {
			return timestamp;
		}

		public int getCount() {
			return count;
		}

		public boolean hasMore() {
			return more;
		}

		public boolean isComplete() {
			return complete;
		}
	}

	private PagingInfo pagingInfo;

	public GetMessagesLoader(Context context, long timestamp, int sortType) {
		super(context, timestamp, sortType);
		this.sortType = sortType;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchMessages();
	}

	public static class GetMessagesLoaderBuilder extends FeedLoaderBuilder {
		public GetMessagesLoaderBuilder() {
			super(1);
		}
	}

	public List<Positioned> fetchMessages() {
		GetMessagesResponse messagesResponse;
		try {
			messagesResponse = NetworkBridge.getInstance().createFeedRequest()
							.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (messagesResponse != null) {
			// Set before conversion and sorting, so the snapshot is in place even if either of
			// those steps throws.
			pagingInfo = new PagingInfo(messagesResponse);
			List<Positioned> returnResult = Yak.listAsInterfaces(
							messagesResponse.getMessages(), messagesResponse.isCanDm());
			returnResult = sortYaks(returnResult);
			return returnResult;
		} else {
            return getResult();
        }
	}

	/**
	 * Null until fetchMessages, called from loadInBackground, first gets a non-null response.
	 */
	public PagingInfo getPagingInfo() {
		return pagingInfo;
	}

	@Override
	public int getLoaderType() {
		return 1;
	}

}
