/*
 * Holds one configurable check: an enabled flag, a title, a description and a tag array. Instances
 * are built from a ThreatCheck2 or read back from a Parcel. fromArray converts a ThreatCheck2
 * array one to one. writeToParcel and the private Parcel constructor must agree on a fixed field
 * order.
 */
package com.dradetor.yak.data.models.configuration;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.io.Serializable;

import unnamed.ThreatCheck2;
import unnamed.ThreatCheckCreator;

public class ThreatCheck implements Serializable, Parcelable {

    public boolean enabled = true;

    public String title;

    public String description;

    /**
     * Starts as an empty array rather than null, so a check built from a null source still has
     * non-null tags.
     */
    public String[] tags = new String[0];

    /**
     * The creator argument is not used; all reading happens in the private Parcel constructor.
     */
    public ThreatCheck(Parcel parcel, ThreatCheckCreator creator) {
        this(parcel);
    }

    public static ThreatCheck[] fromArray(ThreatCheck2[] checks) {
        // The output keeps the input's length and order; a null array throws at checks.length.
        ThreatCheck[] threatChecks = new ThreatCheck[checks.length];

        for (int i = 0; i < threatChecks.length; i++) {
            // A null element becomes a check with default values: enabled, null title and
            // description, and empty tags.
            threatChecks[i] = new ThreatCheck(checks[i]);
        }

        return threatChecks;
    }

    private ThreatCheck(@Nullable ThreatCheck2 obj) {

        if (obj != null) {
            // Each getter is passed the field's current default value.
            enabled = obj.getAllowContinue(enabled);
            title = obj.getTitle(title);
            description = obj.getMessage(description);
            tags = obj.getExpressions(tags);
        }
    }

    public static final Creator<ThreatCheck> CREATOR = new ThreatCheckCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as one byte, 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeString(title);
        dest.writeString(description);
        dest.writeStringArray(tags);
    }

    /**
     * Reads must follow the order of writeToParcel: flag byte, title, description, tags.
     */
    private ThreatCheck(Parcel obj) {
        enabled = obj.readByte() != 0;
        title = obj.readString();
        description = obj.readString();
        tags = obj.createStringArray();
    }

}
