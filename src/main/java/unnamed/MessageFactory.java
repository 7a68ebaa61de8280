/*
 * Reads a photo file fully into memory, checks that it decodes as an image, and derives a rotation
 * code from its EXIF orientation. create then asks the given client for three message parts: the
 * original bytes, a JPEG preview made by preview, and a JSON object holding rotation, width and
 * height under keys taken from the cell factory.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.media.ExifInterface;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;
import com.dradetor.yak.layer.YYThreePartImageCellFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Builds the three-part photo message that YYThreePartImageCellFactory shows: the photo, a small
 * preview of it, and its size and rotation.
 */
public final class MessageFactory {
    /**
     * Limit for the preview's longer side; preview explains how the scale is chosen.
     */
    private static final int PREVIEW_SIZE = 512;
    private static final int PREVIEW_QUALITY = 75;

    private MessageFactory() {
    }

    public static Message create(Activity activity, LayerClient client, File file) throws IOException {
        byte[] image = readFile(file);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating the
        // bitmap; non-positive sizes mean the bytes are not an image.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not an image: " + file);
        }
        int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int rotation;
        // EXIF rotate 180 maps to 1, 270 to 2 and 90 to 3; normal, missing and every flip or
        // transpose value become 0.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 1;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 2;
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 3;
                break;
            default:
                rotation = 0;
                break;
        }
        // Codes 2 and 3 are quarter turns, so width and height are swapped: a 4000x3000 photo
        // tagged ROTATE_90 is stored as 3000 wide and 4000 high.
        boolean quarterTurn = rotation == 2 || rotation == 3;

        JSONObject info = new JSONObject();
        try {
            info.put(YYThreePartImageCellFactory.getRotationKey(), rotation);
            info.put(YYThreePartImageCellFactory.getWidthKey(), quarterTurn ? bounds.outHeight : bounds.outWidth);
            info.put(YYThreePartImageCellFactory.getHeightKey(), quarterTurn ? bounds.outWidth : bounds.outHeight);
        } catch (JSONException e) {
            // The exception is rethrown as IOException so callers of create handle a single
            // checked exception.
            throw new IOException(e.getMessage());
        }

        String prefix = YYThreePartImageCellFactory.getImageMimeTypePrefix();
        // Uses the decoded MIME type only when it starts with the cell factory's image prefix;
        // otherwise the bare prefix is sent as the type.
        String imageMimeType = bounds.outMimeType != null && bounds.outMimeType.startsWith(prefix) ? bounds.outMimeType : prefix;
        MessagePart imagePart = client.newMessagePart(imageMimeType, image);
        MessagePart previewPart = client.newMessagePart(YYThreePartImageCellFactory.getPreviewMimeType(), preview(image, bounds));
        MessagePart infoPart = client.newMessagePart(YYThreePartImageCellFactory.getInfoMimeType(), info.toString().getBytes(Charset.forName("UTF-8")));
        return client.newMessage(imagePart, previewPart, infoPart);
    }

    /**
     * The image scaled down by powers of two until its longer side is at most PREVIEW_SIZE, as a
     * JPEG.
     */
    private static byte[] preview(byte[] image, BitmapFactory.Options bounds) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. For example, 3000x2000 gives 3000,
        // 1500, 750, then 375 at size 8, which decodes to about 375x250.
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > PREVIEW_SIZE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);
        if (bitmap == null) {
            throw new IOException("Image could not be decoded");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, PREVIEW_QUALITY, out);
        // The bitmap's pixels are released right after compression because only the JPEG bytes are
        // returned.
        bitmap.recycle();
        return out.toByteArray();
    }

    private static byte[] readFile(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read reports end of file.
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
