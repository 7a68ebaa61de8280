/*
 * Merges a stream-based and a file-descriptor-based Glide bitmap provider into one provider for
 * ImageVideoWrapper data. The constructor builds all four parts once, and each getter returns the
 * same instance on every call. Cache decoding and result encoding come only from the stream
 * provider. Source decoding and source encoding pair both providers.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.model.ImageVideoWrapper;
import com.bumptech.glide.load.resource.bitmap.ImageVideoBitmapDecoder;
import com.bumptech.glide.provider.DataLoadProvider;

public class CombinedBitmapModelLoaderFactory implements DataLoadProvider<ImageVideoWrapper, Bitmap> {

    private final ResourceEncoder<Bitmap> encoder;
    private final ImageDataEncoder dataLoader;
    private final ResourceDecoder<File, Bitmap> fileDecoder;
    private final ImageVideoBitmapDecoder sourceDecoder;

    public CombinedBitmapModelLoaderFactory(DataLoadProvider<InputStream, Bitmap> streamBitmapDataProvider,
                                            DataLoadProvider<ParcelFileDescriptor, Bitmap> fileDescriptorBitmapDataProvider) {
        // Result encoder and cache decoder both come from the stream provider, so a bitmap written
        // by this encoder is read back by the decoder of the same provider.
        encoder = streamBitmapDataProvider.getEncoder();
        dataLoader = new ImageDataEncoder(streamBitmapDataProvider.getSourceEncoder(),
                fileDescriptorBitmapDataProvider.getSourceEncoder());
        fileDecoder = streamBitmapDataProvider.getCacheDecoder();
        // The stream decoder goes first and the descriptor decoder second. Glide's
        // ImageVideoBitmapDecoder falls back to the descriptor when the wrapper's stream is absent
        // or yields no bitmap.
        sourceDecoder = new ImageVideoBitmapDecoder(streamBitmapDataProvider.getSourceDecoder(),
                fileDescriptorBitmapDataProvider.getSourceDecoder());
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return fileDecoder;
    }

    @Override
    public ResourceDecoder<ImageVideoWrapper, Bitmap> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public Encoder<ImageVideoWrapper> getSourceEncoder() {
        return dataLoader;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return encoder;
    }
}
