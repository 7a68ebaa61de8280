/*
 * Wraps a non-null Bitmap as a Glide Resource. It reports the bitmap's byte size, and on recycle
 * offers the bitmap back to its BitmapPool.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapResource implements Resource {
  private final Bitmap bitmap;
  private final BitmapPool bitmapPool;

  @Override
  public Object get() {
    return getBitmap();
  }

  /**
   * Returns null for a null bitmap, where the constructor would throw NullPointerException.
   */
  public static BitmapResource create(Bitmap bitmap, BitmapPool bitmapPool) {
    if (bitmap == null) {
      return null;
    }
    return new BitmapResource(bitmap, bitmapPool);
  }

  public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
    if (bitmap == null) {
      throw new NullPointerException("Bitmap must not be null");
    }
    if (bitmapPool == null) {
      throw new NullPointerException("BitmapPool must not be null");
    }
    this.bitmap = bitmap;
    this.bitmapPool = bitmapPool;
  }

  public Bitmap getBitmap() {
    return bitmap;
  }
  
  @Override
  public int getSize() {
    return GeneralUtils.getBitmapSize(bitmap);
  }
  
  @Override
  public void recycle() {
    // Only when put returns false, meaning the pool did not take the bitmap, is its memory freed
    // here.
    if (!bitmapPool.put(bitmap)) {
      bitmap.recycle();
    }
  }
  
}
