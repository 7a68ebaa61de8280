/*
 * Crops an image off the UI thread and hands the outcome to a CropImageView. One constructor takes
 * an in-memory bitmap and the other takes a source URI with extra offsets and sizes. cropBitmap
 * runs in the background, picks the source, may write the crop to an output URI, and wraps the
 * outcome in a CropResult. deliverResult then runs on the UI thread and passes that result to the
 * view if the view still exists, recycling any bitmap that was not delivered.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import com.theartofdev.edmodo.cropper.BitmapUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.lang.ref.WeakReference;

/**
 * Task to crop bitmap asynchronously from the UI thread.
 */
public final class BitmapCropTask extends AsyncTask {
    /**
     * Held weakly so a pending task does not keep the view alive; the view may be gone by delivery
     * time.
     */
    private final WeakReference<CropImageView> viewRef;
    /**
     * Taken from the view at construction, so the background step never needs the view itself.
     */
    private final Context context;
    private final Bitmap bitmap;
    private final android.net.Uri sourceUri;
    private final float cropPoints[];
    private final int rotation;
    private final int cropX;
    private final int cropY;
    private final boolean flipped;
    private final int sampleSize;
    private final int reqWidth;
    private final int reqHeight;
    private final int cropHeight;
    private final android.net.Uri outputUri;
    private final android.graphics.Bitmap.CompressFormat outputFormat;
    private final int outputQuality;
    @Override
    protected Object doInBackground(Object[] params) {
        return cropBitmap((Void[]) params);
    }
    @Override
    protected void onPostExecute(Object object) {
        // Runs on the UI thread with whatever cropBitmap returned, which is null when the task was
        // cancelled before starting.
        deliverResult((BitmapCropTask.CropResult) object);
    }

    /**
     * Bitmap-source constructor: sourceUri stays null so cropBitmap takes the bitmap branch, and
     * cropX, cropY, reqHeight and cropHeight, which only the URI path reads, are fixed at 0.
     */
    public BitmapCropTask(CropImageView view, Bitmap bitmap, float[] cropPoints, int rotation, boolean flipped, int sampleSize, int reqWidth, Uri uri, android.graphics.Bitmap.CompressFormat compressFormat, int outputQuality) {
        viewRef = new WeakReference<CropImageView>(view);
        context = view.getContext();
        this.bitmap = bitmap;
        this.cropPoints = cropPoints;
        sourceUri = null;
        this.rotation = rotation;
        this.flipped = flipped;
        this.sampleSize = sampleSize;
        this.reqWidth = reqWidth;
        outputUri = uri;
        outputFormat = compressFormat;
        this.outputQuality = outputQuality;
        cropX = 0;
        cropY = 0;
        reqHeight = 0;
        cropHeight = 0;
    }

    /**
     * URI-source constructor: bitmap is null, and because cropBitmap checks sourceUri first, a
     * task built here always crops from the URI.
     */
    public BitmapCropTask(CropImageView view, Uri sourceUri, float[] cropPonts, int rotation, int cropX, int cropY, boolean flipped, int sampleSize, int reqWidth, int reqHeight, int cropHeight, Uri output, android.graphics.Bitmap.CompressFormat compressFormat, int outputQuality) {
        viewRef = new WeakReference<>(view);
        context = view.getContext();
        this.sourceUri = sourceUri;
        this.cropPoints = cropPonts;
        this.rotation = rotation;
        this.cropX = cropX;
        this.cropY = cropY;
        this.flipped = flipped;
        this.sampleSize = sampleSize;
        this.reqWidth = reqWidth;
        this.reqHeight = reqHeight;
        this.cropHeight = cropHeight;
        outputUri = output;
        outputFormat = compressFormat;
        this.outputQuality = outputQuality;
        bitmap = null;
    }

    /**
     * Returns null when cancelled before starting. Otherwise it returns a CropResult holding the
     * cropped bitmap when there is no output URI, the output URI after writing, or the caught
     * exception.
     */
    protected BitmapCropTask.CropResult cropBitmap(Void... params) {
        try {
            if(isCancelled()) {
                return null;
            }
            Bitmap pic = null;
            // sourceUri takes priority over bitmap; if both are null, pic stays null.
            if(sourceUri != null) {
                pic = BitmapUtils.cropBitmapFromUri(
                        this.context,
                        this.sourceUri,
                        this.cropPoints,
                        this.rotation,
                        this.cropX,
                        this.cropY,
                        this.flipped,
                        this.sampleSize,
                        this.reqWidth,
                        this.reqHeight,
                        this.cropHeight
                );
            } else if(this.bitmap != null) {
                pic = BitmapUtils.cropBitmap(
                        this.bitmap,
                        this.cropPoints,
                        this.rotation,
                        this.flipped,
                        this.sampleSize,
                        this.reqWidth);
            }
            // Without an output URI the bitmap itself is returned, and the receiver becomes
            // responsible for it.
            if(this.outputUri == null) {
                return new BitmapCropTask.CropResult(pic);
            }
            BitmapUtils.writeBitmapToUri(
                    this.context,
                    pic,
                    this.outputUri,
                    this.outputFormat,
                    this.outputQuality
            );
            // Once written out, the bitmap is no longer needed, so its memory is freed and only
            // the URI is returned.
            pic.recycle();
            return new BitmapCropTask.CropResult(this.outputUri);
        } catch(Exception e) {
            // hasUri records whether an output URI was requested, so the receiver knows which kind
            // of result failed.
            return new BitmapCropTask.CropResult(e, this.outputUri != null);
        }
    }

    /**
     * Delivery needs a non-null result, a task that was not cancelled and a view that is still
     * reachable. Otherwise any result bitmap is recycled here, since nothing else holds it.
     */
    protected void deliverResult(BitmapCropTask.CropResult cropResult) {
        boolean delivered = false;
        if(cropResult != null) {
            if(!this.isCancelled()) {
                CropImageView view = this.viewRef.get();
                if(view != null) {
                    delivered = true;
                    view.ˊ(cropResult);
                }
            }

            if(!delivered && cropResult.bitmap != null) {
                cropResult.bitmap.recycle();
            }
        }
    }

    /**
     * Outcome of a crop: the success constructors set either bitmap or uri, the error constructor
     * sets error, and all other object fields are null.
     */
    public static final class CropResult {
        public final android.graphics.Bitmap bitmap;
        public final android.net.Uri uri;
        public final Exception error;
        /**
         * True for the URI constructor, and in the error case true when an output URI had been
         * requested.
         */
        public final boolean hasUri;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
            this.uri = null;
            this.error = null;
            this.hasUri = false;
        }

        CropResult(Uri bitmap) {
            this.bitmap = null;
            this.uri = bitmap;
            this.error = null;
            this.hasUri = true;
        }

        CropResult(Exception error, boolean hasUri) {
            this.bitmap = null;
            this.uri = null;
            this.error = error;
            this.hasUri = hasUri;
        }
    }
}
