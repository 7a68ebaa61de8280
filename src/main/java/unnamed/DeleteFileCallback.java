/*
 * Hands the stored File to a layer object cast to the lsdka.j content type and returns true. If
 * that fails, it wraps the Throwable in a LayerObjectException of type FAILED_CONTENT_OPERATION
 * and passes it to the reporter.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;

import java.io.File;

class DeleteFileCallback implements com.calroto.sdk.lsdka.lsdkd.l.a {
    final MessagePartLoader owner;
    final File file;
    final com.calroto.sdk.lsdka.lsdkd.h reporter;

    DeleteFileCallback(MessagePartLoader owner, File file, com.calroto.sdk.lsdka.lsdkd.h reporter) {
        this.owner = owner;
        this.file = file;
        this.reporter = reporter;
    }

    @Override
    public boolean a(com.calroto.sdk.lsdka.lsdkd.d layerObject) {
        ((com.calroto.sdk.lsdka.lsdkd.lsdka.j) layerObject).b(this.file);
        return true;
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdkd.d layerObject, Throwable e) {
        // The caught Throwable stays the cause and its message is reused, so the reporter gets
        // both.
        this.reporter.m().a(new LayerObjectException(LayerException.Type.FAILED_CONTENT_OPERATION, layerObject, e.getMessage(), e));
    }
}
