/*
 * Adds to DataProvider a Glide transcoder from Z to R and a fetcher from A to T.
 */
package unnamed;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

public interface ResourceLoadProvider<A, T, Z, R> extends DataProvider<T, Z> {
    ResourceTranscoder<Z, R> getTranscoder();

    SizedResourceFetcher<A, T> getModelLoader();
}
