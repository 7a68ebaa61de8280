// Stands in for the image-cropper library's overlay: draws the crop window over the image, dims
// the rest, and lets a finger move the window or drag its edges and corners inside the image.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.CropWindowState;
import unnamed.RectAnchorAdjuster;

/**
 * Keeps the crop window in a CropWindowState that CropImageView fills through setBounds and
 * setCropWindowRect. A touch down asks that state for a handler at the finger. Each move adjusts a
 * copy of the window within the image bounds, stores it and reports inProgress true. Lifting or
 * cancelling drops the handler and reports false. With ON_TOUCH, the thirds grid shows only while
 * a handler is held.
 */
public class CropOverlayView extends View {
    /** Told when the crop window changes; inProgress while a finger is still on it. */
    public interface if_ {
        void ˊ(boolean inProgress);
    }

    private final CropWindowState mCropWindowState = new CropWindowState();
    private final RectF mImageBounds = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint();
    private final float mTouchRadius;
    private if_ mListener;
    private RectAnchorAdjuster mMoveHandler;
    private CropImageView.Guidelines mGuidelines = CropImageView.Guidelines.ON_TOUCH;
    private boolean mFixAspectRatio;
    private float mAspectRatio = 1f;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(3 * density);
        mBorderPaint.setColor(Color.argb(170, 255, 255, 255));
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setStrokeWidth(density);
        mGuidelinePaint.setColor(Color.argb(170, 255, 255, 255));
        mBackgroundPaint.setColor(Color.argb(119, 0, 0, 0));
    }

    void setListener(if_ listener) {
        mListener = listener;
    }

    void setOptions(CropImageOptions options) {
        mCropWindowState.setOptions(options);
        mGuidelines = options.ˏ;
        mFixAspectRatio = options.ʾ;
        mAspectRatio = options.ʿ / (float) options.ˈ;
    }

    /** The image's area in this view and how many image pixels one view pixel covers. */
    void setBounds(RectF imageBounds, float scaleX, float scaleY) {
        mImageBounds.set(imageBounds);
        mCropWindowState.setFrameAndScale(imageBounds.width(), imageBounds.height(), scaleX, scaleY);
        invalidate();
    }

    RectF getCropWindowRect() {
        return mCropWindowState.getCropWindowRect();
    }

    void setCropWindowRect(RectF rect) {
        mCropWindowState.setCropWindowRect(rect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mImageBounds.isEmpty()) {
            return;
        }
        RectF rect = mCropWindowState.getCropWindowRect();
        canvas.drawRect(mImageBounds.left, mImageBounds.top, mImageBounds.right, rect.top, mBackgroundPaint);
        canvas.drawRect(mImageBounds.left, rect.bottom, mImageBounds.right, mImageBounds.bottom, mBackgroundPaint);
        canvas.drawRect(mImageBounds.left, rect.top, rect.left, rect.bottom, mBackgroundPaint);
        canvas.drawRect(rect.right, rect.top, mImageBounds.right, rect.bottom, mBackgroundPaint);
        if (mGuidelines == CropImageView.Guidelines.ON
                || (mGuidelines == CropImageView.Guidelines.ON_TOUCH && mMoveHandler != null)) {
            float thirdWidth = rect.width() / 3;
            float thirdHeight = rect.height() / 3;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(rect.left + thirdWidth * i, rect.top, rect.left + thirdWidth * i, rect.bottom, mGuidelinePaint);
                canvas.drawLine(rect.left, rect.top + thirdHeight * i, rect.right, rect.top + thirdHeight * i, mGuidelinePaint);
            }
        }
        canvas.drawRect(rect, mBorderPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This stub always asks for a rectangle's handler, whereas the library passes the
                // crop shape set in its options.
                mMoveHandler = mCropWindowState.getMoveHandler(event.getX(), event.getY(), mTouchRadius,
                        CropImageView.CropShape.RECTANGLE);
                if (mMoveHandler != null) {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mMoveHandler != null) {
                    RectF rect = new RectF(mCropWindowState.getCropWindowRect());
                    mMoveHandler.adjust(rect, event.getX(), event.getY(), mImageBounds, getWidth(), getHeight(),
                            mTouchRadius / 2, mFixAspectRatio, mAspectRatio);
                    mCropWindowState.setCropWindowRect(rect);
                    if (mListener != null) {
                        mListener.ˊ(true);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mMoveHandler != null) {
                    mMoveHandler = null;
                    if (mListener != null) {
                        mListener.ˊ(false);
                    }
                    invalidate();
                }
                return true;
            default:
                return false;
        }
    }
}
