/*
 * Writes a part id and an updated-at Date onto a layer object cast to the lsdka.j content type,
 * then returns true. Failures are reported through the reporter as a LayerObjectException of type
 * FAILED_CONTENT_OPERATION.
 */
package unnamed;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.exceptions.LayerObjectException;

import java.util.Date;

class PartUpdateCallback implements com.calroto.sdk.lsdka.lsdkd.l.a {
    final MessagePartLoader owner;
    final String partId;
    final Date updatedAt;
    final com.calroto.sdk.lsdka.lsdkd.h reporter;

    PartUpdateCallback(MessagePartLoader owner, String partId, Date updatedAt, com.calroto.sdk.lsdka.lsdkd.h reporter) {
        this.owner = owner;
        this.partId = partId;
        this.updatedAt = updatedAt;
        this.reporter = reporter;
    }

    @Override
    public boolean a(com.calroto.sdk.lsdka.lsdkd.d layerObject) {
        com.calroto.sdk.lsdka.lsdkd.lsdka.j content = (com.calroto.sdk.lsdka.lsdkd.lsdka.j) layerObject;
        // Both setters run on the same cast object before true is returned.
        content.b(this.partId);
        content.d(this.updatedAt);
        return true;
    }

    @Override
    public void a(com.calroto.sdk.lsdka.lsdkd.d layerObject, Throwable e) {
        // The caught Throwable is kept as the cause and its message is reused for the exception.
        this.reporter.m().a(new LayerObjectException(LayerException.Type.FAILED_CONTENT_OPERATION, layerObject, e.getMessage(), e));
    }
}
