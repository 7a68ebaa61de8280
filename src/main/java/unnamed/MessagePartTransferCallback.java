/*
 * Stores a transfer status and date given at construction and passes them, with Boolean false, to
 * a record given to the one-argument callback. The two-argument callback instead wraps a failure
 * for a record in a LayerObjectException and hands it on through the client.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.messaging.MessagePart;

import java.util.Date;

public class MessagePartTransferCallback implements com.calroto.sdk.lsdka.lsdkd.l.a {
    final com.calroto.sdk.lsdka.lsdkc.a client;
    final MessagePart.TransferStatus status;
    final Date date;

    public MessagePartTransferCallback(final com.calroto.sdk.lsdka.lsdkc.a client, final MessagePart.TransferStatus status, final Date date) {
        this.client = client;
        this.status = status;
        this.date = date;
    }

    @Override
    public boolean a(final com.calroto.sdk.lsdka.lsdkd.d record) {
        // Throws ClassCastException when the record is not a j.
        final com.calroto.sdk.lsdka.lsdkd.lsdka.j part = (com.calroto.sdk.lsdka.lsdkd.lsdka.j) record;
        part.b(this.status);
        part.c(this.date);
        part.a(Boolean.valueOf(false));
        return true;
    }

    @Override
    public void a(final com.calroto.sdk.lsdka.lsdkd.d record, final Throwable t) {
        // The exception keeps t as its cause; t.getMessage() may be null.
        com.calroto.sdk.lsdka.lsdkc.a.ˊ(this.client).m().a(new LayerObjectException(LayerException.Type.FAILED_CONTENT_OPERATION, record, t.getMessage(), t));
    }
}
