/*
 * Wraps a Glide GifDrawable so the wrapper can report its memory size and release it.
 */
package unnamed;

import com.bumptech.glide.load.resource.gif.GifDrawable;

public class MediaResourceHolder extends DrawableWrapper<GifDrawable> {
    public MediaResourceHolder(GifDrawable gifDrawable) {
        super(gifDrawable);
    }

    @Override
    public int getSize() {
        // Size is the GIF's raw data length in bytes plus the size GeneralUtils reports for the
        // first-frame bitmap.
        return ((GifDrawable) this.drawable).getData().length + GeneralUtils.getBitmapSize(((GifDrawable) this.drawable).getFirstFrame());
    }

    @Override
    public void recycle() {
        ((GifDrawable) this.drawable).stop();
        ((GifDrawable) this.drawable).recycle();
    }
}
