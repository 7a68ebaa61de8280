/*
 * Implements two callbacks for a content task. One hands the task Boolean true, status
 * READY_FOR_DOWNLOAD and a null file, then returns true; the other wraps the error in a
 * FAILED_CONTENT_OPERATION LayerObjectException that is passed on through the client.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;
import com.calroto.sdk.messaging.MessagePart;

import java.io.File;

public class MessagePartTransferListener implements com.calroto.sdk.lsdka.lsdkd.l.a {
    final com.calroto.sdk.lsdka.lsdkc.a client;

    public MessagePartTransferListener(com.calroto.sdk.lsdka.lsdkc.a client) {
        this.client = client;
    }

    @Override
    public boolean a(com.calroto.sdk.lsdka.lsdkd.d task) {
        // The cast throws ClassCastException if a task of any other type is passed.
        com.calroto.sdk.lsdka.lsdkd.lsdka.j messagePartTask = (com.calroto.sdk.lsdka.lsdkd.lsdka.j)task;
        messagePartTask.a(Boolean.valueOf(true));
        messagePartTask.b(MessagePart.TransferStatus.READY_FOR_DOWNLOAD);
        messagePartTask.b((File) null);
        return true;
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdkd.d task, Throwable error) {
        com.calroto.sdk.lsdka.lsdkc.a.ˊ(this.client).m().a(new LayerObjectException(LayerException.Type.FAILED_CONTENT_OPERATION, task, error.getMessage(), error));
    }
}
