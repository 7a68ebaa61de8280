/*
 * Listener for one API request about a single Message3, tied to a CountDownLatch and a shared
 * results list. onSuccess copies position and timestamps from the response into the local message,
 * calls a and b on ˊ(owner) when that is non-null and the message is not deleted, then adds the
 * message to results. onError passes the four retryable error types to h.ˋ, and the unrecoverable
 * type to h.ˎ after calling e with the message id. Every call counts the latch down once in a
 * finally block, whether its work finishes or throws.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SyncCompletionCallback implements ApiClient.Listener<Message3> {
    final com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h owner;

    final Message3 message;

    /**
     * Raw List shared with the caller; the message is added only when no step before the add
     * throws LayerException.
     */
    final List results;

    final CountDownLatch latch;

    public SyncCompletionCallback(com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h owner, Message3 message, List results, CountDownLatch latch) {
        super();
        this.owner = owner;
        this.message = message;
        this.results = results;
        this.latch = latch;
    }

    @Override
    public void onSuccess(Message3 response) {
        try {
            try {
                // Copies the values the response carries onto the local message
                if (response.hasPosition()) {
                    this.message.setPosition(response.getPosition());
                }
                if (response.hasSentAt()) {
                    this.message.setSentAt(response.getSentAt());
                }
                if (response.hasReceivedAt()) {
                    this.message.setReceivedAt(response.getReceivedAt());
                }
                // When ˊ(owner) is null or the message is deleted, the message still reaches
                // results.
                if ((com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner) != null) && (!this.message.isDeleted())) {
                    com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner).a(this.message);
                    // b takes a list, so the single message is wrapped in a one-element list.
                    com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner).b(Arrays.asList(new Message3[]{this.message}));
                }
                this.results.add(this.message);
            }
            catch (LayerException e) {
                // A LayerException skips the add to results; the error goes to h.ˊ wrapped in a
                // TaggedException that carries this message.
                com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner, new TaggedException(this.owner, this.message, e.getMessage(), e));
            }
        }
        finally {
            // Counted down in finally so the latch is released even when an exception other than
            // LayerException leaves the method.
            this.latch.countDown();
        }
        return;
    }

    @Override
    public void onError(ApiException3 error) {
        try {
            // Any ErrorType not listed falls to default and only counts the latch down.
            switch (error.getType()) {
                case RETRYABLE_RECERTIFIABLE:
                case RETRYABLE_CHALLENGE:
                case RETRYABLE_RIGHT_NOW:
                case RETRYABLE_LATER: {
                    // All four retryable types share this one path.
                    com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˋ(this.owner, new TaggedException(this.owner, this.message, error.getMessage(), error));
                    break;
                }
                case UNRECOVERABLE: {
                    if (com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner) != null) {
                        try {
                            // A failure from e is caught here so the TaggedException below still
                            // reaches h.ˎ.
                            com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(this.owner).e(this.message.getId());
                        }
                        catch (Exception e) {
                            if (com.calroto.sdk.lsdka.lsdkk.j.a(6)) {
                                com.calroto.sdk.lsdka.lsdkk.j.c(com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˊ(), "Exception", e);
                            }
                        }
                    }
                    com.calroto.sdk.lsdka.lsdki.lsdkc.lsdka.h.ˎ(this.owner, new TaggedException(this.owner, this.message, error.getMessage(), error));
                    break;
                }
                default: {
                    break;
                }
            }
        }
        finally {
            this.latch.countDown();
        }
        return;
    }
}
