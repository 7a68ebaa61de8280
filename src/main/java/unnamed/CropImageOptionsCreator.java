/*
 * Builds CropImageOptions from a Parcel and sizes CropImageOptions arrays; the untyped Creator
 * methods only delegate to the typed helpers, which callers can use directly without casts.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageOptions;

/**
 * Parcelable creator for {@link CropImageOptions}
 */
public final class CropImageOptionsCreator implements Parcelable.Creator {

  /**
   * {@inheritDoc}
   */
  @Override
  public Object createFromParcel(Parcel parcel) {
    return createOptions(parcel);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object[] newArray(int size) {
    return newOptionsArray(size);
  }

  public CropImageOptions createOptions(Parcel parcel) {
    return new CropImageOptions(parcel);
  }

  public CropImageOptions[] newOptionsArray(int size) {
    // Elements start as null until the caller fills them.
    return new CropImageOptions[size];
  }
}
