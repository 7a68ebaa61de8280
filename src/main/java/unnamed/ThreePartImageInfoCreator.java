/*
 * Parcelable creator that rebuilds a three-part image Info from a parcel and makes typed arrays of
 * it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.layer.YYThreePartImageCellFactory;

/*
    Parcelable creator for YYThreePartImageCellFactory.Info.
 */

public final class ThreePartImageInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return createInfo(source);
    }

    @Override
    public Object[] newArray(int count) {
        return newInfoArray(count);
    }

    public YYThreePartImageCellFactory.Info createInfo(Parcel parcel) {
        YYThreePartImageCellFactory.Info info = new YYThreePartImageCellFactory.Info();
        // Three ints are read in the order rotation, width, height. The writing side must use the
        // same order, or the fields will be swapped.
        info.rotation = parcel.readInt();
        info.width = parcel.readInt();
        info.height = parcel.readInt();
        return info;
    }

    public YYThreePartImageCellFactory.Info[] newInfoArray(int count) {
        // The array is created empty, with every slot null, as the Parcelable contract expects.
        return new YYThreePartImageCellFactory.Info[count];
    }
}
