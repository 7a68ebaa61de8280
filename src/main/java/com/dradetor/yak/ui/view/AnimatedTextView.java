/*
 * Draws a number followed by two texts from renderer helpers, all with one shared paint, and
 * slides the number up into place each time it changes. setNumber re-measures and starts an
 * animator; onAnimationUpdate turns its values into a vertical offset added to the number's
 * baseline. The two helpers are drawn after the number, each starting where the previous text's
 * measured width ends.
 */
package com.dradetor.yak.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import unnamed.AnimatedTextRenderer;
import unnamed.CenteredTextDrawer;
import unnamed.TextLabelDrawer;

/**
 * Draws a number with two fixed pieces of text after it (a centred one and a label). A new number
 * slides in from below.
 */
public class AnimatedTextView extends View implements ValueAnimator.AnimatorUpdateListener {

    private static final int SLIDE_DURATION = 200;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final AnimatedTextRenderer mCentered;
    private final AnimatedTextRenderer mLabel;
    private String mNumber = "";
    private int mTextSize;
    /**
     * Extra drop of the number's baseline in pixels, running from mTextSize down to 0 during a
     * slide.
     */
    private int mOffset;

    public AnimatedTextView(Context context) {
        this(context, null);
    }

    public AnimatedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCentered = new CenteredTextDrawer(this);
        mLabel = new TextLabelDrawer(this);
        // Starts from the paint's default text size, so measuring works before any setTextSize
        // call.
        setTextSize((int) mPaint.getTextSize());
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    public void setTextBold(boolean bold) {
        mPaint.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        invalidate();
    }

    public void setTextSize(int size) {
        mTextSize = size;
        mPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public int getTextSize() {
        return mTextSize;
    }

    public void setNumber(int number) {
        mNumber = String.valueOf(number);
        requestLayout();
        // With a text size of 40, the number starts 40px below its resting baseline and rises to
        // it over 200ms.
        ValueAnimator slide = ValueAnimator.ofInt(mTextSize, 0);
        slide.setDuration(SLIDE_DURATION);
        slide.addUpdateListener(this);
        slide.start();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        mOffset = (Integer) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width covers the number and both texts side by side at the current paint settings.
        int width = (int) mPaint.measureText(mNumber + mCentered.getText() + mLabel.getText()) + getPaddingLeft() + getPaddingRight();
        // Twice the text size leaves room for the number while it is still sliding up from below.
        int height = mTextSize * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int y = getHeight() / 2;
        int x = getPaddingLeft();
        // The baseline sits half a text size below the centre, plus the slide offset. At height
        // 100, size 40 and offset 40, it is at 50 + 20 + 40 = 110.
        canvas.drawText(mNumber, x, y + mTextSize / 2 + mOffset, mPaint);
        // Each following text starts at the measured end of the one before, cut to whole pixels.
        x += (int) mPaint.measureText(mNumber);
        mCentered.baseline = 0;
        mCentered.draw(canvas, x, y, mPaint);
        x += (int) mPaint.measureText(mCentered.getText());
        mLabel.baseline = 0;
        mLabel.draw(canvas, x, y, mPaint);
    }
}
