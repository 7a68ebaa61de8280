package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.calroto.atlas.messagetypes.threepartimage.ThreePartImageCellFactory;

/*
    Parcelable creator for ThreePartImageCellFactory.Info.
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

    /**
     * The three ints must be read in exactly the order they were written; reordering these lines
     * swaps the fields.
     */
    public ThreePartImageCellFactory.Info createInfo(Parcel parcel) {
        ThreePartImageCellFactory.Info info = new ThreePartImageCellFactory.Info();
        info.ˊ = parcel.readInt();
        info.ˋ = parcel.readInt();
        info.ˎ = parcel.readInt();
        return info;
    }

    public ThreePartImageCellFactory.Info[] newInfoArray(int count) {
        // Returns an array of the requested size with every slot null.
        return new ThreePartImageCellFactory.Info[count];
    }
}
