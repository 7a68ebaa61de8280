package com.dradetor.yak.data.models;

import android.content.Context;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import java.util.ArrayList;
import java.util.List;
import unnamed.Message2;
import unnamed.Positioned;
import unnamed.SettingsFacade;
import unnamed.ValueHolder;

public class Yak extends ValueHolder implements Positioned, Parcelable {
	private static final short KIND_ALL = 1;
	private static final short KIND_NEWEST = 2;
	private static final short KIND_MY_YAKS = 3;
	private static final short KIND_CHANNEL_ALL = 4;
	private static final short KIND_WAVE_ACTIVE = 5;
	private static final short KIND_FLAGGED = 6;

	public static final short KIND_COMMENT = 7;
	public static final short KIND_CHANNEL_SUBSCRIPTION = 8;
	public static final short KIND_CHANNEL_RECOMMENDED = 9;
	public static final short KIND_SENT_YAK = 10;

	public String yakId;
	public String handle;
	public String address2;
	public String body;

	public int voteCount;

	public boolean canView;
	public boolean canDelete2;

	public boolean canVote;

	public boolean pendingSet;
	public boolean pendingValue;

	public boolean flagged;
	public int commentCount2;

	public int colorIndex;
	public int index;

	private static int cursorA = 0;
	public int commentCount;
	private static int cursorB = 1;
	public String imageUrl;
	private static int baseMask = 6;
	public boolean enabled;
	public String description;
	private int distance;

	/**
	 * Keeps -1 and kinds 1 to 6. Every other value, including the public kinds 7 to 10, collapses
	 * to 0.
	 */
	public static int validateKind(final int kind) {
		switch (kind) {
		case -1:
		case KIND_ALL:
		case KIND_NEWEST:
		case KIND_MY_YAKS:
		case KIND_CHANNEL_ALL:
		case KIND_WAVE_ACTIVE:
		case KIND_FLAGGED:
			return kind;
		default:
			return 0;
		}
	}

	/**
	 * Wider than validateKind: accepts -1, 0 and all ten kinds.
	 */
	public static boolean isValidKind(final int kind) {
		switch (kind) {
		case KIND_ALL:
		case KIND_NEWEST:
		case KIND_MY_YAKS:
		case KIND_CHANNEL_ALL:
		case KIND_WAVE_ACTIVE:
		case KIND_FLAGGED:
		case KIND_COMMENT:
		case KIND_CHANNEL_SUBSCRIPTION:
		case KIND_CHANNEL_RECOMMENDED:
		case KIND_SENT_YAK:
		case -1:
		case 0:
			return true;
		default:
			return false;
		}
	}

	/**
	 * When pendingSet is false the argument is ignored and pendingValue just mirrors canDelete2.
	 * Otherwise canDelete2 becomes true only for a pending yak that is not mine and hasThumb().
	 */
	public void setPending(final boolean pendingValue) {
		if (!pendingSet) {
			this.pendingValue = canDelete2;
			return;
		}
		canDelete2 = (pendingValue ? !isMine() && hasThumb() : false);
		this.pendingValue = pendingValue;
	}

	/**
	 * Does nothing unless canVote. enabled ends up true only when hidden is true, the yak is not
	 * mine and hasThumb() holds.
	 */
	public void setHidden(final boolean hidden) {
		if (!canVote) {
			return;
		}
		enabled = (hidden ? isMine() ? false : hasThumb() : false);
	}

	/**
	 * Only -1 and kinds 1 to 6 have their own string. Anything else, such as 0 or 7, takes the
	 * default branch.
	 */
	public static String lookupString(int state) {
		switch (state) {
		case -1:
			return decodeString((byte) (baseMask | 48),
					(short) (baseMask | 24),
					(byte) codes[6]);
		case KIND_ALL:
			return decodeString((byte) codes[71],
					(short) 109, (byte) codes[6]);
		case KIND_NEWEST:
			return decodeString((byte) (baseMask | 49),
					(short) codes[0], (byte) codes[6]);
		case KIND_MY_YAKS:
			return decodeString((byte) codes[130], (short) 140,
					(byte) baseMask);
		case KIND_CHANNEL_ALL:
			return decodeString((byte) codes[71],
					(short) (codes[3] - 1), (byte) codes[44]);
		case KIND_WAVE_ACTIVE:
			return decodeString((byte) (codes[134] - 1),
					(short) codes[14], (byte) codes[36]);
		case KIND_FLAGGED:
			return decodeString((byte) codes[49],
					(short) 113, (byte) codes[7]);
		default:
			return decodeString((byte) (codes[119] + 1),
					(short) -codes[93], (byte) codes[6]);
		}
	}

	/**
	 * Position is the distance set through setDistance.
	 */
	@Override
	public int getPosition() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	// A missing id counts as having the prefix
	public boolean hasLinkPrefix() {
		return yakId == null
				|| yakId
						.startsWith(decodeString((byte) (codes[20] - 1), (short) (codes[3] - 1),
								(byte) codes[14]));
	}

	private boolean isDescriptionSet() {
		return !TextUtils.isEmpty(description);
	}

	public boolean isFlagged() {
		return flagged;
	}

	/**
	 * A null address2 is never the default name. Only address2 is lowercased before comparing.
	 */
	public boolean isDefaultName() {
		return address2 == null ? false
				: address2.toLowerCase().equals(decodeString((byte) codes[37], (short) (baseMask | 49), (byte) codes[97]));
	}

	public boolean hasDescription() {
		return !TextUtils.isEmpty(description);
	}

	/**
	 * handle must be non-null, since equals is called on it.
	 */
	public boolean isMine() {
		return handle.equals(SettingsFacade.getStringSetting());
	}

	public boolean checkAccess(Context context, int index) {
		return this.updateYak(context, index, true);
	}

	/**
	 * Keeps message order and gives every yak the same pending flag. An empty array yields an
	 * empty list.
	 */
	public static @NonNull
	List<Yak> listFrom(@NonNull Message2[] messages, boolean pending) {
		List<Yak> res = new ArrayList<>();
		for (Message2 message : messages) {
			Yak yak = new Yak(message);
			yak.setPending(pending);
			res.add(yak);
		}
		return res;
	}

	// Conversion to interface
	public static @NonNull
	List<Positioned> listAsInterfaces(@NonNull Message2[] messages, boolean pending) {
		List<Positioned> res = new ArrayList<>();
		for (Message2 message : messages) {
			Yak yak = new Yak(message);
			yak.setPending(pending);
			res.add(yak);
		}
		return res;
	}
}
