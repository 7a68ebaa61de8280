/*
 * Writes a GifDrawable to an output stream in one of two ways. If its frame transformation is an
 * EmptyTransformation, the stored GIF bytes are copied unchanged. Otherwise the bytes are parsed,
 * and each frame is decoded, transformed at the drawable's intrinsic size and re-encoded with its
 * delay. GifEncoderFactory supplies the parser, frame decoder, writer and bitmap wrapper. Frame
 * bitmaps are wrapped with the same BitmapPool that backs the frame decoder's
 * PooledBitmapProvider.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.IOException;
import java.io.OutputStream;

public class GifFrameEncoder implements ResourceEncoder<GifDrawable> {
    private static final GifEncoderFactory DEFAULT_FACTORY = new GifEncoderFactory();
    private final BitmapPool bitmapPool;
    private final FrameDecoder.Factory decoderFactory;
    private final GifEncoderFactory factory;
    
    public GifFrameEncoder(BitmapPool bitmapPool) {
        this(bitmapPool, GifFrameEncoder.DEFAULT_FACTORY);
    }
    
    /**
     * Package-private so another GifEncoderFactory can be supplied; the pool given here feeds both
     * the frame decoder's bitmap provider and the wrapping of each frame.
     */
    GifFrameEncoder(BitmapPool bitmapPool, GifEncoderFactory factory) {
        this.bitmapPool = bitmapPool;
        this.decoderFactory = new PooledBitmapProvider(bitmapPool);
        this.factory = factory;
    }
    
    @Override
    public boolean encode(Resource<GifDrawable> resource, OutputStream outputStream) {
        long startTime = Stopwatch.start();
        GifDrawable drawable = resource.get();
        Transformation<Bitmap> transform = drawable.getFrameTransformation();
        // Without a transformation the original GIF bytes are written unchanged
        if (transform instanceof EmptyTransformation) {
            return this.writeData(drawable.getData(), outputStream);
        }
        FrameDecoder decoder = this.decodeGif(drawable.getData());
        GifWriter writer = this.factory.newEncoder();

        // A writer that cannot start returns false before any frame is decoded.
        if (!writer.start(outputStream)) {
            return false;
        }
        
        // decodeGif has already called advance once before this loop; each pass reads a frame,
        // transforms and writes it, records that frame's delay, then advances.
        for (int i = 0; i < decoder.getFrameCount(); ++i) {
            Resource<Bitmap> transformed = this.transformFrame(decoder.getNextFrame(), transform, drawable);
            try {
                // Returning here skips finish, but the finally block still recycles this frame's
                // transformed bitmap.
                if (!writer.addFrame(transformed.get())) {
                    return false;
                }
                // The delay is taken for the index the decoder reports as current, after that
                // frame has been added to the writer.
                writer.setDelay(decoder.getDelay(decoder.getCurrentFrameIndex()));
                decoder.advance();
            }
            finally {
                transformed.recycle();
            }
        }
        final boolean result = writer.finish();
        // Timing is logged only when the "GifEncoder" tag is loggable at level 2, which is
        // Log.VERBOSE.
        if (Log.isLoggable("GifEncoder", 2)) {
            Stopwatch.logElapsed(startTime);
        }
        return result;
    }
    
    private boolean writeData(byte[] data, OutputStream outputStream) {
        try {
            outputStream.write(data);
            return true;
        }
        catch (IOException e) {
            return false;
        }
    }
    
    private FrameDecoder decodeGif(byte[] data) {
        GifDecoder decoder = this.factory.newGifParser();
        // The header parsed from the bytes is handed to the frame decoder together with the same
        // bytes.
        decoder.setData2(data);
        LineLayout header = decoder.parseHeader2();
        FrameDecoder frameDecoder = this.factory.newDecoder(this.decoderFactory);
        frameDecoder.setData(header, data);
        frameDecoder.advance();
        return frameDecoder;
    }
    
    private Resource<Bitmap> transformFrame(Bitmap frame, Transformation<Bitmap> imageTransform, GifDrawable drawable) {
        final Resource<Bitmap> bitmapResource = this.factory.wrapBitmap(frame, this.bitmapPool);
        final Resource<Bitmap> transformed = imageTransform.transform(bitmapResource, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // When the transformation returns a new resource, the untransformed wrapper is recycled at
        // once; when it returns the same one, it is kept, because the caller recycles it after
        // writing.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }
        return transformed;
    }
    
    @Override
    public String getId() {
        return "";
    }
    
    static class GifEncoderFactory
    {
        public FrameDecoder newDecoder(FrameDecoder.Factory factory) {
            return new FrameDecoder(factory);
        }
        
        public GifDecoder newGifParser() {
            return new GifDecoder();
        }
        
        public GifWriter newEncoder() {
            return new GifWriter();
        }
        
        public Resource<Bitmap> wrapBitmap(Bitmap bitmap, BitmapPool bitmapPool) {
            return new BitmapResource(bitmap, bitmapPool);
        }
    }
}
