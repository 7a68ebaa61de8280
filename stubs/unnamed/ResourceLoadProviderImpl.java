// Stands in for the image loader's fixed load provider (Glide's FixedLoadProvider): a model
// loader and a transcoder joined to the decoders and encoders of a data provider.
package unnamed;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.File;

public class ResourceLoadProviderImpl<A, T, Z, R> implements ResourceLoadProvider<A, T, Z, R> {
    private final SizedResourceFetcher<A, T> modelLoader;
    private final ResourceTranscoder<Z, R> transcoder;
    private final DataProvider<T, Z> dataProvider;

    /**
     * Accepts nulls, unlike Glide's FixedLoadProvider, which throws NullPointerException for a
     * null model loader, transcoder or data provider; a null data provider fails only in the
     * getters below.
     */
    public ResourceLoadProviderImpl(SizedResourceFetcher<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder, DataProvider<T, Z> dataProvider) {
        this.modelLoader = modelLoader;
        this.transcoder = transcoder;
        this.dataProvider = dataProvider;
    }

    @Override
    public SizedResourceFetcher<A, T> getModelLoader() {
        return modelLoader;
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return transcoder;
    }

    @Override
    public ResourceLoader<File, Z> getCacheDecoder() {
        return dataProvider.getCacheDecoder();
    }

    @Override
    public ResourceLoader<T, Z> getSourceDecoder() {
        return dataProvider.getSourceDecoder();
    }

    @Override
    public Encoder<T> getSourceEncoder() {
        return dataProvider.getSourceEncoder();
    }

    @Override
    public ResourceEncoder<Z> getEncoder() {
        return dataProvider.getEncoder();
    }
}
