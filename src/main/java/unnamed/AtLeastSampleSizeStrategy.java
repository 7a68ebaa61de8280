/*
 * Gives a downsampling factor equal to the smaller of the integer height and width ratios; target
 * sizes must be non-zero.
 */
package unnamed;

final class AtLeastSampleSizeStrategy extends Downsampler {
    @Override
    protected int computeSize(int srcWidth, int srcHeight, int targetWidth, int targetHeight) {
        return Math.min(srcHeight / targetHeight, srcWidth / targetWidth);
    }

    @Override
    public String getId() {
        return "AT_LEAST.com.bumptech.glide.load.data.bitmap";
    }
}
