/*
 * Models one entry of the herd list, which may be a saved place, a herd copied from the server
 * listing, a group header or a placeholder. The factory methods set the flags that tell these
 * kinds apart, and the Herd2 constructor copies server fields. The parcel constructor and
 * writeToParcel move every field between screens. Display text falls back from display name to
 * title to name.
 */
package com.dradetor.yak.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.UUID;

import unnamed.Herd2;
import unnamed.HerdCreator;
import unnamed.Positioned;

/**
 * A herd as the app keeps it: a saved place or a server herd, a group header or a placeholder row
 * in the herd list. The persisted fields are the ones HerdMapper writes to MyPeeksTable.
 */
public class Herd implements Positioned, Parcelable {

    /**
     * The platform uses this to rebuild herds from a parcel.
     */
    public static final Creator<Herd> CREATOR = new HerdCreator();

    private String mId;
    /**
     * Boxed so that a herd not yet stored can have no row id; getPeekNumber turns that into 0.
     */
    private Integer mRowId;
    private String mName;
    private String mTitle;
    private String mDisplayName;
    private String mDescription;
    private String mImageUrl;
    /**
     * Starts empty rather than null, so getKey and getChannel give an empty string until a key is
     * set.
     */
    private String mKey = "";
    private String mGroupName;
    private String mLatitude;
    private String mLongitude;
    private String mStatus = "";
    private String mType;
    private String mYakId;
    private String mHandle;
    private String mColor;
    private int mMemberCount;
    private int mPosition;
    private boolean mActive;
    private boolean mHasActiveChild;
    private boolean mDirty;
    private boolean mFeatured;
    private boolean mHidden;
    private boolean mJoined;
    private boolean mMuted;
    private boolean mModerator;
    private boolean mNotificationsEnabled;
    private boolean mOwner;
    private boolean mDefaultHerd;
    private boolean mPrivate;
    private boolean mVerified;
    private boolean mPlaceholder;
    private boolean mHeader;
    /**
     * A new herd starts followed, open to posting and read. The Herd2 constructor overwrites the
     * last two from the server.
     */
    private boolean mMyHerd = true;
    private boolean mPhotoHerd;
    private boolean mPostingAllowed = true;
    private boolean mReadOnly;
    private boolean mRead = true;

    /**
     * Leaves every field at its declared default; the static factories build on this.
     */
    public Herd() {
    }

    /**
     * Copies a herd as the server lists it.
     */
    public Herd(Herd2 herd) {
        mId = herd.getHerdID();
        // The server title fills both name and title.
        mName = herd.getTitle();
        mTitle = herd.getTitle();
        mDescription = herd.getDescription();
        mLatitude = herd.getLatitude();
        mLongitude = herd.getLongitude();
        // Photo support, posting and visited state come straight from the server flags.
        mPhotoHerd = herd.isPhotosEnabled();
        mPostingAllowed = herd.canSubmit();
        // Stored as the inverse: a herd that cannot be replied to is read-only.
        mReadOnly = !herd.canReply();
        mRead = herd.isVisited();
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    public Herd(Parcel in) {
        mId = in.readString();
        // readValue pairs with writeValue, so a null row id survives the trip.
        mRowId = (Integer) in.readValue(Integer.class.getClassLoader());
        mName = in.readString();
        mTitle = in.readString();
        mDisplayName = in.readString();
        mDescription = in.readString();
        mImageUrl = in.readString();
        mKey = in.readString();
        mGroupName = in.readString();
        mLatitude = in.readString();
        mLongitude = in.readString();
        mStatus = in.readString();
        mType = in.readString();
        mYakId = in.readString();
        mHandle = in.readString();
        mColor = in.readString();
        mMemberCount = in.readInt();
        mPosition = in.readInt();
        // The array length must match the twenty flags writeToParcel packs, and each index maps to
        // the same field as its position there.
        boolean[] flags = new boolean[20];
        in.readBooleanArray(flags);
        mActive = flags[0];
        mHasActiveChild = flags[1];
        mDirty = flags[2];
        mFeatured = flags[3];
        mHidden = flags[4];
        mJoined = flags[5];
        mMuted = flags[6];
        mModerator = flags[7];
        mNotificationsEnabled = flags[8];
        mOwner = flags[9];
        mDefaultHerd = flags[10];
        mPrivate = flags[11];
        mVerified = flags[12];
        mPlaceholder = flags[13];
        mHeader = flags[14];
        mMyHerd = flags[15];
        mPhotoHerd = flags[16];
        mPostingAllowed = flags[17];
        mReadOnly = flags[18];
        mRead = flags[19];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        // writeValue keeps null apart from a number, which writeInt could not do.
        dest.writeValue(mRowId);
        dest.writeString(mName);
        dest.writeString(mTitle);
        dest.writeString(mDisplayName);
        dest.writeString(mDescription);
        dest.writeString(mImageUrl);
        dest.writeString(mKey);
        dest.writeString(mGroupName);
        dest.writeString(mLatitude);
        dest.writeString(mLongitude);
        dest.writeString(mStatus);
        dest.writeString(mType);
        dest.writeString(mYakId);
        dest.writeString(mHandle);
        dest.writeString(mColor);
        dest.writeInt(mMemberCount);
        dest.writeInt(mPosition);
        // The flags travel as one array. Adding a flag means lengthening it here and in the parcel
        // constructor, at the same position.
        dest.writeBooleanArray(new boolean[] {mActive, mHasActiveChild, mDirty, mFeatured, mHidden, mJoined, mMuted,
                mModerator, mNotificationsEnabled, mOwner, mDefaultHerd, mPrivate, mVerified, mPlaceholder, mHeader,
                mMyHerd, mPhotoHerd, mPostingAllowed, mReadOnly, mRead});
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no content flags are reported.
        return 0;
    }

    /**
     * A group header row; its id and title are the group's title.
     */
    public static Herd create(String title) {
        Herd herd = new Herd();
        // The title doubles as the id, so two headers with the same title share an id.
        herd.mId = title;
        herd.mTitle = title;
        herd.mHeader = true;
        return herd;
    }

    /**
     * A herd the user saves at a place, under a new random id.
     */
    public static Herd create(String name, String latitude, String longitude) {
        Herd herd = new Herd();
        // A random UUID keeps saved places apart even when they have the same name and
        // coordinates.
        herd.mId = UUID.randomUUID().toString();
        herd.mName = name;
        herd.mTitle = name;
        herd.mLatitude = latitude;
        herd.mLongitude = longitude;
        herd.mOwner = true;
        return herd;
    }

    public static Herd createPlaceholder() {
        Herd herd = new Herd();
        // Only the id and the placeholder flag are set. Title and name stay null, so getTitle and
        // getDisplayName return null.
        herd.mId = UUID.randomUUID().toString();
        herd.mPlaceholder = true;
        return herd;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setRowId(Integer rowId) {
        mRowId = rowId;
    }

    /**
     * The same id as getId: the one MyPeeksTable keeps, so a saved herd keeps its key.
     */
    public String getHerdId() {
        return mId;
    }

    public void setHerdId(String herdId) {
        mId = herdId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    @Override
    public String getTitle() {
        // An empty or null title falls back to the name; for example, title "" and name "Campus"
        // gives "Campus".
        return TextUtils.isEmpty(mTitle) ? mName : mTitle;
    }

    public String getDisplayName() {
        // Chains on getTitle, so the order is display name, then title, then name.
        return TextUtils.isEmpty(mDisplayName) ? getTitle() : mDisplayName;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setGroupName(String groupName) {
        mGroupName = groupName;
    }

    public String getLatitude() {
        return mLatitude;
    }

    public void setLatitude(String latitude) {
        mLatitude = latitude;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public void setLongitude(String longitude) {
        mLongitude = longitude;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getYakId() {
        return mYakId;
    }

    /**
     * The key of the group the herd is listed under.
     */
    public String getChannel() {
        // Returns the key field, the same value as getKey.
        return mKey;
    }

    /**
     * A header row's action follows its group's name.
     */
    public String getActionLabel() {
        // Returns the name field unchanged, without getTitle's fallback.
        return mName;
    }

    public void setHandle(String handle) {
        mHandle = handle;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public int getMemberCount() {
        return mMemberCount;
    }

    public void setMemberCount(int memberCount) {
        mMemberCount = memberCount;
    }

    public int getPeekNumber() {
        // A herd with no row id reports 0.
        return mRowId == null ? 0 : mRowId;
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setHasActiveChild(boolean hasActiveChild) {
        mHasActiveChild = hasActiveChild;
    }

    public boolean isDirty() {
        return mDirty;
    }

    public void setDirty(boolean dirty) {
        mDirty = dirty;
    }

    public boolean isFeatured() {
        return mFeatured;
    }

    public void setFeatured(boolean featured) {
        mFeatured = featured;
    }

    public boolean isHidden() {
        return mHidden;
    }

    public void setHidden(boolean hidden) {
        mHidden = hidden;
    }

    public boolean isJoined() {
        return mJoined;
    }

    public void setJoined(boolean joined) {
        mJoined = joined;
    }

    public boolean isMuted() {
        return mMuted;
    }

    public void setMuted(boolean muted) {
        mMuted = muted;
    }

    public boolean isModerator() {
        return mModerator;
    }

    public void setModerator(boolean moderator) {
        mModerator = moderator;
    }

    public boolean isNotificationsEnabled() {
        return mNotificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        mNotificationsEnabled = notificationsEnabled;
    }

    public boolean isOwned() {
        return mOwner;
    }

    public void setOwner(boolean owner) {
        mOwner = owner;
    }

    public boolean isRemovable() {
        // Default herds are the only ones that cannot be removed.
        return !mDefaultHerd;
    }

    public void setDefaultHerd(boolean defaultHerd) {
        mDefaultHerd = defaultHerd;
    }

    public boolean isPrivate() {
        return mPrivate;
    }

    public boolean isPublic() {
        // Always the inverse of isPrivate; both read one field.
        return !mPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        mPrivate = isPrivate;
    }

    public boolean isVerified() {
        return mVerified;
    }

    public void setVerified(boolean verified) {
        mVerified = verified;
    }

    public boolean isPlaceholder() {
        return mPlaceholder;
    }

    public void setPlaceholder(boolean placeholder) {
        mPlaceholder = placeholder;
    }

    public boolean isHeader() {
        return mHeader;
    }

    public boolean isFollowed() {
        // Reads the same field that setMyHerd writes.
        return mMyHerd;
    }

    public void setMyHerd(boolean myHerd) {
        mMyHerd = myHerd;
    }

    public boolean isPhotoHerd() {
        return mPhotoHerd;
    }

    public boolean isPostingAllowed() {
        return mPostingAllowed;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public boolean isRead() {
        return mRead;
    }

    /**
     * A herd saved at a place carries its coordinates.
     */
    public boolean isLocationHerd() {
        // Both coordinates must be non-empty; one alone does not count. For example, latitude
        // "1.0" with an empty longitude gives false.
        return !TextUtils.isEmpty(mLatitude) && !TextUtils.isEmpty(mLongitude);
    }

    public boolean isSearchable() {
        // Only place herds count as searchable.
        return isLocationHerd();
    }
}
