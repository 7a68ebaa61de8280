/*
 * Parcelable creator that restores a YakkerLocation by reading a platform Location from the parcel
 * and wrapping it. The parcel must therefore hold data written as a Location.
 */
package unnamed;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import com.teldanex.location.YakkerLocation;

/**
 * Parcelable creator for a YakkerLocation.
 */
public final class YakkerLocationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(final Parcel parcel) {
        return readLocation(parcel);
    }

    public YakkerLocation readLocation(final Parcel parcel) {
        return new YakkerLocation(Location.CREATOR.createFromParcel(parcel));
    }

    @Override
    public Object[] newArray(int size) {
        return newLocationArray(size);
    }

    public YakkerLocation[] newLocationArray(final int size) {
        // Elements start as null and are filled in by the caller.
        return new YakkerLocation[size];
    }
}
