/*
 * Decodes a Bitmap from a ParcelFileDescriptor for Glide by delegating to VideoBitmapDecoder with
 * the configured bitmap pool, requested size and DecodeFormat. It then wraps the result in a
 * BitmapResource tied to the same pool, so the bitmap can go back to that pool when the resource
 * is released.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class FileDescriptorBitmapDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap> {
  private final VideoBitmapDecoder bitmapDecoder;
  private final BitmapPool bitmapPool;
  private DecodeFormat decodeOptions;

  public FileDescriptorBitmapDecoder(BitmapPool bitmapPool, DecodeFormat decodeOptions) {
    this(new VideoBitmapDecoder(), bitmapPool, decodeOptions);
  }

  public FileDescriptorBitmapDecoder(VideoBitmapDecoder bitmapDecoder, BitmapPool bitmapPool, DecodeFormat decodeOptions) {
    super();
    this.bitmapDecoder = bitmapDecoder;
    this.bitmapPool = bitmapPool;
    this.decodeOptions = decodeOptions;
  }

  @Override
  public Resource<Bitmap> decode(ParcelFileDescriptor fileDescriptor, int width, int height) throws IOException {
    Bitmap bitmap = this.bitmapDecoder.decode(fileDescriptor, this.bitmapPool, width, height, this.decodeOptions);
    return BitmapResource.create(bitmap, this.bitmapPool);
  }

  @Override
  public String getId() {
    // Glide uses decoder ids as part of its cache keys, so changing this string changes which
    // cached results match.
    return "FileDescriptorBitmapDecoder.com.bumptech.glide.load.data.bitmap";
  }
}
