package unnamed;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.InputStream;

/**
 * Combines a stream-based and a file-descriptor-based Bitmap provider. The encoder and cache
 * decoder come from the stream provider only, while the model encoder and source decoder pair both
 * providers.
 */
public class CombinedBitmapModelLoaderFactory implements DataProvider<FileStreamHolder, Bitmap> {

    private final ResourceEncoder<Bitmap> encoder;
    private final ImageDataEncoder dataLoader;
    private final ResourceLoader<File, Bitmap> fileDecoder;
    private final ImageVideoBitmapDecoder sourceDecoder;

    /**
     * Each provider getter is read once here, and the getters below always return those same
     * instances.
     */
    public CombinedBitmapModelLoaderFactory(DataProvider<InputStream, Bitmap> streamBitmapDataProvider,
                                            DataProvider<ParcelFileDescriptor, Bitmap> fileDescriptorBitmapDataProvider) {
        encoder = streamBitmapDataProvider.getResourceEncoder();
        dataLoader = new ImageDataEncoder(streamBitmapDataProvider.getModelEncoder(),
                fileDescriptorBitmapDataProvider.getModelEncoder());
        fileDecoder = streamBitmapDataProvider.getCacheDecoder();
        sourceDecoder = new ImageVideoBitmapDecoder(streamBitmapDataProvider.getSourceDecoder(),
                fileDescriptorBitmapDataProvider.getSourceDecoder());
    }

    @Override
    public ResourceLoader<File, Bitmap> getCacheDecoder() {
        return fileDecoder;
    }

    @Override
    public ResourceLoader<FileStreamHolder, Bitmap> getSourceDecoder() {
        return sourceDecoder;
    }

    @Override
    public DataFetcher<FileStreamHolder> getModelEncoder() {
        return dataLoader;
    }

    @Override
    public ResourceEncoder<Bitmap> getResourceEncoder() {
        return encoder;
    }
}
