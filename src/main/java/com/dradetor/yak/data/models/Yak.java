/*
 * Models one post or comment as mutable fields. It can be built empty, from a CommentDetails or
 * Message2 record, or from a Parcel, and writeToParcel writes it back in the same field order the
 * Parcel constructor reads. The vote and upvote methods move the user's vote between -1, 0 and 1
 * and adjust voteCount locally. They then pass an action string to sendVoteRequest, which picks
 * the NetworkBridge request from it. Strings used for comparisons, formats and actions come from
 * decodeString over the shared encodedStrings table, and several members step the static branch
 * counters as they run.
 */
package com.dradetor.yak.data.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.Analytics;
import unnamed.ApiRequest;
import unnamed.CommentDetails;
import unnamed.LocationInfo;
import unnamed.Message2;
import unnamed.Positioned;
import unnamed.PreferenceStore2;
import unnamed.SessionStore;
import unnamed.SettingsFacade;
import unnamed.ValueHolder;
import unnamed.YakCreator;

/**
 * Holds one post's fields as public mutable state; defaults are set in the constructors, not at
 * the declarations. The fields are filled from a Parcel by the Parcel constructor, one value per
 * field in a fixed order.
 */
public class Yak extends ValueHolder implements Positioned, Parcelable {
    /**
     * Kinds 1 to 6, together with -1, are the values validateKind passes through unchanged;
     * lookupString maps each of them to its own decoded string.
     */
    private static final short KIND_ALL = 1;
    private static final short KIND_NEWEST = 2;
    private static final short KIND_MY_YAKS = 3;
    private static final short KIND_CHANNEL_ALL = 4;
    private static final short KIND_WAVE_ACTIVE = 5;
    private static final short KIND_FLAGGED = 6;

    /**
     * Kinds 7 to 10 are public but only isValidKind accepts them; validateKind turns each into 0,
     * so a Message2 of kind 9 ends up with getPosition() returning 0.
     */
    public static final short KIND_COMMENT = 7;
    public static final short KIND_CHANNEL_SUBSCRIPTION = 8;
    public static final short KIND_CHANNEL_RECOMMENDED = 9;
    public static final short KIND_SENT_YAK = 10;

    // Shared branch counters, stepped while reading and used by the class's other members. They
    // only change state, never results.
    private static int branchSeed = 0;
    private static int branchState = 1;
    // Encoded string table read by decodeString
    private static final byte[] encodedStrings = {104, -31, 81, 74, 19, 26, 5, 4, 14, 2, 22, 24, 20, 17, 0, 17, 2, 14, -6, -15, 33,
            23, 9, -9, 15, 7, 2, 14, -2, 14, 2, 33, 16, 14, 4, 47, 3, 10, -6, 17, 40, 22, 9, 0, 8, 9, 9, 9, -67, 41, 9,
            -23, 64, 9, -59, 49, 9, -5, 60, 9, -42, 66, 9, 52, 15, -10, 19, 2, -8, 22, 24, 38, 8, 8, 14, 5, 12, -4, 8,
            6, 11, 3, -15, 33, 23, 9, -9, 15, 7, 10, 6, 11, 3, -25, 53, 7, 9, 1, 18, 15, 20, 17, 0, 17, 2, 14, -6, -25,
            53, 7, 9, 1, 18, 15, 59, 7, 10, 4, 7, 42, 12, 4, -3, 20, 18, -4, 10, 19, 2, -6, 34, 14, -6, -25, 46, 2, 22,
            2, 11, 14, 2, 16, 0, 9, 38, 14, 6};
    /**
     * Static seed ORed into several decodeString arguments; since 6 is binary 110, ORing it with
     * 48 gives 54 and with 0x80 gives 134.
     */
    private static int stateSeed = 6;
    /**
     * Android's Parcel machinery looks up this static CREATOR field to rebuild a Yak, including
     * the nested parentYak that the Parcel constructor reads with readValue.
     */
    public static final Creator<Yak> CREATOR = new YakCreator();
    /**
     * Besides the constructors, setHidden is the member here that changes it; it travels as the
     * first byte of the Parcel stream.
     */
    public boolean enabled;
    public String yakId;
    public String body;
    /**
     * Changed locally by vote and upvote, by one or two per transition, before the matching
     * request is enqueued.
     */
    public int voteCount;
    /**
     * Set to 1 or 0 from hasCanDm in the Message2 constructor; the CommentDetails constructor
     * leaves it at 0.
     */
    public int commentCount2;
    /**
     * Starts at -1 in every constructor rather than 0; only the Message2 and Parcel constructors
     * replace it.
     */
    public int commentCount;
    /**
     * The user's own vote as vote and upvote use it: 1 up, 0 none, -1 down. Once their permission
     * checks pass, any other value makes both methods show the locked-vote toast and return false.
     */
    public int index;
    /**
     * Private and exposed through getPosition. The Parcel and Message2 constructors both pass it
     * through validateKind, while setDistance stores any value as given.
     */
    private int distance;
    public int colorIndex;
    public String handle2;
    public String location;
    public String imageUrl;
    public String address;
    public String city;
    public String country;
    public double latitude;
    public String handle;
    public String displayName;
    public String avatarUrl;
    public String createdAt;
    public double longitude;
    public double accuracy2;
    public String address2;
    public double accuracy;
    public double radius;
    public boolean canDelete;
    public boolean flagged;
    public boolean isBlocked;
    public boolean isMuted;
    public boolean isAnonymous;
    public String hashtag;
    public String groupName;
    public String category;
    public String description2;
    public String ownerBadge;
    public String dateLabel;
    public int width;
    public int height;
    public int depth;
    public String extra;
    /**
     * Raised by updateYak when flags actually changes, read back by isModelDirty, and kept across
     * a Parcel round trip.
     */
    private boolean isEdited;
    private boolean isDeleted;
    /**
     * Bit set changed through checkAccess and updateYak, written whole to the Parcel as an int.
     */
    private int flags;
    public boolean canReply;
    public boolean canView;
    public boolean canEdit;
    public boolean canShare;
    public boolean canDelete2;
    public boolean canPost;
    public boolean canVote;
    public boolean canFlag;
    public boolean canReport;
    public boolean isPinned;
    public boolean isLocked;
    /**
     * A nested Yak carried through the Parcel as a whole object; it is null in every constructor
     * except the Parcel one.
     */
    public Yak parentYak;
    /**
     * Written to the Parcel as a presence byte plus its JSON text. No constructor shown assigns it
     * except the Parcel one, so it is non-null only after a read that carried valid JSON.
     */
    private JSONObject jsonData;
    public String parentId;
    public String groupId;
    public String channel;
    public String description;
    /**
     * Last value in the Parcel stream; the Message2 constructor fills it from
     * getLocationDisplayStyle.
     */
    public int expiresIn;

    /**
     * Neither pending flag is written to the Parcel, so both are false on a Yak rebuilt from one.
     */
    public boolean pendingSet;
    public boolean pendingValue;

    // Set on the rows of a comment thread only; they are not part of the Parcel format.
    public String threadStyle;
    public String threadTheme;
    public String threadBadge;
    public boolean isPlaceholder;

    /**
     * Sets the shared default state that the other three constructors also assign field by field
     * before overwriting parts of it. yakId and body come from identical decodeString arguments
     * and so hold the same interned string.
     */
    public Yak() {
        super();
        enabled = false;
        yakId = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        body = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        voteCount = 0;
        commentCount2 = 0;
        commentCount = -1;
        index = 0;
        distance = 0;
        colorIndex = 0;
        handle2 = "";
        location = "";
        imageUrl = "";
        address = "";
        city = "";
        byte patternKey = encodedStrings[14];
        // country records when this object was built, not when any post was made, and its text
        // follows the device's default locale. SimpleDateFormat throws IllegalArgumentException if
        // the decoded pattern is not a valid pattern.
        country = new SimpleDateFormat(decodeString(patternKey, (short) (patternKey | 0x63), encodedStrings[98]),
                Locale.getDefault()).format(new Date());
        latitude = 0.0;
        handle = "";
        displayName = "";
        avatarUrl = "";
        createdAt = "";
        longitude = 0.0;
        accuracy2 = 0.0;
        address2 = "";
        accuracy = 0.0;
        radius = 0.0;
        canDelete = false;
        flagged = false;
        isBlocked = false;
        isMuted = false;
        isAnonymous = false;
        hashtag = "";
        groupName = "";
        category = "";
        description2 = "";
        ownerBadge = "";
        dateLabel = "";
        width = 0;
        height = 0;
        depth = 0;
        extra = "";
        isEdited = false;
        isDeleted = false;
        flags = 0;
        // A new instance allows reply, view, edit and share; every other permission stays off
        // until set explicitly.
        canReply = true;
        canView = true;
        canEdit = true;
        canShare = true;
        canDelete2 = false;
        canPost = false;
        canVote = false;
        canFlag = false;
        canReport = false;
        isPinned = false;
        isLocked = false;
        // No parent by default, so readers of parentYak must handle null. jsonData is never
        // assigned here and stays null too.
        parentYak = null;
    }

    /**
     * Does not call this(), so it repeats every default before reading; of those defaults only
     * depth = 0 survives the reads. Every read must line up one for one with writeToParcel:
     * reordering, adding or dropping a read shifts all later values into the wrong fields. Any
     * Throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public Yak(Parcel parcel) {
        try {
            enabled = false;
            yakId = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
            body = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
            voteCount = 0;
            commentCount2 = 0;
            commentCount = -1;
            index = 0;
            distance = 0;
            colorIndex = 0;
            handle2 = "";
            location = "";
            imageUrl = "";
            address = "";
            city = "";
            byte b;
            country = new SimpleDateFormat(decodeString(b = (byte) encodedStrings[14], (short) (b | 0x63), (byte) encodedStrings[98]), Locale.getDefault())
                    .format(new Date());
            latitude = 0.0;
            handle = "";
            displayName = "";
            avatarUrl = "";
            createdAt = "";
            longitude = 0.0;
            accuracy2 = 0.0;
            address2 = "";
            accuracy = 0.0;
            radius = 0.0;
            canDelete = false;
            flagged = false;
            isBlocked = false;
            isMuted = false;
            isAnonymous = false;
            hashtag = "";
            groupName = "";
            category = "";
            description2 = "";
            ownerBadge = "";
            dateLabel = "";
            width = 0;
            height = 0;
            depth = 0;
            extra = "";
            isEdited = false;
            isDeleted = false;
            flags = 0;
            canReply = true;
            canView = true;
            canEdit = true;
            canShare = true;
            canDelete2 = false;
            canPost = false;
            canVote = false;
            canFlag = false;
            canReport = false;
            isPinned = false;
            isLocked = false;
            parentYak = null;

            // Booleans travel as one byte each; any nonzero byte reads as true, and writeToParcel
            // writes only 1 or 0.
            enabled = parcel.readByte() != 0;
            yakId = parcel.readString();
            body = parcel.readString();
            voteCount = parcel.readInt();
            commentCount2 = parcel.readInt();
            commentCount = parcel.readInt();
            index = parcel.readInt();
            // The stored kind is filtered again on the way in: a written 8 comes back as 0, while
            // -1 and 1 to 6 come back unchanged.
            setDistance(validateKind(parcel.readInt()));
            colorIndex = parcel.readInt();
            handle2 = parcel.readString();
            location = parcel.readString();
            imageUrl = parcel.readString();
            address = parcel.readString();
            city = parcel.readString();
            // Replaces the timestamp formatted above with the one that was written, so a round
            // trip keeps the original text.
            country = parcel.readString();
            latitude = parcel.readDouble();
            handle = parcel.readString();
            displayName = parcel.readString();
            avatarUrl = parcel.readString();
            createdAt = parcel.readString();
            // dateLabel sits here, between createdAt and longitude, rather than in declaration
            // order; writeToParcel writes it at the same spot.
            dateLabel = parcel.readString();
            longitude = parcel.readDouble();
            accuracy2 = parcel.readDouble();
            address2 = parcel.readString();
            accuracy = parcel.readDouble();
            radius = parcel.readDouble();

            boolean countFlagged;
            // Each branch consumes exactly one byte for canDelete, so the stream stays aligned
            // whichever counter update runs.
            if (parcel.readByte() == 0) {
                int step = branchSeed + 15;
                branchState = step % 128;
                canDelete = false;
                countFlagged = step % 2 != 0;
            } else {
                branchState = (branchSeed + 21) % 128;
                canDelete = true;
                countFlagged = true;
            }
            flagged = parcel.readByte() != 0;
            if (flagged && countFlagged) {
                branchState = (branchSeed + 47) % 128;
            }

            isBlocked = parcel.readByte() != 0;
            if (!isBlocked) {
                branchSeed = (branchState + 61) % 128;
            }
            isMuted = parcel.readByte() != 0;

            isAnonymous = parcel.readByte() != 0;
            branchState = (branchSeed + 93) % 128;
            hashtag = parcel.readString();
            groupName = parcel.readString();
            category = parcel.readString();
            description2 = parcel.readString();
            ownerBadge = parcel.readString();
            width = parcel.readInt();
            height = parcel.readInt();
            extra = parcel.readString();

            isEdited = parcel.readByte() != 0;
            if (isEdited) {
                branchState = (branchSeed + 59) % 128;
            }

            boolean jsonRead;
            try {
                // A presence byte comes first, and the JSON text follows only when that byte is
                // nonzero. The text is read before JSONObject parses it, so on a JSONException the
                // string is already consumed, jsonData stays null and the later reads still line
                // up.
                jsonData = parcel.readByte() != 0 ? new JSONObject(parcel.readString()) : null;
                jsonRead = true;
            } catch (JSONException e) {
                e.printStackTrace();
                jsonRead = false;
            }

            boolean countDeleted = true;
            if (jsonRead) {
                int step = branchSeed + 47;
                branchState = step % 128;
                countDeleted = step % 2 != 0;
            }
            isDeleted = parcel.readByte() != 0;
            if (isDeleted && countDeleted) {
                branchSeed = (branchState + 17) % 128;
            }
            flags = parcel.readInt();

            // The permission bytes follow the writer's order, which differs from declaration
            // order: canReply, canPost, canView, canVote, canEdit, canFlag, canShare, canReport,
            // canDelete2, isLocked, isPinned.
            canReply = parcel.readByte() != 0;
            if (canReply) {
                branchState = (branchSeed + 57) % 128;
            }
            canPost = parcel.readByte() != 0;

            canView = parcel.readByte() != 0;
            if (canView) {
                branchState = (branchSeed + 121) % 128;
            }

            canVote = parcel.readByte() != 0;
            boolean countEdit = true;
            if (canVote) {
                int step = branchSeed + 121;
                branchState = step % 128;
                countEdit = step % 2 != 0;
            }
            canEdit = parcel.readByte() != 0;
            if (canEdit && countEdit) {
                branchState = (branchSeed + 67) % 128;
            }

            canFlag = parcel.readByte() != 0;
            boolean countShare = true;
            if (canFlag) {
                int step = branchSeed + 97;
                branchState = step % 128;
                countShare = step % 2 != 0;
            }
            canShare = parcel.readByte() != 0;
            boolean checkReport = true;
            if (canShare) {
                if (countShare) {
                    branchState = (branchSeed + 9) % 128;
                }
            } else {
                int step = branchState + 69;
                branchSeed = step % 128;
                checkReport = step % 2 == 0;
            }
            canReport = parcel.readByte() != 0;
            if (canReport) {
                boolean seedReport = true;
                if (checkReport) {
                    int step = branchSeed + 83;
                    branchState = step % 128;
                    seedReport = step % 2 != 0;
                }
                if (seedReport) {
                    branchSeed = (branchState + 73) % 128;
                }
            }
            canDelete2 = parcel.readByte() != 0;

            isLocked = parcel.readByte() != 0;
            if (!isLocked) {
                branchState = (branchSeed + 9) % 128;
            }
            isPinned = parcel.readByte() != 0;

            parentId = parcel.readString();
            // readValue rebuilds a nested Yak through CREATOR with this class's loader, so a chain
            // of parents is read recursively; a null written by writeValue reads back as null.
            parentYak = (Yak) parcel.readValue(Yak.class.getClassLoader());
            groupId = parcel.readString();
            channel = parcel.readString();
            description = parcel.readString();
            expiresIn = parcel.readInt();
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Builds from a CommentDetails record by overwriting a subset of the defaults. Fields it never
     * touches, such as channel and parentId, keep their defaults, and canEdit and canShare stay
     * true. flagged is set true below, so vote and upvote pick the comment variants of their
     * action strings and sendVoteRequest builds the comment requests. This constructor has no
     * catch, so failures propagate directly.
     */
    public Yak(CommentDetails yak) {
        this.enabled = false;
        this.yakId = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        this.body = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        this.voteCount = 0;
        this.commentCount2 = 0;
        this.commentCount = -1;
        this.index = 0;
        this.distance = 0;
        this.colorIndex = 0;
        this.handle2 = "";
        this.location = "";
        this.imageUrl = "";
        this.address = "";
        this.city = "";
        // Current time, formatted with an encoded pattern
        this.country = new SimpleDateFormat(decodeString((byte) encodedStrings[14], (short) (encodedStrings[14] | 99), (byte) encodedStrings[98]), Locale.getDefault()).format(new Date());
        this.latitude = 0.0d;
        this.handle = "";
        this.displayName = "";
        this.avatarUrl = "";
        this.createdAt = "";
        this.longitude = 0.0d;
        this.accuracy2 = 0.0d;
        this.address2 = "";
        this.accuracy = 0.0d;
        this.radius = 0.0d;
        this.canDelete = false;
        this.flagged = false;
        this.isBlocked = false;
        this.isMuted = false;
        this.isAnonymous = false;
        this.hashtag = "";
        this.groupName = "";
        this.category = "";
        this.description2 = "";
        this.ownerBadge = "";
        this.dateLabel = "";
        this.width = 0;
        this.height = 0;
        this.depth = 0;
        this.extra = "";
        this.isEdited = false;
        this.isDeleted = false;
        this.flags = 0;
        this.canReply = true;
        this.canView = true;
        this.canEdit = true;
        this.canShare = true;
        this.canDelete2 = false;
        this.canPost = false;
        this.canVote = false;
        this.canFlag = false;
        this.canReport = false;
        this.isLocked = false;
        this.isPinned = false;
        this.parentYak = null;
        // The message id becomes yakId and the comment id becomes body; sendVoteRequest passes
        // both to the comment requests.
        this.yakId = yak.getMessageId();
        this.location = yak.getPersonaId();
        this.body = yak.getCommentId();
        this.city = yak.getComment();
        // Replaces the timestamp formatted above with the record's own time text.
        this.country = yak.getTime();
        this.voteCount = yak.getNumberOfLikes();
        this.handle2 = yak.getPosterId();
        // Both handle fields take the poster id; isMine compares handle against the stored
        // setting.
        this.handle = yak.getPosterId();
        this.index = yak.getLiked();
        this.latitude = yak.getGmt();
        this.createdAt = yak.getBackId();
        this.avatarUrl = yak.getOverlayId();
        this.colorIndex = yak.getDeliveryId();
        this.address = yak.getNickname();
        this.flagged = true;
        // isLocked is the inverse of hasCanDm, the same source the Message2 constructor uses for
        // commentCount2.
        this.isLocked = !yak.hasCanDm();
        this.address2 = yak.getTextStyle();
    }

    /**
     * Builds from a Message2 record with flagged forced false, so votes use the message variants
     * of the action strings and sendVoteRequest sends only yakId and channel for them. Failures
     * are rethrown unchanged through sneakyThrow.
     */
    public Yak(Message2 yak) {
        try {
            this.enabled = false;
            this.yakId = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
            this.body = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
            this.voteCount = 0;
            this.commentCount2 = 0;
            this.commentCount = -1;
            this.index = 0;
            this.distance = 0;
            this.colorIndex = 0;
            this.handle2 = "";
            this.location = "";
            this.imageUrl = "";
            this.address = "";
            this.city = "";
            // Current time, formatted with an encoded pattern
            this.country = new SimpleDateFormat(decodeString((byte) encodedStrings[14], (short) (encodedStrings[14] | 99), (byte) encodedStrings[98]), Locale.getDefault()).format(new Date());
            this.latitude = 0.0d;
            this.handle = "";
            this.displayName = "";
            this.avatarUrl = "";
            this.createdAt = "";
            this.longitude = 0.0d;
            this.accuracy2 = 0.0d;
            this.address2 = "";
            this.accuracy = 0.0d;
            this.radius = 0.0d;
            this.canDelete = false;
            this.flagged = false;
            this.isBlocked = false;
            this.isMuted = false;
            this.isAnonymous = false;
            this.hashtag = "";
            this.groupName = "";
            this.category = "";
            this.description2 = "";
            this.ownerBadge = "";
            this.dateLabel = "";
            this.width = 0;
            this.height = 0;
            this.depth = 0;
            this.extra = "";
            this.isEdited = false;
            this.isDeleted = false;
            this.flags = 0;
            this.canReply = true;
            this.canView = true;
            this.canEdit = true;
            this.canShare = true;
            this.canDelete2 = false;
            this.canPost = false;
            this.canVote = false;
            this.canFlag = false;
            this.canReport = false;
            this.isLocked = false;
            this.isPinned = false;
            this.parentYak = null;
            this.yakId = yak.getMessageId();
            this.location = yak.getPersonaId();
            this.city = yak.getMessage();
            this.accuracy = yak.getLatitude();
            this.radius = yak.getLongitude();
            this.voteCount = yak.getNumberOfLikes();
            // The record's type goes through validateKind, so any type outside -1 and 1 to 6
            // becomes position 0.
            this.distance = toDistance(yak.getType());
            this.commentCount = yak.getComments();
            this.handle = yak.getPosterId();
            // Stored as a 1 or 0 flag rather than a count.
            this.commentCount2 = yak.hasCanDm() ? 1 : 0;
            this.index = yak.getLiked();
            this.country = yak.getTime();
            this.flagged = false;
            this.expiresIn = yak.getLocationDisplayStyle();
            // The permission fields take record values under other names. canEdit, which vote
            // checks, comes from isCanDownVote, and canShare, which upvote checks, comes from
            // isCanUpVote. canPost and isLocked both derive from isReadOnly, so they are always
            // opposite.
            this.canView = yak.hasCanReply();
            this.canVote = yak.hasCanUpVote();
            this.canReply = yak.isCanReply();
            this.canPost = !yak.isReadOnly();
            this.canEdit = yak.isCanDownVote();
            this.canFlag = yak.hasCanDownVote();
            this.canShare = yak.isCanUpVote();
            this.canReport = yak.isCanReport();
            this.canDelete2 = yak.isCanDm();
            this.isLocked = yak.isReadOnly();
            this.parentId = yak.getNavigationUrl();
            this.imageUrl = yak.getHandle();
            this.address = yak.getNickname();
            this.latitude = yak.getGmt();
            this.longitude = yak.getImageHeight();
            this.accuracy2 = yak.getImageWidth();
            this.hashtag = yak.getUrl();
            this.ownerBadge = yak.getThumbNailUrl();
            this.groupName = yak.getTitle();
            this.category = yak.getProvider();
            this.description2 = yak.getLinkSummary();
            this.width = yak.getUpVotes();
            this.height = yak.getDownVotes();
            this.dateLabel = yak.getStatus();
            this.extra = yak.getIpAddress();
            LocationInfo meta = yak.getLocation();
            // Without meta, description keeps its field default of null. Unlike most other strings,
            // it has no empty-string fallback.
            if (meta != null) {
                this.description = meta.getLocation();
            }
            this.isAnonymous = yak.isHidePin();
            this.colorIndex = yak.getDeliveryId();
            this.groupId = yak.getLocationName();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds one Yak per record in array order, each given the same pending state. An empty array
     * gives an empty list. A failure on any record, including a null array, goes to sneakyThrow, and
     * no partial list is returned.
     */
    public static List<Yak> listFrom(CommentDetails[] records, boolean pending) {
        try {
            List<Yak> result = new ArrayList<>();
            for (CommentDetails rec : records) {
                Yak yak = new Yak(rec);
                // setPending runs after construction so it can read the finished record's
                // canDelete2, handle and address.
                yak.setPending(pending);
                result.add(yak);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps -1 and kinds 1 to 6 and maps everything else to 0; for example 3 stays 3, while 0, 7
     * and 42 all become 0.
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
     * Accepts every value from -1 to 10 inclusive, a wider range than validateKind's: 7 is valid
     * here, yet validateKind turns it into 0.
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
     * When pendingSet is false the argument is ignored and pendingValue simply mirrors canDelete2.
     * A freshly built Yak has pendingSet false, so the list builders take this path. Otherwise
     * canDelete2 becomes true only if pending is true, the post is not the user's own and address
     * is non-empty. Pending true, another poster and a set address give true; missing any one of
     * them gives false.
     */
    public void setPending(final boolean pendingValue) {
        if (!pendingSet) {
            this.pendingValue = canDelete2;
            return;
        }
        canDelete2 = (pendingValue ? !isMine() && hasThumb() : false);
        this.pendingValue = pendingValue;
    }

    public void setHidden(final boolean hidden) {
        // Does nothing unless canVote is set, leaving enabled unchanged.
        if (!canVote) {
            return;
        }
        // enabled becomes true only when hidden is true, isMine is false and hasThumb is true.
        // When isMine is true, hasThumb is not evaluated, so its counter update is skipped.
        enabled = (hidden ? isMine() ? false : hasThumb() : false);
    }

    /**
     * Maps -1 and kinds 1 to 6 to one decoded string each, and every other value, including 0 and
     * kinds 7 to 10, to a shared default entry. Each call decodes afresh, but decodeString interns
     * its result, so repeated calls return the same instance.
     */
    public static String lookupString(int state) {
        switch (state) {
        case -1:
            return decodeString((byte) (stateSeed | 48),
                    (short) (stateSeed | 24),
                    (byte) encodedStrings[6]);
        case KIND_ALL:
            return decodeString((byte) encodedStrings[71],
                    (short) 109, (byte) encodedStrings[6]);
        case KIND_NEWEST:
            return decodeString((byte) (stateSeed | 49),
                    (short) encodedStrings[0], (byte) encodedStrings[6]);
        case KIND_MY_YAKS:
            return decodeString((byte) encodedStrings[130], (short) 140,
                    (byte) stateSeed);
        case KIND_CHANNEL_ALL:
            return decodeString((byte) encodedStrings[71],
                    (short) (encodedStrings[3] - 1), (byte) encodedStrings[44]);
        case KIND_WAVE_ACTIVE:
            return decodeString((byte) (encodedStrings[134] - 1),
                    (short) encodedStrings[14], (byte) encodedStrings[36]);
        case KIND_FLAGGED:
            return decodeString((byte) encodedStrings[49],
                    (short) 113, (byte) encodedStrings[7]);
        default:
            return decodeString((byte) (encodedStrings[119] + 1),
                    (short) -encodedStrings[93], (byte) encodedStrings[6]);
        }
    }

    @Override
    public int getPosition() {
        return distance;
    }

    /**
     * Stores any value as given, without validateKind, so in this class only this path can give
     * getPosition a value outside -1 to 6.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    // A missing id counts as having the prefix
    public boolean hasLinkPrefix() {
        return yakId == null
                || yakId
                        .startsWith(decodeString((byte) (encodedStrings[20] - 1), (short) (encodedStrings[3] - 1),
                                (byte) encodedStrings[14]));
    }

    /**
     * TextUtils.isEmpty treats null and the empty string alike, so a null description counts as
     * unset; hasDescription gives the same answer.
     */
    private boolean isDescriptionSet() {
        return !TextUtils.isEmpty(description);
    }

    public boolean isFlagged() {
        return flagged;
    }

    public boolean isDefaultName() {
        // A null address2 gives false; otherwise its lowercased text, lowercased in the default
        // locale, must equal the decoded string exactly.
        return address2 == null ? false
                : address2.toLowerCase().equals(decodeString((byte) encodedStrings[37], (short) (stateSeed | 49), (byte) encodedStrings[97]));
    }

    public boolean hasDescription() {
        return !TextUtils.isEmpty(description);
    }

    public boolean isMine() {
        // Calls equals on handle, so a null handle throws NullPointerException. The constructors
        // start it as an empty string, and the records' poster id replaces it.
        return handle.equals(SettingsFacade.getStringSetting());
    }

    public boolean checkAccess(Context context, int index) {
        // The parameter named index is a bit mask for flags and shadows the vote field. The method
        // returns true only when at least one of those bits was newly set, and in that case marks
        // the model edited.
        return this.updateYak(context, index, true);
    }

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
        // Builds the same Yak objects as listFrom, typed as Positioned for callers that need only
        // that interface.
        List<Positioned> res = new ArrayList<>();
        for (Message2 message : messages) {
            Yak yak = new Yak(message);
            yak.setPending(pending);
            res.add(yak);
        }
        return res;
    }

    /**
     * Handles the downward direction. Taking back a downvote or turning an upvote down needs
     * canChangeVote, while a first downvote from 0 is taken whenever the permission checks pass.
     * With changes allowed, voteCount 10 and index 1 become voteCount 8 and index -1.
     */
    public boolean vote(Context context) {
        if (!isVoteAllowed(context)) {
            return false;
        }
        if (!canEdit) {
            Toast.makeText(context, R.string.yak_cannot_edit, Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean canChangeVote = canChangeVote();

        String action;

        // flagged picks between the two action strings. sendVoteRequest compares against the same
        // decodeString calls, so both sides must keep identical arguments or no request is built.
        if (flagged) {
            action = decodeString((byte) (encodedStrings[10] - 1), (short) 44, (byte) encodedStrings[8]);
        } else {
            action = decodeString((byte) (encodedStrings[10] - 1), (short) 132, (byte) encodedStrings[8]);
        }

        // Taking back a downvote: index goes from -1 to 0 and voteCount rises by one.
        if (index == -1 && canChangeVote) {
            index = 0;
            voteCount++;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        if (index == 0) {
            index = -1;
            voteCount--;
            sendVoteRequest(action, yakId, body, channel);
            // Only a new downvote from 0 is reported to Analytics; the other two transitions send
            // the request alone.
            Analytics.getInstance().track(Analytics.EventType.VOTE, this,
                    decodeString((byte) (encodedStrings[71] - 1), (short) (stateSeed | 0x80), (byte) encodedStrings[9]));
            return true;
        }

        if (index == 1 && canChangeVote) {
            index = -1;
            voteCount = voteCount - 2;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        // The vote can't be changed any more
        Toast.makeText(context, R.string.vote_locked, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * The mirror of vote: a first upvote is always taken, taking it back or turning a downvote
     * around only while votes may be changed. Returns true only when index and voteCount were
     * changed and a request was issued.
     */
    public boolean upvote(Context context) {
        if (!isVoteAllowed(context)) {
            return false;
        }
        // upvote is gated by canShare, where vote is gated by canEdit; isVoteAllowed has already
        // rejected the case where both are false.
        if (!canShare) {
            Toast.makeText(context, R.string.yak_cannot_edit, Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean canChangeVote = canChangeVote();

        String action;
        if (flagged) {
            action = decodeString((byte) (encodedStrings[8] - 1), (short) (stateSeed | 0x30), (byte) encodedStrings[37]);
        } else {
            action = decodeString((byte) (encodedStrings[8] - 1), (short) (encodedStrings[61] - 1), (byte) encodedStrings[37]);
        }

        // A first upvote from 0 is not limited by canChangeVote.
        if (index == 0) {
            index = 1;
            voteCount++;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        if (index == 1 && canChangeVote) {
            index = 0;
            voteCount--;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        // Turning a downvote around moves the count by two: voteCount 5 at index -1 becomes 7 at
        // index 1.
        if (index == -1 && canChangeVote) {
            index = 1;
            voteCount = voteCount + 2;
            sendVoteRequest(action, yakId, body, channel);
            return true;
        }

        Toast.makeText(context, R.string.vote_locked, Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean isVoteAllowed(Context context) {
        // verifyContext runs before the permission check on every vote attempt.
        verifyContext(context);

        // Rejects only when both directions are forbidden; each caller then checks its own
        // direction and shows the same message.
        if (!canEdit && !canShare) {
            Toast.makeText(context, R.string.yak_cannot_edit, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean canChangeVote() {
        // Reads a boolean from SessionStore under a decoded group and key, passing true as the
        // third argument. When the value is false, vote and upvote accept only a move away from
        // index 0.
        SessionStore sessionStore = SessionStore.getInstance();
        String settingGroup = decodeString((byte) encodedStrings[36], (short) (stateSeed | 0x70), (byte) encodedStrings[6]);
        // The same byte serves as both the first and the second decodeString argument.
        byte keySeed = (byte) encodedStrings[12];
        return sessionStore.getBoolean(settingGroup, decodeString(keySeed, (short) keySeed, (byte) encodedStrings[13]), true);
    }

    /**
     * The parameters shadow the fields of the same names, and the requests receive the parameter
     * values. The action must equal one of the four strings that vote and upvote build; any other
     * value builds no request and the method returns silently. The caller has already changed
     * index and voteCount, and nothing here touches them.
     */
    private void sendVoteRequest(final String event, final String yakId, final String body, final String channel) {

        ApiRequest request = null;

        if (event.equals(decodeString((byte) (encodedStrings[10] - 1), (short) 44, (byte) encodedStrings[8]))) {
            request = NetworkBridge.getInstance().createDownvoteCommentRequest(yakId, body, channel);
        } else if (event.equals(decodeString((byte) (encodedStrings[10] - 1), (short) 132, (byte) encodedStrings[8]))) {
            // Message requests take no body, only the id and the channel.
            request = NetworkBridge.getInstance().createDownvoteMessageRequest(yakId, channel);
        } else if (event.equals(decodeString((byte) (encodedStrings[8] - 1), (short) (stateSeed | 0x30), (byte) encodedStrings[37]))) {
            request = NetworkBridge.getInstance().createLikeCommentRequest(yakId, body, channel);
        } else if (event.equals(decodeString((byte) (encodedStrings[8] - 1), (short) (encodedStrings[61] - 1), (byte) encodedStrings[37]))) {
            request = NetworkBridge.getInstance().createLikeMessageRequest(yakId, channel);
        }

        if (request != null) {
            // The request is enqueued with null, and this method returns without inspecting any
            // result.
            request.enqueue(null);
        }
    }

    private void verifyContext(Context context) {
        // PreferenceStore2.getFlag(1) is consulted only when isEdited is false.
        if (isModelDirty()) {
            return;
        }

        if (PreferenceStore2.getFlag(1)) {
            return;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isOwned(){
        try {
            // A null or empty groupId is never owned.
            if (TextUtils.isEmpty(groupId)) {
                return false;
            }
            int i = branchState + 9;
            branchSeed = i % 128;
            String str = groupId;
            byte readByte = (byte) encodedStrings[80];
            short readShort = (short) encodedStrings[36];
            // Both parity branches give the same answer: true when groupId differs from the
            // decoded string, ignoring case. The parity only decides which counter gets updated.
            if (i % 2 != 0) {
                return !str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort));
            }
            if (str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort))) {
                return false;
            }
            branchState = (branchSeed + 63) % 128;
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public boolean hasImage(){
        // True only for a non-null, non-empty imageUrl.
        if (TextUtils.isEmpty(imageUrl)) {
            return false;
        }
        branchState = (branchSeed + 65) % 128;
        return true;
    }

    public boolean hasThumb(){
        // Checks address for null or empty; setPending and setHidden rely on this result.
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        branchState = (branchSeed + 49) % 128;
        return true;
    }

    public boolean isVideo(){
        try {
            // The same test as isOwned, against the same decoded string, applied to ownerBadge:
            // true only when it is non-empty and differs from that string ignoring case, whichever
            // parity branch runs.
            if (TextUtils.isEmpty(ownerBadge)) {
                return false;
            }
            int i = branchState + 71;
            branchSeed = i % 128;
            String str = ownerBadge;
            byte readByte = (byte) encodedStrings[80];
            short readShort = (short) encodedStrings[36];
            if (i % 2 != 0) {
                return !str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort));
            }
            if (str.equalsIgnoreCase(decodeString(readByte, readShort, (byte) readShort))) {
                return false;
            }
            branchSeed = (branchState + 25) % 128;
            return true;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public boolean isUnindexed(){
        // True only for index -1, the value vote leaves after a downvote.
        if (index != -1) {
            return false;
        }
        branchSeed = (branchState + 87) % 128;
        return true;
    }

    @Override
    public String getTitle(){
        return yakId;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeString(yakId);
        parcel.writeString(body);
        parcel.writeInt(voteCount);
        parcel.writeInt(commentCount2);
        parcel.writeInt(commentCount);
        parcel.writeInt(index);
        // distance is written raw; the reader filters it through validateKind.
        parcel.writeInt(distance);
        parcel.writeInt(colorIndex);
        parcel.writeString(handle2);
        parcel.writeString(location);
        parcel.writeString(imageUrl);
        parcel.writeString(address);
        parcel.writeString(city);
        parcel.writeString(country);
        parcel.writeDouble(latitude);
        parcel.writeString(handle);
        parcel.writeString(displayName);
        parcel.writeString(avatarUrl);
        parcel.writeString(createdAt);
        // dateLabel must stay right after createdAt to match the read order.
        parcel.writeString(dateLabel);
        parcel.writeDouble(longitude);
        parcel.writeDouble(accuracy2);
        parcel.writeString(address2);
        parcel.writeDouble(accuracy);
        parcel.writeDouble(radius);
        parcel.writeByte((byte) (canDelete ? 1 : 0));
        parcel.writeByte((byte) (flagged ? 1 : 0));
        parcel.writeByte((byte) (isBlocked ? 1 : 0));
        parcel.writeByte((byte) (isMuted ? 1 : 0));
        parcel.writeByte((byte) (isAnonymous ? 1 : 0));
        parcel.writeString(hashtag);
        parcel.writeString(groupName);
        parcel.writeString(category);
        parcel.writeString(description2);
        parcel.writeString(ownerBadge);
        // width and height are written but depth is not, so a rebuilt Yak has depth 0.
        parcel.writeInt(width);
        parcel.writeInt(height);
        parcel.writeString(extra);
        parcel.writeByte((byte) (isEdited ? 1 : 0));
        // Presence byte first, then the JSON text only when present, matching the optional read in
        // the Parcel constructor.
        parcel.writeByte((byte) (jsonData != null ? 1 : 0));
        if (jsonData != null) {
            parcel.writeString(jsonData.toString());
        }
        parcel.writeByte((byte) (isDeleted ? 1 : 0));
        // this.flags names the field because the parameter flags shadows it; the parameter itself
        // is not written.
        parcel.writeInt(this.flags);
        parcel.writeByte((byte) (canReply ? 1 : 0));
        parcel.writeByte((byte) (canPost ? 1 : 0));
        parcel.writeByte((byte) (canView ? 1 : 0));
        parcel.writeByte((byte) (canVote ? 1 : 0));
        parcel.writeByte((byte) (canEdit ? 1 : 0));
        parcel.writeByte((byte) (canFlag ? 1 : 0));
        parcel.writeByte((byte) (canShare ? 1 : 0));
        parcel.writeByte((byte) (canReport ? 1 : 0));
        parcel.writeByte((byte) (canDelete2 ? 1 : 0));
        parcel.writeByte((byte) (isLocked ? 1 : 0));
        parcel.writeByte((byte) (isPinned ? 1 : 0));
        parcel.writeString(parentId);
        // writeValue writes a nested Yak through its own writeToParcel, so the parent chain is
        // written in full.
        parcel.writeValue(parentYak);
        parcel.writeString(groupId);
        parcel.writeString(channel);
        parcel.writeString(description);
        // Last write, matching the final readInt of the Parcel constructor; a new field must be
        // added to both methods at the same position.
        parcel.writeInt(expiresIn);
    }

    /**
     * The record's kind goes through validateKind, as the Parcel constructor's does.
     */
    private static int toDistance(int kind) {
        return validateKind(kind);
    }

    private boolean isModelDirty() {
        // Reads isEdited, which updateYak raises; nothing in this class lowers it again after
        // construction.
        return isEdited;
    }

    /**
     * Sets or clears the given bits of flags; a change marks the model as edited.
     */
    private boolean updateYak(Context context, int bits, boolean set) {
        // With flags 0b0110 and bits 0b0011, setting gives 0b0111 and clearing gives 0b0100. When
        // nothing changes, for example bits 0 or bits already in the wanted state, the method
        // returns false and leaves isEdited alone.
        int updated = set ? flags | bits : flags & ~bits;
        if (updated == flags) {
            return false;
        }
        flags = updated;
        isEdited = true;
        return true;
    }

    // Decodes a string of s3 + 1 bytes from encodedStrings; each byte adds the next table entry to the previous one.
    private static String decodeString(short s, short s2, short s3) {
        try {
            // The first byte is 121 - s, and the table is read from index 144 - s2 onward. Each
            // later byte is the previous byte plus the next entry minus 9, cut to a byte, so a
            // length of 4 reads three entries. A length of 0 or an offset past the end of the
            // table raises an array exception, which is rethrown unchanged.
            int length = s3 + 1;
            int value = 121 - s;
            int position = 0;
            byte[] data = encodedStrings;
            int offset = 144 - s2;
            byte[] bArr = new byte[length];
            int previous = 0;
            int delta = 0;
            boolean advance = false;
            if (data == null) {
                previous = length;
                delta = offset;
                int i = branchSeed + 23;
                branchState = i % 128;
                if (i % 2 == 0) {
                    offset++;
                    value = previous + delta - 9;
                } else {
                    advance = true;
                }
            }
            while (true) {
                if (advance) {
                    offset++;
                    value = previous + delta - 9;
                    branchSeed = (branchState + 97) % 128;
                }
                advance = true;
                // The byte is stored before the loop can exit, and the next entry is read only if
                // another byte follows, so exactly length - 1 entries are consumed.
                bArr[position] = (byte) value;
                if (++position == length) {
                    break;
                }
                previous = value;
                delta = data[offset];
                branchSeed = (branchState + 11) % 128;
            }
            // This String constructor takes each byte as the low eight bits of a char whose high
            // byte is zero, so every char falls in 0 to 255; intern returns one shared instance
            // per distinct text.
            return new String(bArr, 0).intern();
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Declared to return RuntimeException so callers can write throw sneakyThrow(th) and satisfy
     * the compiler. The cast to T is erased, so the original throwable, checked or not, propagates
     * unwrapped and the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
