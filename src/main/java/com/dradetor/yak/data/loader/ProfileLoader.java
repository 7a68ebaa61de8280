/*
 * Loads one user's profile through a loader that reads cached rows, fetches from the network and
 * writes back what it fetched. A fetch turns the network response into a PhotoLoader, with any
 * linked accounts as MediaItem entries. Saving stores the row under the user id and, for the
 * current user, also copies its fields into ProfileManager and PrefsStore, which later cache reads
 * use to fill gaps. The nested Builder writes the current-user flag and user id into a Bundle, and
 * its static readers get them back with the same computed keys.
 */
package com.dradetor.yak.data.loader;

import android.os.Bundle;
import android.content.Context;
import android.text.TextUtils;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.data.db.helper.ProfileTableHelper;
import com.dradetor.yak.managers.ProfileManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import unnamed.LinkedAccount;
import unnamed.MediaItem;
import unnamed.PhotoLoader;
import unnamed.PrefsStore;
import unnamed.ProfileResponse;

/**
 * Loads a user's profile: cached rows come from getResult, fresh data from the network in
 * loadInBackground, and non-null results are persisted by setResult.
 */
public class ProfileLoader extends BaseLoader<PhotoLoader> {

  @Inject public ProfileManager mProfileManager;
  @Inject public PrefsStore mYakkerPrefs;

  private boolean isCurrentUser;
  private String userId;

  public ProfileLoader(final Context context, final boolean currentUser,
      final String userId) {
    super(context);
    this.isCurrentUser = currentUser;
    this.userId = userId;

    // Injection runs last, so the injected managers are null until the constructor returns, and no
    // method here may use them before that.
    getService().inject(this);
  }

  public PhotoLoader fetchProfile() {
    try {
      // The current user is requested by the stored token, anyone else by userId.
      return (toProfile(this.isCurrentUser ?
          NetworkBridge.getInstance()
              .createProfileWithStatusRequest(mProfileManager.getToken())
              .execute() :
          NetworkBridge.getInstance()
              .createProfileWithStatusRequest(userId)
              .execute()));
    } catch (Exception e) {
      // Any failure, including a null response reaching toProfile, yields null, which setResult
      // then ignores.
      return null;
    }
  }

  @Override protected PhotoLoader getResult() {
    return loadFromCache();
  }

  protected PhotoLoader loadFromCache() {
    final PhotoLoader profile =
        ProfileTableHelper.loadUserProfile(this.userId);

    if (!isCurrentUser) {
      return profile;
    } else {
      // With no cached row the current user still gets a profile, built from values stored in
      // ProfileManager and PrefsStore, with no media items.
      if (profile == null) {
        return new PhotoLoader(this.userId, mProfileManager.getStoredName(),
            mYakkerPrefs.getLimit(), mProfileManager.getSecret(), null,
            mProfileManager.getExpiration(), mProfileManager.getCountry(),
            mProfileManager.hasSavedSecret(), mProfileManager.isMuted(),
            mProfileManager.isHidden(), mProfileManager.isNotified(),
            mProfileManager.getRetryCount());
      } else {
        // The cached vote count is replaced by the stored retry count, so the stored value wins
        // over the row.
        profile.setVotes(mProfileManager.getRetryCount());
        return profile;
      }
    }
  }

  @Override protected boolean isResultEmpty() {
    final PhotoLoader profile = loadFromCache();
    // Emptiness is judged by a fresh cache read, not by the last loaded result, and a profile with
    // an empty image URL counts as empty.
    return (profile == null || TextUtils.isEmpty(profile.getImageUrl()));
  }

  @Override protected void setResult(final PhotoLoader profile) {
    // A failed fetch arrives here as null and leaves both the cache and the stored settings
    // unchanged.
    if (profile == null || profile.getImageUrl() == null) {
      return;
    }

    ProfileTableHelper.saveProfile(profile, this.userId);

    if (isCurrentUser) {
      mProfileManager.setToken(profile.getImageUrl());

      final String baseUrl = profile.getBaseUrl();
      if (!TextUtils.isEmpty(baseUrl)) {
        mProfileManager.setStoredName(baseUrl);
      }

      mProfileManager.setSecret(profile.getTitle());
      // Auto-login, muted and hidden are taken from the profile only while the stored flag is
      // false, so once true they are not cleared here.
      if (!mProfileManager.hasSavedSecret()) {
        mProfileManager.setAutoLogin(profile.isHidden());
      }

      if (!mProfileManager.isMuted()) {
        mProfileManager.setMuted(profile.isPinned());
      }

      if (!mProfileManager.isHidden()) {
        mProfileManager.setHidden(profile.isStarred());
      }

      mYakkerPrefs.setLimitValue(String.valueOf(profile.getIndex()));
      mProfileManager.setDisplayName(profile.getCaption());
      mProfileManager.setCountry(profile.getAuthor());
      mProfileManager.setNotified(profile.isEdited());
      mProfileManager.setRetryCount(profile.getVotes());
    }
  }

  @Override public PhotoLoader loadInBackground() {
    return fetchProfile();
  }

  private PhotoLoader toProfile(final ProfileResponse profile) {
    // Without a persona id there is no profile, and the caller gets null.
    final String key = profile.getPersonaId();
    if (TextUtils.isEmpty(key)) {
      return null;
    }

    final List<MediaItem> mediaItems = new ArrayList<>();
    final LinkedAccount[] socialNetworks = profile.getExternalProfiles();
    // A null array of external profiles gives an empty media list rather than null.
    if (socialNetworks != null) {
      for (LinkedAccount account : socialNetworks) {
        String userKey = account.getKey();
        int type = account.getNetwork();
        mediaItems.add(new MediaItem(userKey, type, account.getAccount(),
            MediaItem.typeName(type), account.getUrl()));
      }
    }

    return new PhotoLoader(key, profile.getNickname(), profile.getYakarma(),
        profile.getBio(), mediaItems, profile.getStatus(),
        profile.getStatusUpdated(), profile.isBioSet(), profile.isPhotoSet(),
        profile.isExternalProfilesSet(), profile.isIdentityStatus(),
        profile.getViewCount());
  }

  public static class Builder extends BundleArgsBuilder {

    private static final byte[] KEY_DATA = {18, 47, 40, -66, -13, 15, -8, -8, 19, 15, -9, 3, 8, 5, 17,
        -26, 26, 9, -13, 15, -8, -8, 16, 18, -3, 10};

    public Builder(boolean currentUser) {
      // Each key is rebuilt on every call, and the writer and reader pass identical arguments so
      // both reach the same key.
      mArgs.putBoolean(decodeKey((byte) -KEY_DATA[4], (short) 0, (byte) 1).intern(), currentUser);
    }

    public Builder putString(String uid) {
      mArgs.putString(decodeKey((short) -1, (short) 0, (byte) 0).intern(), uid);
      return this;
    }

    public static boolean readCurrentUser(Bundle args) {
      return args.getBoolean(decodeKey((byte) -KEY_DATA[4], (short) 0, (byte) 1).intern());
    }

    public static String readString(Bundle args) {
      return args.getString(decodeKey((short) -1, (short) 0, (byte) 0).intern());
    }

    // Rebuilds a bundle key from KEY_DATA, starting at the given offset.
    private static String decodeKey(short offset, short seed, byte size) {
      // The key has 15 - size * 6 bytes, so size 0 gives 15 and size 1 gives 9, and its first byte
      // is 65 - seed * 4.
      final int length = 15 - size * 6;
      final byte[] out = new byte[length];
      int position = offset + 4;
      int value = 65 - seed * 4;
      for (int index = 0; ; index++) {
        out[index] = (byte) value;
        if (index == length - 1) {
          break;
        }
        position++;
        // Each next byte is the previous one minus the table entry plus 4, reading the table from
        // offset + 5 onward.
        value = value - KEY_DATA[position] + 4;
      }
      return new String(out, 0);
    }
  }
}
