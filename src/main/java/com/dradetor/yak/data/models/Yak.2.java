package com.dradetor.yak.data.models;
import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.ValueHolder;
import unnamed.Positioned;

/**
 * Model whose public fields are filled from a Parcel by the constructor below, one value per field
 * in a fixed order.
 */
public class Yak extends ValueHolder implements Positioned, Parcelable {
    // Shared branch counters, stepped while reading and used by the class's other members.
    private static int branchSeed = 0;
    private static int branchState = 1;
    public boolean enabled;
    public String yakId;
    public String body;
    public int voteCount;
    public int commentCount2;
    public int commentCount;
    public int index;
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
    private boolean isEdited;
    private boolean isDeleted;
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
    public Yak parentYak;
    private JSONObject jsonData;
    public String parentId;
    public String groupId;
    public String channel;
    public String description;
    public int expiresIn;

    /**
     * The read order is the wire format: each read takes the next value, so moving, adding or
     * dropping one read shifts every later field. The order differs from field declaration order
     * in places, such as dateLabel after createdAt and canPost between canReply and canView.
     */
    public Yak(Parcel parcel) {
        try {
            // Every field set in this block except depth is overwritten by a read below, so depth
            // always ends up 0.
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
            // Only a placeholder: the current date in the default locale, replaced by the string
            // read into country further down.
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

            // Booleans travel as one byte each, and any nonzero byte means true.
            enabled = parcel.readByte() != 0;
            yakId = parcel.readString();
            body = parcel.readString();
            voteCount = parcel.readInt();
            commentCount2 = parcel.readInt();
            commentCount = parcel.readInt();
            index = parcel.readInt();
            // Distance goes through validateKind and setDistance rather than being assigned
            // directly.
            setDistance(validateKind(parcel.readInt()));
            colorIndex = parcel.readInt();
            handle2 = parcel.readString();
            location = parcel.readString();
            imageUrl = parcel.readString();
            address = parcel.readString();
            city = parcel.readString();
            country = parcel.readString();
            latitude = parcel.readDouble();
            handle = parcel.readString();
            displayName = parcel.readString();
            avatarUrl = parcel.readString();
            createdAt = parcel.readString();
            dateLabel = parcel.readString();
            longitude = parcel.readDouble();
            accuracy2 = parcel.readDouble();
            address2 = parcel.readString();
            accuracy = parcel.readDouble();
            radius = parcel.readDouble();

            // The counters never decide whether a read happens, since every value below is read on
            // every path, so they cannot change the read order.
            boolean countFlagged;
            if (parcel.readByte() == 0) {
                // The counters stay in 0..127 because both start non-negative, only positive steps
                // are added and each result is taken mod 128. For example, with branchSeed 0 the
                // step is 15, branchState becomes 15 and countFlagged is true because 15 is odd.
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
                // A presence byte comes first, and the JSON string follows only when it is
                // nonzero. If parsing fails, the string has already been consumed, so the later
                // reads stay aligned and jsonData stays null.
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
            // The parent is a nested Yak read through this class's loader, so each parent in a
            // chain is built by this same constructor, and it may be null.
            parentYak = (Yak) parcel.readValue(Yak.class.getClassLoader());
            groupId = parcel.readString();
            channel = parcel.readString();
            description = parcel.readString();
            expiresIn = parcel.readInt();
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

}
