/*
 * Backs a profile list adapter whose rows are ListItem objects at fixed positions: the photo at 0,
 * the header at 1, and after them either a social section or, for the user's own profile, four
 * past-content rows followed by the social section. The constructor seeds the first two rows.
 * setProfile fills the header, past-content and social rows from a PhotoLoader and appends a
 * divider, while setHandle, setStatus and setBio patch single header fields. getItemViewType maps
 * positions to view types using the same index constants, and getLayoutId and buildViewHolder turn
 * each type into a layout and a holder.
 */
package com.dradetor.yak.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePastContentHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePastContentItemViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfilePhotoViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialHeaderViewHolder;
import com.dradetor.yak.ui.adapter.viewholder.profile.ProfileSocialLinkViewHolder;

import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.DividerViewHolder;
import unnamed.MediaItem;
import unnamed.PhotoLoader;

public class ProfileAdapter extends Adapter<ProfileAdapter.ListItem> {

	/**
	 * Read by setProfile to decide whether the social section appears with no links, and handed to
	 * some view holders when they are created.
	 */
	private boolean mEditMode;

	/**
	 * Set only in the constructor; through showPastContent it moves the social header from
	 * position 2 to 6.
	 */
	private boolean mIsSelf;

	private static final int VIEW_TYPE_PHOTO = 0;

	private static final int VIEW_TYPE_HEADER = 1;

	private static final int VIEW_TYPE_SOCIAL_HEADER = 2;

	private static final int VIEW_TYPE_SOCIAL_LINK = 3;

	private static final int VIEW_TYPE_PAST_CONTENT_HEADER = 4;

	private static final int VIEW_TYPE_PAST_CONTENT = 5;

	private static final int VIEW_TYPE_BOTTOM_DIVIDER = 6;

	public static final int INDEX_PROFILE_PHOTO = 0;

	private static final int INDEX_PROFILE_HEADER = INDEX_PROFILE_PHOTO + 1;

	private static final int INDEX_SOCIAL_HEADER = INDEX_PROFILE_HEADER + 1;

	private static final int INDEX_SOCIAL_LINKS = INDEX_SOCIAL_HEADER + 1;

	/**
	 * The past-content header and views rows share positions 2 and 3 with the non-self social
	 * rows; showPastContent picks one layout, so the two never coexist.
	 */
	private static final int INDEX_PAST_CONTENT_HEADER = INDEX_SOCIAL_HEADER;

	private static final int INDEX_PROFILE_VIEWS = INDEX_SOCIAL_LINKS;

	private static final int INDEX_MY_YAKS = INDEX_PAST_CONTENT_HEADER + 2;

	private static final int INDEX_MY_REPLIES = INDEX_MY_YAKS + 1;

	/**
	 * Worked through, the past-content rows take 2, 3, 4 and 5, so the own-profile social header
	 * sits at 6 and its links start at 7.
	 */
	private static final int INDEX_SOCIAL_HEADER_SELF = INDEX_MY_REPLIES + 1;

	private static final int INDEX_SOCIAL_LINKS_SELF = INDEX_SOCIAL_HEADER_SELF + 1;

	public ProfileAdapter(Context context, String profilePhoto,
						  String thumbnail, String handle, boolean editMode, boolean isSelf) {
		super(context);

		mEditMode = editMode;
		mIsSelf = isSelf;

		setDataAt(INDEX_PROFILE_PHOTO, new ProfilePhotoItem(profilePhoto, thumbnail));

		// Place-holder
		setDataAt(INDEX_PROFILE_HEADER,
				new ProfileHeaderItem(handle, -1, "", "", "", false));
		// Both seed rows exist before any notify, so getProfileHeader finds the header and the
		// setters work before setProfile has run.
		notifyDataSetChanged();
	}

	public void setProfile(PhotoLoader photoLoader, String profilePhotoUrl, Context context) {
		ProfilePhotoItem profilePhoto = getProfilePhoto();
		// The photo row is replaced only when a URL is given and the current row has no photo URL,
		// so an existing photo is kept; the new item holds the URL as photoUrl with no thumbnail.
		if (!TextUtils.isEmpty(profilePhotoUrl)) {
			if (profilePhoto == null) {
				setDataAt(INDEX_PROFILE_PHOTO,
						new ProfilePhotoItem(null, profilePhotoUrl));
				notifyItemChanged(INDEX_PROFILE_PHOTO);
			} else if (TextUtils.isEmpty(profilePhoto.getPhotoUrl())) {
				setDataAt(INDEX_PROFILE_PHOTO,
						new ProfilePhotoItem(null, profilePhotoUrl));
				notifyItemChanged(INDEX_PROFILE_PHOTO);
			}
		}

		ProfileHeaderItem profileHeader = getProfileHeader();
		if (profileHeader == null) {
			setDataAt(INDEX_PROFILE_HEADER, new ProfileHeaderItem(
					photoLoader.getBaseUrl(), photoLoader.getIndex(), photoLoader.getTitle(),
					photoLoader.getCaption(), photoLoader.getAuthor(), photoLoader.isEdited()));
		} else {
			// An existing header is updated in place, so the placeholder score of -1 and the empty
			// strings are overwritten on the same object.
			profileHeader.setHandle(photoLoader.getBaseUrl());
			profileHeader.setScore(photoLoader.getIndex());
			profileHeader.setBio(photoLoader.getTitle());
			profileHeader.setStatus(photoLoader.getCaption());
			profileHeader.setLocation(photoLoader.getAuthor());
			profileHeader.setVerified(photoLoader.isEdited());
		}
		notifyItemChanged(INDEX_PROFILE_HEADER);

		// Own profile only: rows 2 to 5 get the past-content header, then items of type 0 (votes
		// as text), 1 and 2.
		if (showPastContent()) {
			setDataAt(INDEX_PAST_CONTENT_HEADER, new PastContentHeaderItem());
			setDataAt(INDEX_PROFILE_VIEWS, new PastContentItem(0,
					String.valueOf(photoLoader.getVotes())));

			setDataAt(INDEX_MY_YAKS, new PastContentItem(1));
			setDataAt(INDEX_MY_REPLIES, new PastContentItem(2));
		}

		int headerPos = getSocialHeaderIndex();

		// The count is taken before the social rows are dropped, so a shrink can be reported
		// further down.
		int size = getItemCount();

		removeDataFrom(headerPos);

		List<MediaItem> mediaItems = photoLoader.nonEmptyItems();
		// Outside edit mode the social section is only shown when there are links
		if (mEditMode || !mediaItems.isEmpty()) {
			// Despite its name, this flag is true when links exist, and the header item receives
			// that value.
			boolean socialEmpty = !mediaItems.isEmpty();

			setDataAt(headerPos, new SocialHeaderItem(socialEmpty));
			notifyItemChanged(headerPos);

			// In edit mode with no links, one MediaItem with index -1 and the header text is added
			// to the returned list, so the section still shows a single link row.
			if (mEditMode) {
				if (!socialEmpty) {
					mediaItems.add(new MediaItem(-1, context
							.getString(R.string.profile_social_links_header)));
				}
			}

			int trackPos = getSocialLinksIndex();

			// Links go in consecutive positions from trackPos; for example, an own profile with
			// two links fills 7 and 8.
			for (int i = 0; i < mediaItems.size(); i++) {
				setDataAt(trackPos + i, mediaItems.get(i));
			}
			notifyItemRangeChanged(trackPos, mediaItems.size());
			// For example, if 10 rows existed before and 8 remain, this reports 2 removed rows
			// starting at position 8.
			if (size>getItemCount()) {
				notifyItemRangeRemoved(getItemCount(), size - getItemCount());
			}
		}
		// With only the photo and header left and an empty title, no divider is added; a non-self
		// profile with no links but a title gets its divider at position 2.
		if (getItemCount() <= 2 && TextUtils.isEmpty(photoLoader.getTitle())) {
			return;
		}
		// The index comes from getItemCount, so the divider always follows the last row written
		// above.
		setDataAt(getItemCount(), new BottomDividerItem());
	}

	public void setHandle(String handle) {
		ProfileAdapter.ProfileHeaderItem profileHeaderItem = this.getProfileHeader();
		if (profileHeaderItem != null) {
			profileHeaderItem.setHandle(handle);
			notifyItemChanged(INDEX_PROFILE_HEADER);
		}
	}

	public void setStatus(String status) {
		ProfileAdapter.ProfileHeaderItem profileHeaderItem = this.getProfileHeader();
		if (profileHeaderItem != null) {
			profileHeaderItem.setStatus(status);
			// The location is replaced by a string built by decryptString, passing the same table
			// byte for all three arguments, and the result is interned.
			byte b = (byte) (encryptedBytes[8] + 1);
			profileHeaderItem.setLocation(decryptString(b, b, b).intern());
			notifyItemChanged(INDEX_PROFILE_HEADER);
		}
	}

	public void setBio(String bio) {
		ProfileAdapter.ProfileHeaderItem profileHeaderItem = this.getProfileHeader();

		if (profileHeaderItem != null) {
			profileHeaderItem.setBio(bio);
			notifyItemChanged(INDEX_PROFILE_HEADER);
		}
	}

	public void setEditMode(boolean editMode) {
		// Rows are redrawn only on a real change; the social header row to refresh follows
		// mIsSelf.
		if (editMode != mEditMode) {
			mEditMode = editMode;

			notifyItemChanged(INDEX_PROFILE_PHOTO);
			notifyItemChanged(INDEX_PROFILE_HEADER);
			notifyItemChanged(getSocialHeaderIndex());
		}
	}

	private int getSocialHeaderIndex() {
		return showPastContent() ? INDEX_SOCIAL_HEADER_SELF : INDEX_SOCIAL_HEADER;
	}

	private int getSocialLinksIndex() {
		return showPastContent() ? INDEX_SOCIAL_LINKS_SELF : INDEX_SOCIAL_LINKS;
	}

	private int getPastContentHeaderIndex() {
		// These getters return -1 when the profile is not the user's own, so the position checks
		// in getItemViewType never match them.
		return showPastContent() ? INDEX_PAST_CONTENT_HEADER : -1;
	}

	private int getProfileViewsIndex() {
		return showPastContent() ? INDEX_PROFILE_VIEWS : -1;
	}

	private int getMyYaksIndex() {
		return showPastContent() ? INDEX_MY_YAKS : -1;
	}

	private int getMyRepliesIndex() {
		return showPastContent() ? INDEX_MY_REPLIES : -1;
	}

	private boolean showPastContent() {
		return mIsSelf;
	}

	private ProfilePhotoItem getProfilePhoto() {
		// The count check keeps the lookup in range; the cast assumes setDataAt put the matching
		// type in that slot.
		return getItemCount() > 0 ? (ProfilePhotoItem) getItem(INDEX_PROFILE_PHOTO) : null;
	}

	private ProfileHeaderItem getProfileHeader() {
		return getItemCount() > INDEX_PROFILE_HEADER ? (ProfileHeaderItem) getItem(INDEX_PROFILE_HEADER)
				: null;
	}

	@Override
	protected int getLayoutId(int viewType) {
		switch (viewType) {
			case VIEW_TYPE_PHOTO :
				return R.layout.item_profile_photo;
			case VIEW_TYPE_HEADER :
				return R.layout.item_profile_header;
			case VIEW_TYPE_SOCIAL_HEADER :
				return R.layout.item_profile_social_header;
			case VIEW_TYPE_SOCIAL_LINK :
				return R.layout.item_profile_social_link;
			case VIEW_TYPE_PAST_CONTENT_HEADER :
				return R.layout.item_profile_past_content_header;
			case VIEW_TYPE_PAST_CONTENT :
				return R.layout.item_profile_past_content;
			case VIEW_TYPE_BOTTOM_DIVIDER :
				return R.layout.item_profile_divider;
			default :
				return 0;
		}
	}

	@Override
	public int getItemViewType(int position) {
		if (position == INDEX_PROFILE_PHOTO) {
			return VIEW_TYPE_PHOTO;
		}
		if (position == INDEX_PROFILE_HEADER) {
			return VIEW_TYPE_HEADER;
		}
		// The divider is matched by type before any index test because it can land anywhere; at
		// position 2 on a non-self profile it would otherwise be treated as the social header.
		if ((getItem(position) instanceof BottomDividerItem)) {
			return VIEW_TYPE_BOTTOM_DIVIDER;
		} else if (position == getSocialHeaderIndex()) {
			return VIEW_TYPE_SOCIAL_HEADER;
		} else if (position == getPastContentHeaderIndex()) {
			return VIEW_TYPE_PAST_CONTENT_HEADER;
		} else if (position == getProfileViewsIndex()) {
			return VIEW_TYPE_PAST_CONTENT;
		} else if (position == getMyYaksIndex()) {
			return VIEW_TYPE_PAST_CONTENT;
		} else if (position == getMyRepliesIndex()) {
			return VIEW_TYPE_PAST_CONTENT;
		}
		// Every other row is a social link, for example positions 3 and up on a non-self profile
		// or 7 and up on one's own.
		return VIEW_TYPE_SOCIAL_LINK;
	}

	@Override
	protected BaseViewHolder<ProfileAdapter.ListItem> buildViewHolder(int viewType, View itemView) {
		// Edit mode and self flags are fixed into a holder when it is built, not read again at
		// bind time.
		switch (viewType) {
			case VIEW_TYPE_PHOTO :
				return new ProfilePhotoViewHolder(this, itemView, mEditMode);
			case VIEW_TYPE_HEADER :
				return new ProfileHeaderViewHolder(this, itemView, mEditMode, mIsSelf);
			case VIEW_TYPE_SOCIAL_HEADER :
				return new ProfileSocialHeaderViewHolder(this, itemView, mEditMode);
			case VIEW_TYPE_SOCIAL_LINK :
				return new ProfileSocialLinkViewHolder(this, itemView);
			case VIEW_TYPE_PAST_CONTENT_HEADER :
				return new ProfilePastContentHeaderViewHolder(this, itemView);
			case VIEW_TYPE_PAST_CONTENT :
				return new ProfilePastContentItemViewHolder(this, itemView);
			case VIEW_TYPE_BOTTOM_DIVIDER :
				return new DividerViewHolder(this, this, itemView);
			default :
				return null;
		}
	}

	/**
	 * Returns null for any row that is not a past-content item.
	 */
	public PastContentItem getPastContentItem(int position) {
		ListItem item = getItem(position);
		if (item != null && item instanceof PastContentItem) {
			return (PastContentItem) item;
		}
		return null;
	}

	public interface ListItem {}

	/**
	 * Immutable; setProfile replaces the whole item instead of changing it.
	 */
	public class ProfilePhotoItem implements ListItem {

		private String thumbnailUrl;

		private String photoUrl;

		ProfilePhotoItem(String thumbnailUrl, String photoUrl) {
			this.thumbnailUrl = thumbnailUrl;
			this.photoUrl = photoUrl;
		}

		public String getThumbnailUrl() {
			return thumbnailUrl;
		}

		public String getPhotoUrl() {
			return photoUrl;
		}
	}

	/**
	 * As setProfile fills them, type 0 is the views row and carries the vote count, while types 1
	 * and 2 carry no value.
	 */
	public class PastContentItem implements ListItem {

		private int type;

		private String value;

		PastContentItem(int type) {
			this(type, null);
		}

		PastContentItem(int type, String value) {
			this.type = type;
			this.value = value;
		}

		public int getType() {
			return type;
		}

		public String getValue() {
			return value;
		}
	}

	public class ProfileHeaderItem implements ListItem {

		private String handle;

		private int score;

		private String bio;

		private String status;

		private String location;

		private boolean verified;

		ProfileHeaderItem(String handle, int score, String bio, String status, String location, boolean verified) {
			this.handle = handle;
			this.score = score;
			this.bio = bio;
			this.status = status;
			this.location = location;
			this.verified = verified;
		}

		public void setHandle(String handle) {
			this.handle = handle;
		}

		public String getHandle() {
			return handle;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getScore() {
			return score;
		}

		public void setBio(String bio) {
			this.bio = bio;
		}

		public String getBio() {
			return bio;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		void setLocation(String location) {
			this.location = location;
		}

		public String getLocation() {
			return location;
		}

		void setVerified(boolean verified) {
			this.verified = verified;
		}

		public boolean isVerified() {
			return verified;
		}
	}

	/**
	 * setProfile passes true here when the link list is non-empty.
	 */
	public class SocialHeaderItem implements ListItem {

		private boolean empty;

		SocialHeaderItem(boolean empty) {
			this.empty = empty;
		}

		public boolean isEmpty() {
			return empty;
		}
	}

	/**
	 * The past-content header and the bottom divider are marker rows that carry no data; they are
	 * recognised by position or with instanceof.
	 */
	private class PastContentHeaderItem implements ListItem {

	}

	private class BottomDividerItem implements ListItem {

	}

	private static byte[] encryptedBytes;

	private static int counterB = 1;

	private static int keySeed;

	private static int counterA;

	/**
	 * Runs once, from the static block below, to fill the byte table and keySeed.
	 */
	private static void initializeE() {
		encryptedBytes = new byte[] { 38, 80, -118, -36, 11, -4, 8, -14,
				-1, 19, -12, -3, -15, 15, 4, 11, -2, -2, -3, -7,
				3, 8, -1, -13, -13, 20, 6, -20};
		keySeed = 197;
	}

	static {
		counterA = 0;
		initializeE();
	}

	// Each output byte is the previous one minus the next table entry.
	private static String decryptString(byte b, short keyOffset, byte len) {
		// The output length falls by four for each unit of len (25 when len is 0), the first byte
		// is 84 minus four times b, and the read index starts at 3 minus twice keyOffset.
		int plainLen = 25 - (4 * len);
		int j = 84 - (b * 4);
		int encIndex = 3 - (keyOffset * 2);
		byte[] data = encryptedBytes;
		byte[] result = new byte[plainLen];
		int lastIndex = plainLen - 1;
		int plainIndex = 0;

		if (data == null) {
			j = encIndex - lastIndex;
		}
		while (true) {
			encIndex++;
			// The index is advanced before the write and the loop stops right after the last
			// write, so a result of n bytes reads n minus 1 table entries.
			result[plainIndex] = (byte) j;

			if (plainIndex == lastIndex) {
				break;
			}
			j = j - data[encIndex];
			plainIndex++;
		}

		// This String constructor uses 0 as the high byte, so each char is the low 8 bits of its
		// byte, in the range 0 to 255.
		return new String(result, 0);
	}

}
