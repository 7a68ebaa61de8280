package com.dradetor.yak.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.PeepDiscoCreator;
import unnamed.PersonaSummary;

public class PeepDisco implements PeepDiscoAdapter.PeepDiscoItem, Parcelable {

  private String name;
  private String avatarUrl;
  private String message;
  private String timestamp;

  public PeepDisco() {
  }

  /**
   * Null summary values stay null, and writeString and readString pass nulls through parceling.
   */
  public PeepDisco(PersonaSummary s) {
    this.name = s.getPersonaId();
    this.avatarUrl = s.getNickname();
    this.message = s.getStatus();
    this.timestamp = s.getMostRecentUpdate();
  }

  /**
   * Read order must match writeToParcel: name, avatarUrl, message, timestamp.
   */
  public PeepDisco(Parcel in) {

    name = in.readString();
    avatarUrl = in.readString();
    message = in.readString();
    timestamp = in.readString();
  }

  public String getName() {
    return name;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(name);
    parcel.writeString(avatarUrl);
    parcel.writeString(message);
    parcel.writeString(timestamp);
  }

  public static final Parcelable.Creator<PeepDisco> CREATOR = new PeepDiscoCreator();
}
