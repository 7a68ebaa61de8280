// Stands in for the image-cropper library's view: loads an image from a URI in the background,
// shows it turned by the chosen rotation with a crop window over it, and writes the area under the
// window to a URI in the background. Member names are the ones the app's crop screen calls.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import unnamed.BitmapCropTask;
import unnamed.BitmapLoadTask;
import unnamed.CropOverlayListener;

public class CropImageView extends FrameLayout {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }

    public enum CropShape {
        RECTANGLE, OVAL
    }

    /** Told when an image set by URI has loaded, or failed to. */
    public interface iF {
        void ˊ(CropImageView view, Uri uri, Exception error);
    }

    /** Told when the cropped image has been written, or failed to be. */
    public interface u2cb {
        void ˋ(CropImageView view, Uri uri, Exception error);
    }

    private final ImageView mImageView;
    private final CropOverlayView mCropOverlayView;
    private final Matrix mDisplayToView = new Matrix();
    private final CropImageOptions mOptions;
    /** The crop window in the pixels of the loaded image turned by mDegreesRotated. */
    private final RectF mCropRect = new RectF();
    private Bitmap mBitmap;
    private Uri mLoadedImageUri;
    private int mLoadedSampleSize = 1;
    private int mInitialDegreesRotated;
    private int mDegreesRotated;
    private BitmapLoadTask mLoadTask;
    private BitmapCropTask mCropTask;
    private iF mOnSetImageUriCompleteListener;
    private u2cb mOnSaveCroppedImageCompleteListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mOptions = optionsFromActivity(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mCropOverlayView = new CropOverlayView(context);
        mCropOverlayView.setOptions(mOptions);
        mCropOverlayView.setListener(new CropOverlayListener(this));
        addView(mCropOverlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The options the crop screen was started with, found among its intent's extras. */
    private static CropImageOptions optionsFromActivity(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity && ((Activity) context).getIntent() != null) {
            Bundle extras = ((Activity) context).getIntent().getExtras();
            if (extras != null) {
                extras.setClassLoader(CropImageOptions.class.getClassLoader());
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof CropImageOptions) {
                        return (CropImageOptions) value;
                    }
                }
            }
        }
        return new CropImageOptions();
    }

    public void setOnSetImageUriCompleteListener(iF listener) {
        mOnSetImageUriCompleteListener = listener;
    }

    public void setOnSaveCroppedImageCompleteListener(u2cb listener) {
        mOnSaveCroppedImageCompleteListener = listener;
    }

    public void setImageUriAsync(Uri uri) {
        if (mLoadTask != null) {
            mLoadTask.cancel(true);
        }
        mLoadTask = new BitmapLoadTask(this, uri);
        mLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
    }

    /** Takes the loaded image, called on the main thread when the load task is done. */
    public void ˊ(BitmapLoadTask.LoadResult result) {
        mLoadTask = null;
        if (result.error == null) {
            mBitmap = result.bitmap;
            mLoadedImageUri = result.uri;
            mLoadedSampleSize = result.sampleSize;
            mInitialDegreesRotated = result.orientation;
            mDegreesRotated = result.orientation;
            resetCropRect();
            applyImageMatrix();
        }
        if (mOnSetImageUriCompleteListener != null) {
            mOnSetImageUriCompleteListener.ˊ(this, result.uri, result.error);
        }
    }

    /** Sets the crop window, given in the original image's pixels. */
    public void setCropRect(Rect rect) {
        if (mBitmap == null) {
            return;
        }
        float[] points = {rect.left, rect.top, rect.right, rect.top, rect.right, rect.bottom, rect.left, rect.bottom};
        for (int i = 0; i < points.length; i++) {
            points[i] /= mLoadedSampleSize;
        }
        setCropRectFromSourcePoints(points);
        applyImageMatrix();
    }

    public void setRotatedDegrees(int degrees) {
        if (degrees != mDegreesRotated) {
            ˊ(degrees - mDegreesRotated);
        }
    }

    /** Turns the image by the degrees (negative to the left), the crop window with it. */
    public void ˊ(int degrees) {
        if (mBitmap == null) {
            return;
        }
        float[] points = sourcePoints();
        mDegreesRotated = ((mDegreesRotated + degrees) % 360 + 360) % 360;
        setCropRectFromSourcePoints(points);
        applyImageMatrix();
    }

    /** The rotation of the image in degrees. */
    public int ˊ() {
        return mDegreesRotated;
    }

    /** The crop window's bounds in the original image's pixels. */
    public Rect ˋ() {
        if (mBitmap == null) {
            return null;
        }
        return BitmapUtils.getRectFromPoints(ˎ(), sourceWidth() * mLoadedSampleSize, sourceHeight() * mLoadedSampleSize);
    }

    /** The crop window's four corners in the original image's pixels, before rotation. */
    public float[] ˎ() {
        if (mBitmap == null) {
            return null;
        }
        float[] points = sourcePoints();
        for (int i = 0; i < points.length; i++) {
            points[i] *= mLoadedSampleSize;
        }
        return points;
    }

    /** Writes the area under the crop window to the URI in the background. */
    public void ˊ(Uri saveUri, Bitmap.CompressFormat saveCompressFormat, int saveCompressQuality, int reqWidth, int reqHeight) {
        if (mBitmap == null) {
            return;
        }
        if (mCropTask != null) {
            mCropTask.cancel(true);
        }
        if (mLoadedSampleSize > 1 || mInitialDegreesRotated != 0 || (reqWidth > 0 && reqHeight > 0)) {
            mCropTask = new BitmapCropTask(this, mLoadedImageUri, ˎ(), mDegreesRotated,
                    sourceWidth() * mLoadedSampleSize, sourceHeight() * mLoadedSampleSize, mOptions.ʾ,
                    mOptions.ʿ, mOptions.ˈ, reqWidth, reqHeight, saveUri, saveCompressFormat, saveCompressQuality);
        } else {
            mCropTask = new BitmapCropTask(this, mBitmap, ˎ(), mDegreesRotated, mOptions.ʾ, mOptions.ʿ,
                    mOptions.ˈ, saveUri, saveCompressFormat, saveCompressQuality);
        }
        mCropTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Object[]) new Void[0]);
    }

    /** Takes the crop task's result, called on the main thread when it is done. */
    public void ˊ(BitmapCropTask.CropResult result) {
        mCropTask = null;
        if (mOnSaveCroppedImageCompleteListener != null) {
            mOnSaveCroppedImageCompleteListener.ˋ(this, result.uri, result.error);
        }
    }

    /** Called by the overlay's listener when the crop window was moved or resized. */
    public static void ˊ(CropImageView view, boolean inProgress, boolean animate) {
        Matrix viewToDisplay = new Matrix();
        if (view.mBitmap == null || !view.mDisplayToView.invert(viewToDisplay)) {
            return;
        }
        RectF rect = new RectF(view.mCropOverlayView.getCropWindowRect());
        viewToDisplay.mapRect(rect);
        view.mCropRect.set(rect);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            applyImageMatrix();
        }
    }

    /** Width and height of the loaded image before any rotation (at the loaded sample size). */
    private int sourceWidth() {
        return mInitialDegreesRotated % 180 == 0 ? mBitmap.getWidth() : mBitmap.getHeight();
    }

    private int sourceHeight() {
        return mInitialDegreesRotated % 180 == 0 ? mBitmap.getHeight() : mBitmap.getWidth();
    }

    private Matrix sourceToDisplay() {
        return BitmapUtils.rotationMatrix(sourceWidth(), sourceHeight(), mDegreesRotated);
    }

    private float[] sourcePoints() {
        float[] points = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top,
                mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        Matrix displayToSource = new Matrix();
        sourceToDisplay().invert(displayToSource);
        displayToSource.mapPoints(points);
        return points;
    }

    private void setCropRectFromSourcePoints(float[] points) {
        float[] mapped = points.clone();
        sourceToDisplay().mapPoints(mapped);
        mCropRect.set(BitmapUtils.getRectFromPoints(mapped, displayWidth(), displayHeight()));
    }

    private int displayWidth() {
        return mDegreesRotated % 180 == 0 ? sourceWidth() : sourceHeight();
    }

    private int displayHeight() {
        return mDegreesRotated % 180 == 0 ? sourceHeight() : sourceWidth();
    }

    /** The whole image, or its largest centred part of the options' aspect ratio. */
    private void resetCropRect() {
        float width = displayWidth();
        float height = displayHeight();
        if (mOptions.ʾ) {
            float ratio = mOptions.ʿ / (float) mOptions.ˈ;
            if (width > height * ratio) {
                width = height * ratio;
            } else {
                height = width / ratio;
            }
        }
        float left = (displayWidth() - width) / 2;
        float top = (displayHeight() - height) / 2;
        mCropRect.set(left, top, left + width, top + height);
    }

    /** Fits the turned image into the view and puts the crop window over it. */
    private void applyImageMatrix() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min(getWidth() / (float) displayWidth(), getHeight() / (float) displayHeight());
        mDisplayToView.setScale(scale, scale);
        mDisplayToView.postTranslate((getWidth() - displayWidth() * scale) / 2, (getHeight() - displayHeight() * scale) / 2);
        Matrix imageMatrix = BitmapUtils.rotationMatrix(mBitmap.getWidth(), mBitmap.getHeight(), mDegreesRotated - mInitialDegreesRotated);
        imageMatrix.postConcat(mDisplayToView);
        mImageView.setImageBitmap(mBitmap);
        mImageView.setImageMatrix(imageMatrix);
        RectF bounds = new RectF(0, 0, displayWidth(), displayHeight());
        mDisplayToView.mapRect(bounds);
        float imagePixelsPerViewPixel = mLoadedSampleSize / scale;
        mCropOverlayView.setBounds(bounds, imagePixelsPerViewPixel, imagePixelsPerViewPixel);
        RectF window = new RectF(mCropRect);
        mDisplayToView.mapRect(window);
        mCropOverlayView.setCropWindowRect(window);
    }
}
