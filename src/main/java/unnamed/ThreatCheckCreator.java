package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.configuration.ThreatCheck;

/**
 * newArray returns a real ThreatCheck[], so callers can cast the result to ThreatCheck[].
 */
public final class ThreatCheckCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new ThreatCheck(parcel, this);
    }

    @Override
    public Object[] newArray(int i) {
        return new ThreatCheck[i];
    }
}
