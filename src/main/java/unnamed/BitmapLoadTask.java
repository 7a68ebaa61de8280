/*
 * Decodes an image from a URI in the background at a size scaled to the screen, applies the
 * rotation recorded in its EXIF data, and hands a LoadResult to a CropImageView. The constructor
 * fixes the target size, and loadBitmap does the work off the UI thread. deliverResult passes the
 * result to the view if the view is still reachable, and otherwise recycles the bitmap.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.theartofdev.edmodo.cropper.BitmapUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Task to load bitmap asynchronously from the UI thread.
 */
public final class BitmapLoadTask extends AsyncTask {

    private final WeakReference<CropImageView> viewRef;
    private final Context context;
    private final android.net.Uri uri;
    private final int reqWidth;
    private final int reqHeight;

    @Override
    protected Object doInBackground(Object[] params) {
        return loadBitmap((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((BitmapLoadTask.LoadResult) result);
    }

    public BitmapLoadTask(CropImageView view, Uri uri) {
        this.uri = uri;
        this.viewRef = new WeakReference<CropImageView>(view);
        this.context = view.getContext();
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // The target size is the screen size divided by density when density exceeds 1. For
        // example, 1080x1920 pixels at density 2.0 gives 540x960, while a density of 1.0 or less
        // keeps the full pixel size.
        double de = dm.density > 1.0F?(double)(1.0F / dm.density):1.0D;
        this.reqWidth = (int)((double)dm.widthPixels * de);
        this.reqHeight = (int)((double)dm.heightPixels * de);
    }

    public Uri getUri() {
        Uri uri = this.uri;
        return uri;
    }

    /**
     * Cancellation is checked before decoding and again before rotating, and either check returns
     * null. Any exception becomes a LoadResult carrying the URI and the error.
     */
    protected BitmapLoadTask.LoadResult loadBitmap(Void... params) {
        try {
            if(!this.isCancelled()) {
                BitmapUtils.DecodeResult decodeResult = BitmapUtils.decodeSampledBitmap(this.context, this.uri, this.reqWidth, this.reqHeight);
                if(!this.isCancelled()) {
                    BitmapUtils.RotateResult rotateResult = BitmapUtils.rotateBitmapByExif(decodeResult.bitmap, this.context, this.uri);
                    // sampleSize comes from decoding, and orientation is the number of degrees
                    // applied by the EXIF rotation.
                    return new BitmapLoadTask.LoadResult(this.uri, rotateResult.bitmap, decodeResult.sampleSize, rotateResult.degrees);
                } else {
                    return null;
                }
            } else {
                return null;
            }
        } catch (Exception e) {
            return new BitmapLoadTask.LoadResult(this.uri, e);
        }
    }

    /**
     * Only a non-null result from an uncancelled task reaches a live view. An undelivered bitmap
     * is recycled, because nothing else holds it.
     */
    protected void deliverResult(BitmapLoadTask.LoadResult object) {
        boolean delivered = false;
        if(object != null) {
            if(!this.isCancelled()) {
                CropImageView view = this.viewRef.get();
                if(view != null) {
                    delivered = true;
                    view.ˊ(object);
                }
            }

            if(!delivered && object.bitmap != null) {
                object.bitmap.recycle();
            }
        }
    }

    public static final class LoadResult {
        public final Uri uri;
        public final Bitmap bitmap;
        public final int sampleSize;
        public final int orientation;
        public final Exception error;

        LoadResult(Uri uri, Bitmap bitmap, int sampleSize, int orientation) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.sampleSize = sampleSize;
            this.orientation = orientation;
            this.error = null;
        }

        /**
         * Error form: bitmap is null and sampleSize and orientation are 0. The URI is kept so the
         * receiver can tell which load failed.
         */
        LoadResult(Uri uri, Exception error) {
            this.uri = uri;
            this.bitmap = null;
            this.sampleSize = 0;
            this.orientation = 0;
            this.error = error;
        }
    }
}
