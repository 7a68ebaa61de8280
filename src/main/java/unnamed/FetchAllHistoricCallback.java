/*
 * Callback for a request to fetch every historic message of a conversation. On success it obtains
 * a sync task and marks the client SYNC_PENDING. It then calls k().a with the conversation and
 * null, and passes on the client's UUID when that call returns true. Finally it hands the task the
 * conversation and calls it with true. On failure it reports a FAILED_API_ACTION exception and
 * logs it.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.lsdka.lsdkd.k;
import com.calroto.sdk.lsdka.lsdkd.lsdka.d;
import com.calroto.sdk.lsdka.lsdkk.f.a;
import com.calroto.sdk.internal.logging.j;
import com.calroto.sdk.messaging.Conversation;

import java.util.HashSet;
import java.util.UUID;

public class FetchAllHistoricCallback implements a {
	final d client;
	final d conversation;

	public FetchAllHistoricCallback(d client, d conversation) {
		this.client = client;
		this.conversation = conversation;
	}

	@Override
	public void a(Object result) {
		// A cast to Void succeeds only for null, so a non-null result throws ClassCastException
		// before fetchAll runs.
		this.fetchAll((Void) result);
	}

	@Override
	public void a(Object result, Throwable e) {
		this.reportFetchFailure((Void) result, e);
	}

	public void fetchAll(Void ignored) {
		final k syncTask = d.ˊ(client).l().a(k.a.API);

		client.b(Conversation.HistoricSyncStatus.SYNC_PENDING);

		boolean isBeginningOfHistoryAlreadyReached = d.ˊ(client).k().a(this.conversation, null);
		if (isBeginningOfHistoryAlreadyReached) {
			HashSet<UUID> uuids = new HashSet<UUID>();
			UUID conversationUuid = this.client.k();
			// With no UUID the set stays empty but is still passed on, so the call receives zero
			// or one element.
			if (conversationUuid != null) {
				uuids.add(conversationUuid);
			}
			d.ˊ(client).m().a(uuids);
		}

		d.ˊ(client).l().b(syncTask, this.conversation);

		d.ˊ(client).l().a(syncTask, true);
	}

	public void reportFetchFailure(Void ignored, Throwable throwable) {
		// getMessage may return null, but the exception still carries the throwable as its cause.
		d.ˊ(client).m().a(new LayerObjectException(LayerException.Type.FAILED_API_ACTION, this.client, throwable
				.getMessage(), throwable));
		j.c(d.ˊ(), "failed to fetch all historic messages", throwable);
	}
}
