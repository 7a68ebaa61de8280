/*
 * On a long press, logs the pixel dimensions of a message's first two parts, read as images, and
 * the third part's bytes as text. It returns false so the long click is not reported as consumed.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;

import java.io.InputStream;

import com.dradetor.yak.layer.YYThreePartImageCellFactory;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

import okhttp3.internal.Util;

public class ThreePartImageDebugListener implements View.OnLongClickListener {

    final YYThreePartImageCellFactory factory;
    final Message message;

    public ThreePartImageDebugListener(YYThreePartImageCellFactory factory, Message message) {
        this.factory = factory;
        this.message = message;
    }

    @Override
    public boolean onLongClick(View v) {
        MessagePart fullPart = MessageParts.getFirstMessagePart(message);
        MessagePart previewPart = MessageParts.getSecondMessagePart(message);
        MessagePart infoPart = MessageParts.getThirdMessagePart(message);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream fill only outWidth and outHeight, without
        // allocating a bitmap.
        options.inJustDecodeBounds = true;
        InputStream fullStream = fullPart.getDataStream();
        BitmapFactory.decodeStream(fullStream, null, options);
        Util.closeQuietly(fullStream);
        DebugLog.log("Full size: " + options.outWidth + "x" + options.outHeight);

        InputStream previewStream = previewPart.getDataStream();
        // The same options object is reused; this second decode overwrites the full-size bounds
        // before they are logged again.
        BitmapFactory.decodeStream(previewStream, null, options);
        Util.closeQuietly(previewStream);
        DebugLog.log("Preview size: " + options.outWidth + "x" + options.outHeight);

        byte[] infoBytes = infoPart.getData();
        // new String decodes the info bytes with the platform default charset.
        DebugLog.log("Info: " + new String(infoBytes));
        return false;
    }

}
