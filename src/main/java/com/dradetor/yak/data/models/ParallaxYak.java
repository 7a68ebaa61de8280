/*
 * Yak subtype rebuilt only from a Parcel, whose count() is fixed at Integer.MIN_VALUE + 1, that is
 * -2147483647.
 */
package com.dradetor.yak.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Countable;
import unnamed.ParallaxYakCreator;

public class ParallaxYak extends Yak implements Countable{

  public static final Parcelable.Creator<ParallaxYak> CREATOR = new ParallaxYakCreator();

  public ParallaxYak(Parcel parcel) {
    super(parcel);
  }

  @Override
  public int count() {
    return Integer.MIN_VALUE +1;
  }
}
