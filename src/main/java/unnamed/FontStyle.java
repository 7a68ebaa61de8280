/*
 * Holds text styling values: size, color, typeface, style and two extra colors. They are set on a
 * nested builder and copied into an instance by build(). The instance has getters but no setters,
 * so its values stay as built.
 */
package unnamed;

import android.graphics.Typeface;

public final class FontStyle {
    private int size;
    private int color;
    private Typeface typeface;
    private int style;
    private int backgroundColor;
    private int borderColor;

    /**
     * Copies each builder value, so changing the builder after build() leaves earlier instances
     * unchanged.
     */
    private FontStyle(final Builder builder) {
        this.size = builder.size;
        this.color = builder.color;
        this.typeface = builder.typeface;
        this.style = builder.style;
        this.backgroundColor = builder.backgroundColor;
        this.borderColor = builder.borderColor;
    }

    public int getSize() {
        return this.size;
    }

    public int getColor() {
        return this.color;
    }

    /**
     * Returns null when the builder's typeface was never set.
     */
    public Typeface getTypeface() {
        return this.typeface;
    }

    public int getStyle() {
        return this.style;
    }

    /**
     * Unset fields keep Java defaults: zero for each int and null for the typeface. Each setter
     * returns this for chaining, and build() may be called repeatedly to produce separate
     * instances.
     */
    public static final class Builder {
        private int style;
        private int size;
        private int color;
        private Typeface typeface;
        private int backgroundColor;
        private int borderColor;

        public Builder setSize(final int size) {
            this.size = size;
            return this;
        }

        public Builder setColor(final int color) {
            this.color = color;
            return this;
        }

        public Builder setTypeface(final Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Builder setStyle(final int style) {
            this.style = style;
            return this;
        }

        public Builder backgroundColor(final int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder borderColor(final int borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public FontStyle build() {
            return new FontStyle(this);
        }
    }
}
