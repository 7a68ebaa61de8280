// Stands in for the image loader's no-sampling strategy (an anonymous class in Glide's
// Downsampler): images are decoded at full size.
package unnamed;

final class StrictDownsampler extends Downsampler {
    @Override
    protected int computeSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        return 0;
    }

    @Override
    public String getId() {
        return "NONE.com.bumptech.glide.load.data.bitmap";
    }
}
