/*
 * Handles the outcome of one event fetch for a given stream and sequence number and writes into
 * state shared with the caller. A delivered event is stamped with the stream id, gets default
 * index and seq values where they are missing, and is added to the shared results queue. An error
 * is logged when j.a(6) passes and is then reported to the client wrapped in a TaggedException.
 * Both paths count down doneLatch in a finally block, so each callback releases the latch exactly
 * once, even if its own processing throws.
 */
package unnamed;

import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

public class FetchEventsCallback implements ApiClient.Listener<Message3> {
	final com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.c client;
	final Integer seq;
	final UUID streamId;
	final ConcurrentLinkedQueue results;
	final CountDownLatch doneLatch;

	public FetchEventsCallback(com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.c client, UUID streamId, Integer seq, ConcurrentLinkedQueue results, CountDownLatch doneLatch) {
		this.client = client;
		this.streamId = streamId;
		this.seq = seq;
		this.results = results;
		this.doneLatch = doneLatch;
	}

	@Override
	public void onEvent(Message3 event) {
		try {
			// streamId is always overwritten, so this callback's stream replaces any value the
			// event already had.
			event.setStreamId(this.streamId);
			// A missing index defaults to 0 and a missing seq to this callback's seq; values
			// already present are kept.
			if(!event.hasIndex()) {
				event.setIndex(0);
			}

			if(!event.hasSeq()) {
				event.setSeq(this.seq.intValue());
			}

			this.results.add(event);
		} finally {
			this.doneLatch.countDown();
		}

	}

	@Override
	public void onError(ApiException3 exception) {
		try {
			if(com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
				com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.c.ˊ(), "Exception in fetchEvents. Stream: " + this.streamId + " Seq: " + this.seq + " ", exception);
			}

			// The TaggedException records the stream and seq through c.b and carries the original
			// exception as its cause.
			com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.c.ˊ(this.client, new TaggedException(this.client, new com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.c.b(this.streamId, this.seq), exception.getMessage(), exception));
		} finally {
			this.doneLatch.countDown();
		}

	}
}
