/*
 * Immutable set of colours, text styles, typefaces and a font style for conversation cells, built
 * through the nested Builder. The private constructor copies every builder field once, so later
 * builder calls never change a theme already built, and one builder can build several themes. Only
 * the background colour has a getter.
 */
package unnamed;

import android.graphics.Typeface;

/**
 * The look of the conversation list's cells, read from the list's attributes. Values are copied
 * from the builder at construction.
 */
public final class ColorTheme {
    /**
     * Colour ints are packed ARGB; a colour never set on the builder stays 0, which is fully
     * transparent.
     */
    private final int separatorColor;
    /**
     * Text style ints are stored as given, with no range check.
     */
    private final int titleTextStyle;
    /**
     * Typefaces are shared by reference with the builder and are null when never set.
     */
    private final Typeface titleTypeface;
    private final int labelTextColor;
    private final int labelTextStyle;
    private final Typeface labelTypeface;
    private final int previewLabelTextColor;
    private final int previewLabelTextStyle;
    private final Typeface previewLabelTypeface;
    private final int previewTitleTextColor;
    private final int previewTitleTextStyle;
    private final Typeface previewTitleTypeface;
    private final int backgroundColor;
    private final int highlightColor;
    private final int accentColor;
    /**
     * Null when the builder's fontStyle was never called.
     */
    private final FontStyle fontStyle;

    private ColorTheme(Builder builder) {
        this.separatorColor = builder.separatorColor;
        this.titleTextStyle = builder.titleTextStyle;
        this.titleTypeface = builder.titleTypeface;
        this.labelTextColor = builder.labelTextColor;
        this.labelTextStyle = builder.labelTextStyle;
        this.labelTypeface = builder.labelTypeface;
        this.previewLabelTextColor = builder.previewLabelTextColor;
        this.previewLabelTextStyle = builder.previewLabelTextStyle;
        this.previewLabelTypeface = builder.previewLabelTypeface;
        this.previewTitleTextColor = builder.previewTitleTextColor;
        this.previewTitleTextStyle = builder.previewTitleTextStyle;
        this.previewTitleTypeface = builder.previewTitleTypeface;
        this.backgroundColor = builder.backgroundColor;
        this.highlightColor = builder.highlightColor;
        this.accentColor = builder.accentColor;
        this.fontStyle = builder.fontStyle;
    }

    /**
     * The only accessor; the other fields are stored but never read within this class.
     */
    public int getBackgroundColor() {
        return this.backgroundColor;
    }

    /**
     * Mutable and unsynchronized; fields never set keep the Java defaults of 0 and null.
     */
    public static final class Builder {
        private int separatorColor;
        private int titleTextStyle;
        private Typeface titleTypeface;
        private int labelTextColor;
        private int labelTextStyle;
        private Typeface labelTypeface;
        private int previewLabelTextColor;
        private int previewLabelTextStyle;
        private Typeface previewLabelTypeface;
        private int previewTitleTextColor;
        private int previewTitleTextStyle;
        private Typeface previewTitleTypeface;
        private int backgroundColor;
        private int highlightColor;
        private int accentColor;
        private FontStyle fontStyle;

        /**
         * Each setter overwrites any earlier value and returns this, so calls chain in any order
         * and the last value wins.
         */
        public Builder separatorColor(int color) {
            this.separatorColor = color;
            return this;
        }

        public Builder titleTextStyle(int style) {
            this.titleTextStyle = style;
            return this;
        }

        public Builder titleTypeface(Typeface typeface) {
            this.titleTypeface = typeface;
            return this;
        }

        public Builder labelTextColor(int color) {
            this.labelTextColor = color;
            return this;
        }

        public Builder labelTextStyle(int style) {
            this.labelTextStyle = style;
            return this;
        }

        public Builder labelTypeface(Typeface typeface) {
            this.labelTypeface = typeface;
            return this;
        }

        public Builder previewLabelTextColor(int color) {
            this.previewLabelTextColor = color;
            return this;
        }

        public Builder previewLabelTextStyle(int style) {
            this.previewLabelTextStyle = style;
            return this;
        }

        public Builder previewLabelTypeface(Typeface typeface) {
            this.previewLabelTypeface = typeface;
            return this;
        }

        public Builder previewTitleTextColor(int color) {
            this.previewTitleTextColor = color;
            return this;
        }

        public Builder previewTitleTextStyle(int style) {
            this.previewTitleTextStyle = style;
            return this;
        }

        public Builder previewTitleTypeface(Typeface typeface) {
            this.previewTitleTypeface = typeface;
            return this;
        }

        public Builder backgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder highlightColor(int color) {
            this.highlightColor = color;
            return this;
        }

        public Builder accentColor(int color) {
            this.accentColor = color;
            return this;
        }

        public Builder fontStyle(FontStyle fontStyle) {
            this.fontStyle = fontStyle;
            return this;
        }

        /**
         * Performs no validation; each call returns a new theme holding the builder's current
         * values.
         */
        public ColorTheme build() {
            return new ColorTheme(this);
        }
    }
}
