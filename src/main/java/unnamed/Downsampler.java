/*
 * Decodes an image stream into a Bitmap that is scaled down toward a target size and rotated by
 * its EXIF orientation; subclasses choose the scale through computeSize, and three shared
 * instances are provided. decode reads the orientation, measures the bounds, turns the subclass
 * size into a power-of-two sample size, picks a bitmap config, reuses a pooled bitmap when
 * allowed, and then rotates the result. The stream is wrapped so that each header probe can mark,
 * read and reset before the next step reads from the start. Options objects and byte buffers are
 * borrowed from shared pools and are returned in the finally block.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.util.ByteArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Queue;
import java.util.Set;

public abstract class Downsampler implements Identifiable<InputStream> {
  private static final Set<ImageHeaderParser.ImageType> TYPES_THAT_USE_POOL =
      EnumSet.of(ImageHeaderParser.ImageType.JPEG, ImageHeaderParser.ImageType.PNG_A,
          ImageHeaderParser.ImageType.PNG);
  /**
   * Recycled Options objects shared across threads; each poll and offer happens under a lock on
   * the queue.
   */
  private static final Queue<BitmapFactory.Options> OPTIONS_QUEUE = GeneralUtils.createQueue(0);
  public static final Downsampler DEFAULT;
  public static final Downsampler ALTERNATE;
  public static final Downsampler STRICT;

  static {
    DEFAULT = new AtLeastSampleSizeStrategy();
    ALTERNATE = new AlternateDownsampler();
    STRICT = new StrictDownsampler();
  }

  /**
   * Returns a sampling factor for fitting the source into the target; calculateInSampleSize rounds
   * it down to a power of two.
   */
  protected abstract int computeSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight);

  public Downsampler() {
    super();
  }

  public Bitmap decode(InputStream inputStream, BitmapPool bitmapPool, int width, int height, DecodeFormat decodeFormat) {
    Bitmap rotated;
    ByteArrayPool byteArrayPool = ByteArrayPool.get();
    byte[] tempBytes = byteArrayPool.getBytes();
    byte[] streamBytes = byteArrayPool.getBytes();
    BitmapFactory.Options options = Downsampler.acquireOptions();
    // The buffered stream supports mark and reset over streamBytes, and the exception-aware
    // wrapper records read errors so they can be checked after decoding.
    BufferedStream bufferedStream = new BufferedStream(inputStream, streamBytes);
    ExceptionAwareStream exceptionStream = ExceptionAwareStream.wrap(bufferedStream);
    LimitedInputStream is = new LimitedInputStream(exceptionStream);
    try {
      // A 5242880-byte mark lets the header read be rewound, and the reset in finally returns the
      // stream to the start even when parsing fails.
      exceptionStream.mark(5242880);
      int orientation = 0;
      try {
        // The orientation stays 0 when the header cannot be parsed.
        orientation = new ImageHeaderParser(exceptionStream).getOrientation();
      }
      catch(IOException ignored) {
      }
      finally {
        try {
          exceptionStream.reset();
        }
        catch(IOException ignored) {
        }
      }
      options.inTempStorage = tempBytes;
      int[] sourceDimensions = this.getDimensions(is, bufferedStream, options);
      int sourceWidth = sourceDimensions[0];
      int sourceHeight = sourceDimensions[1];
      // The orientation is converted by getExifOrientation before the sample size is computed,
      // because calculateInSampleSize compares it against 90 and 270.
      Bitmap downsampled = this.decodeWithOptions(is, bufferedStream, options, bitmapPool, sourceWidth, sourceHeight, this.calculateInSampleSize(BitmapTransformer.getExifOrientation(orientation), sourceWidth, sourceHeight, width, height), decodeFormat);
      // A read error recorded during decoding becomes an unchecked exception, even if a bitmap was
      // returned.
      IOException exceptionLoadingImage = exceptionStream.getException();
      if(exceptionLoadingImage != null) {
        throw new RuntimeException(exceptionLoadingImage);
      }
      rotated = null;
      if(downsampled != null) {
        rotated = BitmapTransformer.transform(downsampled, bitmapPool, orientation);
        // When rotation produced a new bitmap, the unrotated one goes back to the pool, or is
        // recycled if the pool does not take it.
        if(!downsampled.equals(rotated) && !bitmapPool.put(downsampled)) {
          downsampled.recycle();
        }
      }
    }
    finally {
      byteArrayPool.releaseBytes(tempBytes);
      byteArrayPool.releaseBytes(streamBytes);
      exceptionStream.release();
      Downsampler.releaseOptions(options);
    }
    return rotated;
  }

  private int calculateInSampleSize(int orientation, int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
    int size;
    // A target of 0x80000000 (Integer.MIN_VALUE) on either side means that side keeps the source
    // size.
    if(targetHeight == 0x80000000) {
      targetHeight = sourceHeight;
    }
    if(targetWidth == 0x80000000) {
      targetWidth = sourceWidth;
    }
    // Rotated images swap their source dimensions
    if(orientation == 90 || orientation == 270) {
      size = this.computeSize(sourceHeight, sourceWidth, targetWidth, targetHeight);
    }
    else {
      size = this.computeSize(sourceWidth, sourceHeight, targetWidth, targetHeight);
    }
    // Rounds down to a power of two with a minimum of 1, so a size of 6 gives 4 and a size of 0
    // gives 1.
    return Math.max(1, (size == 0 ? 0 : Integer.highestOneBit(size)));
  }

  private Bitmap decodeWithOptions(LimitedInputStream limitedStream, BufferedStream bufferedStream, BitmapFactory.Options options, BitmapPool bitmapPool, int sourceWidth, int sourceHeight, int sampleSize, DecodeFormat decodeFormat) {
    Bitmap inBitmap;
    Bitmap.Config config = Downsampler.selectBitmapConfig(limitedStream, decodeFormat);
    options.inSampleSize = sampleSize;
    options.inPreferredConfig = config;
    // Below API 19 a pooled bitmap is reused only for JPEG or PNG decoded without sampling; from
    // API 19 any image qualifies.
    if((options.inSampleSize == 1 || 19 <= Build.VERSION.SDK_INT) && Downsampler.isJpegOrPng(limitedStream)) {
      // The pool request uses the sampled size rounded up, so 1001×500 at sample size 2 asks for
      // 501×250.
      int poolWidth = (int)Math.ceil(((double)sourceWidth) / ((double)sampleSize));
      int poolHeight = (int)Math.ceil(((double)sourceHeight) / ((double)sampleSize));
      inBitmap = bitmapPool.get(poolWidth, poolHeight, config);
      Downsampler.setInBitmap(options, inBitmap);
    }
    return Downsampler.decodeStream(limitedStream, bufferedStream, options);
  }

  private static boolean isJpegOrPng(InputStream inputStream) {
    if(19 <= Build.VERSION.SDK_INT) {
      return true;
    }
    // A 1 KB mark covers the type probe, and the reset in finally puts the stream back so decoding
    // starts from the beginning.
    inputStream.mark(0x400);
    try {
      ImageHeaderParser.ImageType imageType = new ImageHeaderParser(inputStream).getType();
      return Downsampler.TYPES_THAT_USE_POOL.contains(imageType);
    }
    catch(IOException ignored) {
      return false;
    }
    finally {
      try {
        inputStream.reset();
      }
      catch(IOException ignored) {
      }
    }
  }

  private static Bitmap.Config selectBitmapConfig(InputStream inputStream, DecodeFormat decodeFormat) {
    boolean hasAlpha = true;
    // RGB_565 is chosen only when ARGB_8888 is not requested, the platform is not API 16, and the
    // header reports no alpha; an unreadable header also gives RGB_565.
    if(decodeFormat != DecodeFormat.ALWAYS_ARGB_8888 && decodeFormat != DecodeFormat.PREFER_ARGB_8888 && Build.VERSION.SDK_INT != 16) {
      inputStream.mark(0x400);
      try {
        hasAlpha = new ImageHeaderParser(inputStream).hasAlpha();
      }
      catch(IOException ignored) {
        if(Log.isLoggable("Downsampler", 5)) {
          StringBuilder stringBuilder = new StringBuilder();
          stringBuilder.append("Cannot determine whether the image has alpha or not from header for format ");
          stringBuilder.append(decodeFormat);
        }
        hasAlpha = false;
      }
      finally {
        try {
          inputStream.reset();
        }
        catch(IOException ignored) {
        }
      }
      return hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }
    return Bitmap.Config.ARGB_8888;
  }

  public int[] getDimensions(LimitedInputStream limitedStream, BufferedStream bufferedStream, BitmapFactory.Options options) {
    // The bounds-only pass fills outWidth and outHeight without allocating pixels, and the flag is
    // cleared so the next decode produces a bitmap.
    options.inJustDecodeBounds = true;
    Downsampler.decodeStream(limitedStream, bufferedStream, options);
    options.inJustDecodeBounds = false;
    return new int[]{options.outWidth, options.outHeight};
  }

  private static Bitmap decodeStream(LimitedInputStream limitedStream, BufferedStream bufferedStream, BitmapFactory.Options options) {
    if(options.inJustDecodeBounds) {
      // In bounds mode the stream is marked and reset afterwards so the full decode rereads it
      // from the start; in full mode fixMarkLimit is called instead and no reset follows.
      limitedStream.mark(5242880);
    }
    else {
      bufferedStream.fixMarkLimit();
    }
    Bitmap bitmap = BitmapFactory.decodeStream(limitedStream, null, options);
    try {
      if(options.inJustDecodeBounds) {
        limitedStream.reset();
      }
    }
    catch(IOException ignored) {
      if(Log.isLoggable("Downsampler", 6)) {
        boolean inJustDecodeBounds = options.inJustDecodeBounds;
        int sampleSize = options.inSampleSize;
      }
    }
    return bitmap;
  }

  @TargetApi(value = 11) private static void setInBitmap(BitmapFactory.Options options, Bitmap bitmap) {
    // options.inBitmap exists only from API 11.
    if(11 <= Build.VERSION.SDK_INT) {
      options.inBitmap = bitmap;
    }
  }

  @TargetApi(value = 11) private static BitmapFactory.Options acquireOptions() {
    BitmapFactory.Options options;
    // A new Options object is created and reset only when the queue is empty.
    synchronized(Downsampler.class) {
      synchronized(Downsampler.OPTIONS_QUEUE) {
        options = Downsampler.OPTIONS_QUEUE.poll();
      }
      if(options == null) {
        options = new BitmapFactory.Options();
        Downsampler.resetOptions(options);
      }
    }
    return options;
  }

  private static void releaseOptions(BitmapFactory.Options options) {
    // Reset before going back to the queue, so the next borrower starts from defaults and no
    // buffer or bitmap stays referenced.
    Downsampler.resetOptions(options);
    synchronized(Downsampler.OPTIONS_QUEUE) {
      Downsampler.OPTIONS_QUEUE.offer(options);
    }
  }

  @TargetApi(value = 11) private static void resetOptions(BitmapFactory.Options options) {
    options.inTempStorage = null;
    options.inDither = false;
    options.inScaled = false;
    options.inSampleSize = 1;
    options.inPreferredConfig = null;
    options.inJustDecodeBounds = false;
    options.outWidth = 0;
    options.outHeight = 0;
    options.outMimeType = null;
    if(11 <= Build.VERSION.SDK_INT) {
      options.inBitmap = null;
      // Keeps decoded bitmaps mutable, which reusing a bitmap through inBitmap requires.
      options.inMutable = true;
    }
  }
}
