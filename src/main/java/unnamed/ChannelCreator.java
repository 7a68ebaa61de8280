package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.Channel;

/**
 * newArray returns a real Channel[], so callers can cast the result to Channel[].
 */
public final class ChannelCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return new Channel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return new Channel[i];
    }
}
