/*
 * Loads one message, identified by a yak id and a message id, as a Positioned list through the
 * shared fetch, convert and sort path. An exception or a null response returns getResult().
 */
package com.dradetor.yak.data.loader.feed;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.models.Yak;

import java.util.List;

import unnamed.GetMessageResponse;
import unnamed.Positioned;

/**
 * Loader used to fetch a single message.
 */
public class GetMessageLoader extends FeedLoader {

	String yakId;
	String messageId;

	public GetMessageLoader(Context context, long timestamp, String yakId, String messageId) {
		// Sort type -1 makes the sortYaks call in fetchMessage keep the list in the order
		// returned.
		super(context, timestamp, -1);
		this.yakId = yakId;
		this.messageId = messageId;
	}

	@Override
	public List<Positioned> loadInBackground() {
		return fetchMessage();
	}

	public List<Positioned> fetchMessage() {
		GetMessageResponse messageResponse;
		try {
			// Both ids go to the request without checks; an exception there is caught and becomes
			// getResult().
			messageResponse = NetworkBridge.getInstance().createGetMessageRequest(yakId, messageId)
							.setMinDuration(timestamp).execute();
		} catch (Exception e) {
			return getResult();
		}
		if (messageResponse != null) {
			List<Positioned> returnResult = Yak.listAsInterfaces(
							messageResponse.getMessages(), messageResponse.isCanDm());
			returnResult = sortYaks(returnResult);
			return returnResult;
		} else {
            return getResult();
        }
	}

	@Override
	public int getLoaderType() {
		// Returns 2; no builder is declared for this loader.
		return 2;
	}

}
