/*
 * Rebuilds CropImageUtils.ActivityResult objects from a Parcel and allocates typed arrays of them,
 * with the untyped Creator methods handing off to the typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.utility.CropImageUtils;

/**
 * {@code Parcelable} Creator object for {@code ActivityResult}.
 */
public final class ActivityResultCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return   createActivityResult(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newActivityResultArray(size);
    }

    /**
     * The ActivityResult parcel constructor does all the reading, so its field order must match
     * the order the object was written in.
     */
    public CropImageUtils.ActivityResult createActivityResult(Parcel parcel) {
        return new CropImageUtils.ActivityResult(parcel);
    }

    /**
     * The array comes back filled with nulls, and the caller fills in the slots.
     */
    public CropImageUtils.ActivityResult[] newActivityResultArray(int size) {
        return new CropImageUtils.ActivityResult[size];
    }
}
