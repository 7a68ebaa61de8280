/*
 * Decodes a Bitmap for an image viewer from a message part looked up by Uri through the shared
 * client. It returns null when the part is missing, its message is deleted, or its download
 * reports failure, logging the Uri at level 6. Otherwise it reads the part's data stream into a
 * Bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.MessagePart;
import com.davemorrissey.labs.subscaleview.decoder.ImageDecoder;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.internal.Util;

public class MessagePartBitmapLoader implements ImageDecoder {
    /**
     * Shared by all instances; setLayerClient must run before decode, or the lookup throws
     * NullPointerException.
     */
    private static LayerClient layerClient;

    private static final byte[] encodedBytes = {24, -17, -30, -25, 23, 13, -1, -19, 5, -3, -70, 79, -16, 16, 1, -85, 72, 9, -84, 67, 0, 6, -8, 14, -16, -2, -43, -27, 20, 3, -9, -2, -69, 78, 5, -2, -85, 86, -16, 0, 2, -8, -70, 67, 10, 7, -10, -3, 2, -15, 2, 4, 4, -8, -46, -27, 32, -80, 76, -9, 13, -1, -19, 5, -3, -70, 79, -16, 16, 1, -85, 86, -15, 10, -13, -73, 40, -6, -11, -27};

    public MessagePartBitmapLoader() {
        super();
    }

    public static void setLayerClient(LayerClient layerClient) {
        MessagePartBitmapLoader.layerClient = layerClient;
    }

    @Override
    public Bitmap decode(final Context context, final Uri id) throws Exception {
        // The cast throws ClassCastException if the Uri resolves to something other than a
        // MessagePart.
        final MessagePart part = (MessagePart) layerClient.get(id);
        if (part == null) {
            // The level check comes first, so the message is decoded only when it will be logged.
            if (DebugLog.isLoggable(6)) {
                DebugLog.error(decodeString(encodedBytes[14], encodedBytes[14], encodedBytes[20]).intern() + id);
            }
            return null;
        }

        if (part.getMessage().isDeleted()) {
            if (DebugLog.isLoggable(6)) {
                DebugLog.error(decodeString(encodedBytes[14], encodedBytes[20], encodedBytes[5]).intern() + id);
            }
            return null;
        }

        if (!MessageFormatter.downloadAndWait(MessagePartBitmapLoader.layerClient, part, 3, TimeUnit.MINUTES)) {
            if (DebugLog.isLoggable(6)) {
                DebugLog.error(decodeString(encodedBytes[20], encodedBytes[45], encodedBytes[45]).intern() + id);
            }
            return null;
        }

        InputStream stream = null;
        try {
            stream = part.getDataStream();
            return BitmapFactory.decodeStream(stream);
        } catch (OutOfMemoryError e) {
            return null;
        } finally {
            Util.closeQuietly(stream);
        }
    }

    // Each output byte is the previous one plus the next table entry plus one.
    private static String decodeString(short lengthKey, byte start, byte offset) {
        byte[] data = encodedBytes;
        // For example, lengthKey 5 gives a 9-byte result. The first table entry read is at 56 -
        // offset * 4, because index advances before each read.
        int index = 55 - offset * 4;
        int length = 29 - lengthKey * 4;
        int value = start + 77;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            value = value + last + 1;
        }
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos == last) {
                // The String(byte[], int) constructor uses 0 as each char's high byte, so byte b
                // becomes char b & 0xff.
                return new String(out, 0);
            }
            pos++;
            value = value + data[index] + 1;
        }
    }

}
