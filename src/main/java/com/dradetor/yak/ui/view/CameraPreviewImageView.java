/*
 * Sizes an image view to a fixed width-to-height ratio. setAspectRatio stores the ratio and asks
 * for a new layout. onMeasure then fits the largest box of that ratio inside the size the parent
 * offers. Until a ratio with two nonzero sides is set, the view takes the full offered size.
 * decodeString builds the message of the exception thrown for a negative ratio.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Custom ImageView to handle sizing of the camera preview.
 */
public class CameraPreviewImageView extends ImageView {
    private static final byte[] encodedData = new byte[]{86, -97, 0, -88, -25, -20, 18, 66, -70, -1, -16, -3, -4, -8, 81, -69, -6, 66, -81, 6, -5, 3, -22, 8, -16, 14, 52};
    private static int seeds = 245;
    private static int cursor = 0;
    private static int cursorSeed = 1;
    /**
     * Ratio sides; 0 in either one turns ratio sizing off.
     */
    private int aspectWidth;
    private int aspectHeight;

    public CameraPreviewImageView(Context context) {
        super(context);
        this.aspectWidth = 0;
        this.aspectHeight = 0;
    }

    public CameraPreviewImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.aspectWidth = 0;
        this.aspectHeight = 0;
    }

    public CameraPreviewImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.aspectWidth = 0;
        this.aspectHeight = 0;
    }

    public void setAspectRatio(int w, int h) {
        if (w >= 0) {
            cursorSeed = (cursor + 75) % 128;
        }
        // Zero is accepted and turns ratio sizing off; only negative values are rejected.
        if (w < 0 || h < 0) {
            throw new IllegalArgumentException(decodeString(encodedData[2], encodedData[2], encodedData[2]).intern());
        }
        this.aspectWidth = w;
        this.aspectHeight = h;
        // requestLayout makes onMeasure run again with the new ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int measuredWidth = View.MeasureSpec.getSize(i);
        int measuredHeight = View.MeasureSpec.getSize(i2);
        // A zero side means there is no ratio, which also keeps the divisions below from dividing
        // by zero.
        if (this.aspectWidth == 0 || this.aspectHeight == 0) {
            setMeasuredDimension(measuredWidth, measuredHeight);
            return;
        }
        // Compares the offered width with the width the full height would need. With ratio 4:3 and
        // 1080×1920 offered, 4·1920/3 = 2560 is more than 1080. So the height shrinks to 3·1080/4
        // = 810, giving 1080×810. Integer division rounds sizes down.
        if (measuredWidth < ((this.aspectWidth * measuredHeight) / this.aspectHeight)) {
            cursorSeed = (cursor + 19) % 128;
            setMeasuredDimension(measuredWidth, ((this.aspectHeight * measuredWidth) / this.aspectWidth));
        } else {
            // The width is the narrower side here, so the full height is kept and the width is cut
            // to match the ratio.
            setMeasuredDimension(((this.aspectWidth * measuredHeight) / this.aspectHeight), measuredHeight);
        }
    }

    // Builds a string from encodedData, starting at the given offset.
    private static String decodeString(short loopCounter, short keyStart, int keyIncrement) {
        // Uses a running-byte scheme. The first byte is 3·keyIncrement + 83 and the length is
        // 3·loopCounter + 24. Each next byte is the previous one minus the entry at index
        // keyStart·2 + 4 plus the step count, minus a further 3.
        int i = (keyIncrement * 3) + 83;
        int keyStart_new = (keyStart * 2) + 4;
        byte[] decodedArray = new byte[((loopCounter * 3) + 24)];
        int j = -1;
        int lastIdx = decodedArray.length - 1;
        if (encodedData == null) {
            cursorSeed = (cursor + 53) % 128;
            i = (i + (-lastIdx)) - 3;
            keyStart_new++;
        }
        while (true) {
            j++;
            decodedArray[j] = (byte) i;
            if (j == lastIdx) {
                // The two-argument String constructor gives each byte a zero high byte in its
                // char.
                return new String(decodedArray, 0);
            }
            i = (i + (-encodedData[keyStart_new])) - 3;
            keyStart_new++;
        }
    }
}
