/*
 * Parcelable.Creator for AtlasAddressBar.SavedState: createFromParcel builds a SavedState from the
 * parcel through its two-argument constructor, and newArray returns a SavedState array of the
 * requested size with null slots.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calroto.atlas.AtlasAddressBar;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return this.newStateArray(size);
    }

    public SavedStateCreator() {
        super();
    }

    public AtlasAddressBar.SavedState readState(Parcel parcel) {
        // The parcel is read by the SavedState constructor, so the read order is defined there.
        return new AtlasAddressBar.SavedState(parcel, null);
    }

    public AtlasAddressBar.SavedState[] newStateArray(int size) {
        return new AtlasAddressBar.SavedState[size];
    }
}
