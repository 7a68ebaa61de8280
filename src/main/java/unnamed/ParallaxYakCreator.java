package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.ParallaxYak;

/**
 * newArray returns a real ParallaxYak[], so callers can cast the result to ParallaxYak[].
 */
public final class ParallaxYakCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ParallaxYak(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new ParallaxYak[i];
    }
}
