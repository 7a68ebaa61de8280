/*
 * A TextureView that can be sized to a width:height ratio. setAspectRatio stores the ratio and
 * requests layout. onMeasure then shrinks one side of the available size so the result keeps that
 * ratio. A zero in either part of the ratio makes the view take the full spec size, and negative
 * values throw.
 */
package com.dradetor.yak.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class AutoFitTextureView extends TextureView {

    // Encoded string table, read by decodeString
    private static final byte[] ENCODED_STRINGS = {51, 67, 68, -43, 25, 20, -18, -66, 70, 1, 16, 3, 4, 8, -81, 69, 6,
            -66, 81, -6, 5, -3, 22, -8, 16, -14, -52};

    /**
     * Zero means no ratio; both parts start at zero.
     */
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    public AutoFitTextureView(final Context context) {
        this(context, null);
    }

    public AutoFitTextureView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFitTextureView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAspectRatio(final int width, final int height) {
        // Zero is accepted and turns ratio fitting off; only negatives are rejected.
        if (width < 0 || height < 0) {
            byte seed = (byte) (ENCODED_STRINGS[9] - 1);
            throw new IllegalArgumentException(decodeString(seed, seed, seed).intern());
        }
        ratioWidth = width;
        ratioHeight = height;
        // Forces a new measure pass so onMeasure picks up the ratio.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Spec sizes are used whatever the measure mode is.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // This check also prevents division by zero below.
        if (ratioWidth == 0 || ratioHeight == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        // Width is the limit here. For example, 1080x1920 at 3:4 gives 3*1920/4 = 1440 > 1080, so
        // the view measures 1080 x 4*1080/3 = 1080x1440. Integer division truncates.
        if (width < ratioWidth * height / ratioHeight) {
            setMeasuredDimension(width, ratioHeight * width / ratioWidth);
        } else {
            // Height is the limit here. For example, 1920x1080 at 4:3 gives 1440 ≤ 1920, so the
            // view measures 4*1080/3 = 1440 by 1080.
            setMeasuredDimension(ratioWidth * height / ratioHeight, height);
        }
    }

    // Rebuilds a string from the encoded table; each byte is derived from the previous one
    private static String decodeString(short valueSeed, short indexSeed, int lengthSeed) {
        int pos = 0;
        int value = valueSeed * 3 + 83;
        int length = lengthSeed * 4 + 24;
        int index = 3 - indexSeed * 2;
        byte[] table = ENCODED_STRINGS;
        byte[] out = new byte[length];
        int last = length - 1;
        while (true) {
            out[pos] = (byte) value;
            index++;
            if (pos++ == last) {
                break;
            }
            value = value + table[index] - 3;
        }
        return new String(out, 0);
    }
}
