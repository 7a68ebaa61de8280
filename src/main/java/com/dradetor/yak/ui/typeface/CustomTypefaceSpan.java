/*
 * A text span that draws and measures text in a given Typeface and color. Both paint callbacks
 * share one helper, so measured widths match the drawn text.
 */
package com.dradetor.yak.ui.typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;
    /**
     * Applied during measuring as well as drawing.
     */
    private int color;

    public CustomTypefaceSpan(int color, Typeface typeface) {
        super("");
        this.typeface = typeface;
        this.color = color;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    /**
     * Apply the span's color and the given typeface to the given Paint, faking
     * bold and italic styles the typeface itself does not provide.
     */
    private void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        // A paint with no typeface counts as style 0, which is normal, so nothing is faked.
        int oldStyle = old == null ? 0 : old.getStyle();

        paint.setColor(color);

        // Keeps the styles the previous typeface had but tf lacks. For example, old BOLD_ITALIC
        // (3) with a BOLD tf gives 3 & ~1 = 2, so only italic is faked.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }

        paint.setTypeface(tf);
    }
}
