/*
 * Holds two fixed sets of bubble styling: the my* fields for the user's own messages and the
 * other* fields for everyone else's. All ten values are set once in the constructor, and each has
 * its own getter. Nothing is checked or derived, so whatever the caller passes, a null Typeface
 * included, comes back unchanged.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * How message bubbles look: colour, text size, text colour and typeface for the user's own
 * messages and for the others'.
 */
public class ViewRenderer {
    /**
     * Colours are kept as plain ints and are not interpreted here.
     */
    private final int myBubbleColor;
    private final int myTextColor;
    private final float myTextSize;
    private final Typeface myTypeface;
    /**
     * The style is stored as its own int beside the Typeface; this class never applies it to the
     * Typeface.
     */
    private final int myTypefaceStyle;
    /**
     * The other* group mirrors the my* group field for field.
     */
    private final int otherBubbleColor;
    private final int otherTextColor;
    private final float otherTextSize;
    private final Typeface otherTypeface;
    private final int otherTypefaceStyle;

    /**
     * Takes the ten values as two runs of five, own messages first. Within each run the order is
     * bubble colour, text colour, size, typeface, style. Neighbouring int arguments can be swapped
     * without a compile error.
     */
    public ViewRenderer(int myBubbleColor, int myTextColor, float myTextSize, Typeface myTypeface, int myTypefaceStyle,
                        int otherBubbleColor, int otherTextColor, float otherTextSize, Typeface otherTypeface, int otherTypefaceStyle) {
        this.myBubbleColor = myBubbleColor;
        this.myTextColor = myTextColor;
        this.myTextSize = myTextSize;
        this.myTypeface = myTypeface;
        this.myTypefaceStyle = myTypefaceStyle;
        this.otherBubbleColor = otherBubbleColor;
        this.otherTextColor = otherTextColor;
        this.otherTextSize = otherTextSize;
        this.otherTypeface = otherTypeface;
        this.otherTypefaceStyle = otherTypefaceStyle;
    }

    public int getMyBubbleColor() {
        return myBubbleColor;
    }

    public int getMyTextColor() {
        return myTextColor;
    }

    public float getMyTextSize() {
        return myTextSize;
    }

    public Typeface getMyTypeface() {
        return myTypeface;
    }

    public int getMyTypefaceStyle() {
        return myTypefaceStyle;
    }

    public int getOtherBubbleColor() {
        return otherBubbleColor;
    }

    public int getOtherTextColor() {
        return otherTextColor;
    }

    public float getOtherTextSize() {
        return otherTextSize;
    }

    public Typeface getOtherTypeface() {
        return otherTypeface;
    }

    public int getOtherTypefaceStyle() {
        return otherTypefaceStyle;
    }
}
