/*
 * Runnable that shows a captured bitmap in the camera activity, preferring the fallback bitmap
 * when one is supplied, then restarts the preview and clears busy.
 */
package unnamed;

import android.graphics.Bitmap;

import com.dradetor.yak.ui.activity.camera.CameraActivity;

public class BitmapDisplayTask implements Runnable {

  final CameraActivity.PictureSaver listener;
  final Bitmap bitmap;
  final Bitmap fallbackBitmap;
  final CameraActivity activity;

  public BitmapDisplayTask(CameraActivity.PictureSaver listener, Bitmap bitmap, CameraActivity activity, Bitmap fallbackBitmap) {
    this.listener = listener;
    this.bitmap = bitmap;
    this.activity = activity;
    this.fallbackBitmap = fallbackBitmap;
  }

  @Override
  public void run() {
    // With a null bitmap nothing runs, so busy keeps its value.
    if (bitmap != null) {
      activity.displayBitmap(fallbackBitmap != null ? fallbackBitmap : bitmap);
      activity.restartPreview();
      activity.busy = false;
    }
  }
}
