/*
 * Collects crop settings for an image URI and turns them into an Intent that opens
 * ImageCropActivity or a given activity class, started with request code 203; ActivityResult
 * carries the crop outcome back as a Parcelable. Most settings go into a CropImageOptions object,
 * while outputPath, noOutput and title stay on the builder and travel only as separate extras.
 * Extra keys and the error message are not stored as literals but rebuilt from byte tables each
 * time they are needed. A caller makes a builder through builderOf, chains setters, then calls
 * getIntent or start.
 */
package com.dradetor.yak.utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dradetor.yak.ui.activity.ImageCropActivity;

import unnamed.ActivityResultCreator;

/**
 * Builder utility class to set configuration properties for CropImage Activity.
 */
public final class CropImageUtils {
    /**
     * Start crop image activity builder for the given image URI.<br>
     * To start cropping an image from an Activity call <link>ImageCropBuilder.start(Activity)</link>.<br>
     * Or to start cropping an image from a Fragment call <link>ImageCropBuilder.start(Fragment, Activity)</link>.
     *
     * @param imageUri the image URI to crop; must not be null or empty
     */
    public static ImageCropBuilder builderOf(@NonNull Uri imageUri) {
        // A null URI and Uri.EMPTY are both rejected with the same IllegalArgumentException, so
        // callers cannot tell the two apart by its message.
        if(imageUri == null) {
            byte[] bytes = encodedBytes;
            String message = decodeString((byte)bytes[9], (byte)bytes[17], (byte)bytes[9]).intern();
            throw new IllegalArgumentException(message);
        }

        // Uri.equals compares the string form, so only a URI whose whole text is empty matches
        // Uri.EMPTY here.
        if(!imageUri.equals(Uri.EMPTY)) {
            return new ImageCropBuilder(imageUri);
        }

        byte[] bytes = encodedBytes;
        String message = decodeString((byte)bytes[9], (byte)bytes[17], (byte)bytes[9]).intern();
        throw new IllegalArgumentException(message);
    }

    public static final class ActivityResult implements Parcelable {
        public static final Creator<ActivityResult> CREATOR = new ActivityResultCreator();

        private final Uri uri;

        private final Exception error;

        private final float[] cropPoints;

        private final Rect cropRect;

        private final int rotation;

        public ActivityResult(Uri uri, Exception error, float[] cropPoints, Rect cropRect, int rotation) {
            this.uri = uri;
            this.error = error;
            this.cropPoints = cropPoints;
            this.cropRect = cropRect;
            this.rotation = rotation;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other shifts every later field.
         */
        public ActivityResult(Parcel in) {
            this.uri = in.readParcelable(Uri.class.getClassLoader());
            // The error travels through Java serialization, so any Exception subclass put here
            // must be serializable along with everything it references.
            this.error = (Exception) in.readSerializable();
            this.cropPoints = in.createFloatArray();
            this.cropRect = in.readParcelable(Rect.class.getClassLoader());
            this.rotation = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.uri, flags);
            dest.writeSerializable(this.error);
            dest.writeFloatArray(this.cropPoints);
            dest.writeParcelable(this.cropRect, flags);
            dest.writeInt(this.rotation);
        }
    }

    public static final class ImageCropBuilder {
        private static final byte[] encodedKeys = {60, 34, -115, -97, 14, -4, 0, 14, -23, 3, -13, 5, -3, 25, -26, 11, -4, -3, 17, -29, -3, 11, -9, 12, -18, 12, -14, 10, 12, -6, -12, -7, 15, 11, -13, -5, 5, -4, -16, 1, 14, -4, 0, 14, -23, 3, -13, 5, -3, 25, -27, 18, -5, -3, -18, 29, -13, -5, 5, -4, -16, 1, 14, -4, 0, 14, -23, 3, -13, 5, -3, 25, -27, 18, -5, -3, -18, 29, -17, 0, 3, -12, 5, -2, 4, 14, -4, 0, 14, -23, 3, -13, 5, -3, 25, -26, 14, -10, -1, 18, -16, -16, 18, -13};
        private static int decodeSeed = 1;

        private final Uri sourceUri; // the image URI to crop

        private final CropImageOptions options; //  crop image options
        private boolean noOutput;
        private String title;
        private String outputPath;

        /**
         * Private so builders come only from builderOf, which has already rejected null and empty
         * URIs.
         */
        private ImageCropBuilder(@NonNull Uri sourceUri) {
            this.sourceUri = sourceUri;
            this.options = new CropImageOptions();
        }

        /**
         * Get the intent to start crop image activity for the given image.
         */
        public Intent getIntent(@NonNull Context context) {
            // Uses ImageCropActivity as the target; the two-argument form lets a caller send the
            // same extras to another activity.
            return this.getIntent(context, ImageCropActivity.class);
        }

        /**
         * Get the intent to start the given target activity for the given image.
         */
        public Intent getIntent(@NonNull Context context, @Nullable Class<?> activityClass) {
            this.options.ˊ();
            Intent intent = new Intent();
            intent.setClass(context, activityClass);
            // Each key is rebuilt on every call from encodedKeys and decodeSeed; the receiving
            // activity must read the extras under the same keys.
            String key = decodeKey((byte)encodedKeys[0], (byte)decodeSeed, (byte)encodedKeys[6]);
            intent.putExtra(key, outputPath);
            key = decodeKey((byte)(decodeSeed | 0x2c), (byte)encodedKeys[6], (byte)-encodedKeys[31]);
            intent.putExtra(key, sourceUri);
            key = decodeKey((byte)-encodedKeys[8], (byte)encodedKeys[6], (byte)((byte)encodedKeys[6] | 8));
            intent.putExtra(key, options);
            key = decodeKey((byte)(decodeSeed | 0x50), (byte)encodedKeys[6], (byte)-encodedKeys[29]);
            intent.putExtra(key, noOutput);
            key = decodeKey((byte)encodedKeys[6], (byte)encodedKeys[6], (byte)encodedKeys[84]);
            intent.putExtra(key, title);
            return intent;
        }

        /**
         * Start crop image activity for the given image.
         */
        public void start(@NonNull Activity activity) {
            this.options.ˊ();
            // The result comes back to this activity's onActivityResult with request code 203.
            activity.startActivityForResult(this.getIntent(activity), 203);
        }

        /**
         * Start crop image activity for the given image.
         */
        public void start(@NonNull Fragment fragment, @NonNull Activity activity) {
            this.options.ˊ();
            // The activity only supplies the Context for the Intent; the result is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(this.getIntent(activity), 203);
        }

        /**
         * Only stored on the builder and sent as an extra, not copied into the options.
         */
        public ImageCropBuilder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public ImageCropBuilder setCropCallback(@NonNull CropImageView.Guidelines callback) {
            this.options.ˏ = callback;
            return this;
        }

        public ImageCropBuilder setAllowRotation(boolean allowRotation) {
            this.options.ʾ = allowRotation;
            return this;
        }

        public ImageCropBuilder setAspectRatio(int aspectRatioX, int aspectRatioY) {
            this.options.ʿ = aspectRatioX;
            this.options.ˈ = aspectRatioY;
            return this;
        }

        public ImageCropBuilder setFileName(String fileName) {
            this.options.ᵔ = fileName;
            return this;
        }

        public ImageCropBuilder setMaxZoom(int maxZoom) {
            this.options.ᵢ = maxZoom;
            return this;
        }

        /**
         * Like title and outputPath, this flag reaches the target only as an extra.
         */
        public ImageCropBuilder setNoOutput(boolean noOutput) {
            this.noOutput = noOutput;
            return this;
        }

        public ImageCropBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        // Builds an intent extra key from the encoded table: each next char adds the table entry plus one.
        private static String decodeKey(int indexSeed, int valueSeed, byte lengthSeed) {
            byte[] source = encodedKeys;
            // Output length is lengthSeed + 16, so a lengthSeed of 0 gives 16 bytes; the table is
            // read from 85 - indexSeed onward for length - 1 entries, and those must lie inside
            // encodedKeys.
            int length = lengthSeed + 16;
            int position = 0;
            // The first byte comes straight from valueSeed; only the bytes after it use table
            // entries.
            int value = 67 - valueSeed * 2;
            int index = 85 - indexSeed;
            byte[] result = new byte[length];
            int last = length - 1;

            while (true) {
                result[position] = (byte) value;
                // The post-increment compares the position just written, so the loop stops after
                // filling the last slot and never reads a table entry past the final byte.
                if (position++ == last) {
                    break;
                }
                value = value + source[index] + 1;
                index++;
            }
            // The hibyte constructor puts each byte in the low 8 bits of a char with a high byte
            // of 0, so no charset is involved; intern returns the shared pooled instance.
            return new String(result, 0).intern();
        }
    }

    private static final byte[] encodedBytes = {21, -22, 99, -71, -31, 7, 71, -79, -10, 0, -3, 82, -68, -5, 67, -80, -3, -1, 76, -80, -9, 7, -2, 74, -81, -5, 80, -71, -10, -5, -6, -7};

    // Builds a message from the encoded table: each next char subtracts the table entry plus two.
    private static String decodeString(int lengthSeed, byte offset, int startSeed) {
        byte[] source = encodedBytes;
        // The index is incremented before the first subtraction, so the first table entry used is
        // at offset + 5.
        int index = offset + 4;
        int value = startSeed * 4 + 85;
        // Length falls by three for each step of lengthSeed, so a lengthSeed of 3 gives 20 chars;
        // the seed must keep the length at 1 or more, because a zero-length array would be written
        // past its end.
        int length = 29 - lengthSeed * 3;
        int position = 0;
        byte[] result = new byte[length];

        while (true) {
            result[position++] = (byte) value;
            index++;
            if (position == length) {
                return new String(result, 0);
            }
            // Bytes wrap on the cast, so only the low 8 bits of the running value matter.
            value = value - source[index] - 2;
        }
    }
}
