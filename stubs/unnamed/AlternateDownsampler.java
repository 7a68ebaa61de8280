// Stands in for the image loader's at-most sampling strategy (an anonymous class in Glide's
// Downsampler): the smallest power of two that brings the image to the target size or below.
package unnamed;

final class AlternateDownsampler extends Downsampler {
    @Override
    protected int computeSize(int sourceWidth, int sourceHeight, int targetWidth, int targetHeight) {
        int maxIntegerFactor = (int) Math.ceil(Math.max(sourceHeight / (float) targetHeight, sourceWidth / (float) targetWidth));
        int lesserOrEqualSampleSize = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
        return lesserOrEqualSampleSize << (lesserOrEqualSampleSize < maxIntegerFactor ? 1 : 0);
    }

    @Override
    public String getId() {
        return "AT_MOST.com.bumptech.glide.load.data.bitmap";
    }
}
