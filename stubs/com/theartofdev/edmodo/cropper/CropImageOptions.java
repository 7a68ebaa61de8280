// Stands in for the image-cropper library's options, handed to the crop screen in its intent. The
// field names are the ones the app's crop screen and builder use.
package com.theartofdev.edmodo.cropper;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CropImageOptionsCreator;

@SuppressWarnings("unchecked")
public class CropImageOptions implements Parcelable {
    public static final Creator<CropImageOptions> CREATOR = new CropImageOptionsCreator();

    /** Guidelines shown in the crop window. */
    public CropImageView.Guidelines ˏ;
    /** Whether the crop window keeps the aspect ratio ʿ:ˈ. */
    public boolean ʾ;
    public int ʿ;
    public int ˈ;
    public int minCropWindowWidth;
    public int minCropWindowHeight;
    public int minCropResultWidth;
    public int minCropResultHeight;
    public int maxCropResultWidth;
    public int maxCropResultHeight;
    /** Title of the crop screen. */
    public String ᵔ;
    /** Tint of the crop screen's menu icons; 0 leaves them as they are. */
    public int ᵢ;
    /** Where the cropped image is written; Uri.EMPTY for a new file in the cache. */
    public Uri ⁱ;
    public Bitmap.CompressFormat ﹶ;
    /** Compression quality, 0 to 100. */
    public int ﹺ;
    /** Largest width and height of the written image; 0 keeps the cropped size. */
    public int ｰ;
    public int ʳ;
    /** True when the screen finishes without writing an image. */
    public boolean ʴ;
    /** Crop window to start with, in the image's pixels; null for the whole image. */
    public Rect ˆ;
    /** Rotation to start with in degrees; -1 keeps the image's own. */
    public int ˇ;
    /** Whether the image may be rotated, and also to the left. */
    public boolean ˡ;
    public boolean ˮ;
    /** Degrees of one rotation step. */
    public int ۥ;

    public CropImageOptions() {
        ˏ = CropImageView.Guidelines.ON_TOUCH;
        ʾ = false;
        ʿ = 1;
        ˈ = 1;
        minCropWindowWidth = 42;
        minCropWindowHeight = 42;
        minCropResultWidth = 40;
        minCropResultHeight = 40;
        maxCropResultWidth = 99999;
        maxCropResultHeight = 99999;
        ᵔ = "";
        ᵢ = 0;
        ⁱ = Uri.EMPTY;
        ﹶ = Bitmap.CompressFormat.JPEG;
        ﹺ = 90;
        ｰ = 0;
        ʳ = 0;
        ʴ = false;
        ˆ = null;
        ˇ = -1;
        ˡ = true;
        ˮ = false;
        ۥ = 90;
    }

    public CropImageOptions(Parcel in) {
        ˏ = CropImageView.Guidelines.values()[in.readInt()];
        ʾ = in.readByte() != 0;
        ʿ = in.readInt();
        ˈ = in.readInt();
        minCropWindowWidth = in.readInt();
        minCropWindowHeight = in.readInt();
        minCropResultWidth = in.readInt();
        minCropResultHeight = in.readInt();
        maxCropResultWidth = in.readInt();
        maxCropResultHeight = in.readInt();
        ᵔ = in.readString();
        ᵢ = in.readInt();
        ⁱ = in.readParcelable(Uri.class.getClassLoader());
        ﹶ = Bitmap.CompressFormat.valueOf(in.readString());
        ﹺ = in.readInt();
        ｰ = in.readInt();
        ʳ = in.readInt();
        ʴ = in.readByte() != 0;
        ˆ = in.readParcelable(Rect.class.getClassLoader());
        ˇ = in.readInt();
        ˡ = in.readByte() != 0;
        ˮ = in.readByte() != 0;
        ۥ = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ˏ.ordinal());
        dest.writeByte((byte) (ʾ ? 1 : 0));
        dest.writeInt(ʿ);
        dest.writeInt(ˈ);
        dest.writeInt(minCropWindowWidth);
        dest.writeInt(minCropWindowHeight);
        dest.writeInt(minCropResultWidth);
        dest.writeInt(minCropResultHeight);
        dest.writeInt(maxCropResultWidth);
        dest.writeInt(maxCropResultHeight);
        dest.writeString(ᵔ);
        dest.writeInt(ᵢ);
        dest.writeParcelable(ⁱ, flags);
        dest.writeString(ﹶ.name());
        dest.writeInt(ﹺ);
        dest.writeInt(ｰ);
        dest.writeInt(ʳ);
        dest.writeByte((byte) (ʴ ? 1 : 0));
        dest.writeParcelable(ˆ, flags);
        dest.writeInt(ˇ);
        dest.writeByte((byte) (ˡ ? 1 : 0));
        dest.writeByte((byte) (ˮ ? 1 : 0));
        dest.writeInt(ۥ);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Checks that the options make sense together, and throws if they don't. */
    public void ˊ() {
        if (ʿ <= 0 || ˈ <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        if (minCropWindowWidth < 0 || minCropWindowHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop window size to a number < 0");
        }
        if (minCropResultWidth < 0 || minCropResultHeight < 0) {
            throw new IllegalArgumentException("Cannot set min crop result size to a number < 0");
        }
        if (maxCropResultWidth < minCropResultWidth || maxCropResultHeight < minCropResultHeight) {
            throw new IllegalArgumentException("Cannot set max crop result size to smaller value than min crop result size");
        }
        if (ﹺ < 0 || ﹺ > 100) {
            throw new IllegalArgumentException("Cannot set output compress quality to a value out of 0 to 100");
        }
        if (ｰ < 0 || ʳ < 0) {
            throw new IllegalArgumentException("Cannot set request size to a number < 0");
        }
        if (ۥ < 0 || ۥ > 360) {
            throw new IllegalArgumentException("Cannot set rotation degrees value to a number < 0 or > 360");
        }
    }
}
