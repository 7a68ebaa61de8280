/*
 * Creates Yak objects for Parcelable: createFromParcel builds a Yak through its Parcel
 * constructor, and newArray returns a Yak array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.Yak;

public final class YakCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel){
        return readYak(parcel);
    }
    @Override
    public Object[] newArray(int i){
        return newYakArray(i);
    }
    public Yak readYak(Parcel parcel){
        return new Yak(parcel);
    }
    public Yak[] newYakArray(int i){
        return new Yak[i];
    }
}
