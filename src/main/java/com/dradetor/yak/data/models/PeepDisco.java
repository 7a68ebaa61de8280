/*
 * Holds one entry for PeepDiscoAdapter, with four strings filled either from a PersonaSummary or
 * from a Parcel. writeToParcel and the Parcel constructor use the same four-field order.
 */
package com.dradetor.yak.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import unnamed.PeepDiscoCreator;
import unnamed.PersonaSummary;

public class PeepDisco implements PeepDiscoAdapter.PeepDiscoItem, Parcelable {

  private String personaId;
  private String nickname;
  private String message;
  private String timestamp;

  /**
   * The no-argument constructor leaves all four fields null.
   */
  public PeepDisco() {
  }

  public PeepDisco(PersonaSummary s) {
    this.personaId = s.getPersonaId();
    this.nickname = s.getNickname();
    // The summary's status becomes message, and its most recent update becomes timestamp.
    this.message = s.getStatus();
    this.timestamp = s.getMostRecentUpdate();
  }

  /**
   * Read order must match writeToParcel: personaId, nickname, message, timestamp.
   */
  public PeepDisco(Parcel in) {

    personaId = in.readString();
    nickname = in.readString();
    message = in.readString();
    timestamp = in.readString();
  }

  public String getPersonaId() {
    return personaId;
  }

  public String getNickname() {
    return nickname;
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
    // timestamp is parceled but has no getter here.
    parcel.writeString(personaId);
    parcel.writeString(nickname);
    parcel.writeString(message);
    parcel.writeString(timestamp);
  }

  public static final Parcelable.Creator<PeepDisco> CREATOR = new PeepDiscoCreator();
}
