/*
 * Lets Android rebuild Herd objects from a Parcel. The untyped createFromParcel and newArray
 * overrides delegate to createHerd, which calls Herd's Parcel constructor, and to newHerdArray,
 * which returns an all-null array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.Herd;

public final class HerdCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createHerd(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newHerdArray(size);
    }

    public Herd createHerd(Parcel parcel) {
        return new Herd(parcel);
    }



    public Herd[] newHerdArray(int length) {
        return new Herd[length];
    }

}
