/*
 * Bitmap decode configurations; DEFAULT selects the RGB_565 preference.
 */
package unnamed;

public enum DecodeFormat {

    @Deprecated
    ALWAYS_ARGB_8888,

    PREFER_ARGB_8888,
    PREFER_RGB_565;

    public static final DecodeFormat DEFAULT;

    static {
        DEFAULT = PREFER_RGB_565;
    }
}
