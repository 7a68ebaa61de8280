// Stands in for the image loader's bitmap provider for GIF frames (Glide's package-private
// GifBitmapProvider): frames are taken from the bitmap pool and given back to it.
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

class PooledBitmapProvider implements FrameDecoder.Factory {
    private final BitmapPool bitmapPool;

    PooledBitmapProvider(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        return bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
