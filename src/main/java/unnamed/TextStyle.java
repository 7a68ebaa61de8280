/*
 * Holds text drawing settings: colors, shadow, two typefaces, weight, line height, maximum lines
 * and letter spacing. Builder collects values through chained setters, and build copies them into
 * a new TextStyle. Any value never set keeps the Java default of zero or null. After building,
 * only the two typefaces can change, through their public setters; every other field is read-only.
 */
package unnamed;

import android.graphics.Typeface;

public class TextStyle {

    private int textColor;
    private int strokeColor;
    private int shadowColor;
    private float shadowRadius;
    private Typeface typeface;
    private Typeface boldTypeface;
    private int fontWeight;
    private int lineHeight;
    private int maxLines;
    private float letterSpacing;

    /**
     * Private, so a TextStyle is only made through Builder.build; the builder is read once here,
     * so later builder changes do not reach this style.
     */
    private TextStyle(Builder builder) {
        textColor = builder.textColor;
        strokeColor = builder.strokeColor;
        shadowColor = builder.shadowColor;
        shadowRadius = builder.shadowRadius;
        setTypeface(builder.typeface);
        fontWeight = builder.fontWeight;
        lineHeight = builder.lineHeight;
        maxLines = builder.maxLines;
        letterSpacing = builder.letterSpacing;
        setBoldTypeface(builder.boldTypeface);
    }

    /**
     * Replaces the typeface of a built style without touching the builder that made it.
     */
    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setBoldTypeface(Typeface boldTypeface) {
        this.boldTypeface = boldTypeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getFontWeight() {
        return fontWeight;
    }

    public int getLineHeight() {
        return lineHeight;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public Typeface getBoldTypeface() {
        return boldTypeface;
    }

    /**
     * Each setter returns the builder so calls can chain, and a builder can be reused: every build
     * call makes a separate TextStyle from its current values.
     */
    public static final class Builder {

        private int textColor;
        private int strokeColor;
        private int shadowColor;
        private float shadowRadius;
        private Typeface typeface;
        private int fontWeight;
        private int lineHeight;
        private int maxLines;
        private float letterSpacing;
        private Typeface boldTypeface;

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder setStrokeColor(int strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public Builder setShadowRadius(float shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public Builder setTypeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setFontWeight(int fontWeight) {
            this.fontWeight = fontWeight;
            return this;
        }

        public Builder setLineHeight(int lineHeight) {
            this.lineHeight = lineHeight;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setLetterSpacing(float letterSpacing) {
            this.letterSpacing = letterSpacing;
            return this;
        }

        public Builder setBoldTypeface(Typeface boldTypeface) {
            this.boldTypeface = boldTypeface;
            return this;
        }

        /**
         * A null typeface or bold typeface is passed through unchecked.
         */
        public TextStyle build() {
            return new TextStyle(this);
        }
    }
}
