/*
 * Holds one selectable channel and moves it between components as a Parcelable. Keys come from
 * decodeString, which rebuilds strings from the static encodedBytes table. The Herd constructor
 * and the key test in the four-argument constructor use the same decodeString arguments, so they
 * produce the same key. The parcel order is value, title, channelKey, description, imageUrl,
 * latitude, longitude, subtitle, selected, enabled. muted and unread are not written, so they are
 * false after unparceling.
 */
package com.dradetor.yak.data.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.adapter.ChannelSelectionAdapter;

import unnamed.ChannelCreator;
import unnamed.ValueHolder;

public class Channel extends ValueHolder implements Parcelable, ChannelSelectionAdapter.Item {

  private String title;
  /**
   * This initializer runs before every constructor body. The Parcel, Herd and four-argument
   * constructors then overwrite the key.
   */
  private String channelKey = (decodeString(3, (byte) encodedBytes[4], (byte) encodedBytes[10])).intern();
  private String description;
  private String subtitle;
  private String imageUrl;
  private boolean selected, enabled;
  private boolean muted;
  private boolean unread;
  private double latitude;
  private double longitude;

  private static final byte[] encodedBytes =
{
62,
-116,
-69,
84,
0,
-11,
7,
-15,
15,
-13,
1,
-15,
12};

public Channel(Parcel in) {
  this.value = in.readInt();
  this.title = in.readString();
  this.channelKey = in.readString();
  this.description = in.readString();
  this.imageUrl = in.readString();
  this.latitude = in.readDouble();
  this.longitude = in.readDouble();
  this.subtitle = in.readString();
  selected = in.readByte() != 0;
  enabled = in.readByte() != 0;
}

/**
 * Android uses this CREATOR to rebuild a Channel from a Parcel.
 */
public static final Creator<Channel> CREATOR = new ChannelCreator();

public Channel(Herd herd) {
  this.title = herd.getName();
  this.subtitle = herd.getName();
  this.description = herd.getDescription();
  this.imageUrl = herd.getImageUrl();
  channelKey = (decodeString(encodedBytes[10], (byte) encodedBytes[10], (byte) encodedBytes[4])).intern();
}

public Channel(String channelKey, String title, String subtitle, String description) {
  this.title = title;
  this.channelKey = channelKey;
  // Only a key equal to the Herd key copies title into subtitle. For any other key, subtitle stays
  // null.
  if (channelKey.equals(decodeString(encodedBytes[10], (byte) encodedBytes[10], (byte) encodedBytes[4]).intern())) {
    this.subtitle = title;
  }
  this.description = subtitle;
  this.imageUrl = description;
}
  public String getTitle() {
    return title;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public String getDescription() {
    return description;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public String getChannelKey() {
    return channelKey;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isMuted() {
    return muted;
  }

  public void setMuted(boolean muted) {
    this.muted = muted;
  }

  public void setUnread(boolean unread) {
    this.unread = unread;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int parcelableFlags) {
    // The write order must match the Parcel constructor's read order field for field.
    out.writeInt(this.value);
    out.writeString(this.title);
    out.writeString(this.channelKey);
    out.writeString(this.description);
    out.writeString(this.imageUrl);
    out.writeDouble(this.latitude);
    out.writeDouble(this.longitude);
    out.writeString(this.subtitle);
    // Each boolean takes one byte, and the reader treats any nonzero byte as true.
    if (selected) {
      out.writeByte((byte)1);
    } else {
      out.writeByte((byte)0);
    }
    if (enabled) {
      out.writeByte((byte)1);
    } else {
      out.writeByte((byte)0);
    }
  }

  /**
   * Requires TeldaNex.getInstance() to be ready, because the subtitle comes from its string
   * resources.
   */
  public static Channel createDefault() {
    // The key uses the same arguments as the field initializer, so it equals the initial key of a
    // new Channel. The subtitle comes from the public_herd string resource.
    return new Channel((decodeString(3, (byte) encodedBytes[4], (byte) encodedBytes[10])).intern(),
            (decodeString(encodedBytes[4], (byte) (encodedBytes[4] + 2), (byte) 24)).intern(),
            TeldaNex.getInstance().getString(R.string.public_herd), "");

  }

  // Each next character is derived from the previous one and the following entry of encodedBytes.
  private static String decodeString(int n, short n2, byte n3)
  {
    // The result length is 7 - n2 * 3: n2 = 0 gives 7 characters, n2 = 2 gives 1, and n2 = 3 makes
    // a negative size and throws NegativeArraySizeException.
    byte[] temp = new byte[7 - n2 * 3];
    // index is raised before each read, so the first entry read is 13 - 3n. Only length - 1
    // entries are read, and they must lie within the 13-byte table.
    int index = 12 - n * 3;
    int current = 72 - n3;
    int count = 0;

    while (true) {
      index++;
      temp[count] = (byte) current;
      if (++count == temp.length) {
        // The String(byte[], int hibyte) constructor sets each char's high byte to 0, so each byte
        // becomes one char.
        return new String(temp, 0);
      }
      current = current - encodedBytes[index] - 2;
    }
  }
}
