// Stands in for the image loader's engine job listener (Glide's package-private
// EngineJobListener): told when an AsyncResourceJob completes or is cancelled.
package unnamed;

interface EngineJobListener {
    void onEngineJobComplete(DigestContributor key, EngineResource<?> resource);

    void onEngineJobCancelled(AsyncResourceJob job, DigestContributor key);
}
