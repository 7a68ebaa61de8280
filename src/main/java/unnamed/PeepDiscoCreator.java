/*
 * Rebuilds PeepDisco objects from a Parcel through PeepDisco's Parcel constructor, and makes
 * PeepDisco arrays of a given size with null slots, as Parcelable.Creator requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.data.models.PeepDisco;

public final class PeepDiscoCreator implements Parcelable.Creator<PeepDisco> {
  
  @Override
  public PeepDisco createFromParcel(Parcel in) {
    return createPeepDisco(in);
  }

  @Override
  public PeepDisco[] newArray(int size) {
    return newPeepDiscoArray(size);
  }

  public PeepDisco createPeepDisco(Parcel in) {
    return new PeepDisco(in);
  }

  public PeepDisco[] newPeepDiscoArray(int size) {
    return new PeepDisco[size];
  }
  
}
