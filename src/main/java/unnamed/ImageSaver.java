/*
 * Runnable that copies the bytes of the first plane of a platform Image into a file and then
 * reports success through an optional callback. The image is closed on every path. The callback
 * fires only when both the write and the stream close succeed. Failures are printed rather than
 * rethrown, so callers learn of them only because onSaved never arrives.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.Image;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ImageSaver implements Runnable {

    private final File file;

    private final Image image;

    private final ImageSaveCallback callback;

    public ImageSaver(Image image, File file, ImageSaveCallback callback) {
        this.image = image;
        this.file =  file;
        this.callback = callback;
    }

    @Override
    public void run() {
        ByteBuffer buffer = this.image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        FileOutputStream output = null;
        boolean saved = false;
        try {
            output = new FileOutputStream(this.file);
            output.write(bytes);
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Sits in finally so that the Image is released even when opening or writing the file
            // fails.
            this.image.close();
            if (null != output) {
                try {
                    output.close();
                } catch (IOException e) {
                    // A failed close may leave the file incomplete, so success is withdrawn and
                    // the callback is skipped.
                    saved = false;
                    e.printStackTrace();
                }
            }

            if (saved && this.callback != null) {
                this.callback.onSaved();
            }
        }
    }

    public interface ImageSaveCallback {
        void onSaved();
    }
}
