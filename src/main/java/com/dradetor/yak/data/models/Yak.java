package com.dradetor.yak.data.models;

import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import org.json.JSONObject;
import unnamed.ValueHolder;
import unnamed.Positioned;
import unnamed.YakCreator;

/**
 * Holds one post's fields as public mutable state; defaults are set in the constructor, not at the
 * declarations.
 */
public class Yak extends ValueHolder implements Positioned, Parcelable {
    private static int stateCounter = 0;
    private static int stateIncrement = 1;
    // Encoded string table read by decodeString
    private static final byte[] encodedStrings = {104, -31, 81, 74, 19, 26, 5, 4, 14, 2, 22, 24, 20, 17, 0, 17, 2, 14, -6, -15, 33,
            23, 9, -9, 15, 7, 2, 14, -2, 14, 2, 33, 16, 14, 4, 47, 3, 10, -6, 17, 40, 22, 9, 0, 8, 9, 9, 9, -67, 41, 9,
            -23, 64, 9, -59, 49, 9, -5, 60, 9, -42, 66, 9, 52, 15, -10, 19, 2, -8, 22, 24, 38, 8, 8, 14, 5, 12, -4, 8,
            6, 11, 3, -15, 33, 23, 9, -9, 15, 7, 10, 6, 11, 3, -25, 53, 7, 9, 1, 18, 15, 20, 17, 0, 17, 2, 14, -6, -25,
            53, 7, 9, 1, 18, 15, 59, 7, 10, 4, 7, 42, 12, 4, -3, 20, 18, -4, 10, 19, 2, -6, 34, 14, -6, -25, 46, 2, 22,
            2, 11, 14, 2, 16, 0, 9, 38, 14, 6};
    private static int stateSeed = 6;
    /**
     * Android's Parcelable unmarshalling looks this field up by the exact name CREATOR, so it must
     * stay public, static and named as is.
     */
    public static final Creator<Yak> CREATOR = new YakCreator();
    public boolean selected;
    public String yakId;
    public String body;
    public int voteCount;
    public int score;
    public int commentCount;
    public int index;
    private int depth;
    public int colorIndex;
    public String category;
    public String createdAt;
    public String dateLabel;
    public String description;
    public String displayName;
    public String time;
    public double rank;
    public String extra;
    public String hashtag;
    public String imageUrl;
    public String location;
    public double latitude;
    public double longitude;
    public String ownerBadge;
    public double distance;
    public double weight;
    public boolean flagged;
    public boolean isAnonymous;
    public boolean isBlocked;
    public boolean isMuted;
    public boolean enabled;
    public String title;
    public String handle;
    public String thumbnailUrl;
    public String videoUrl;
    public String userId;
    public String nickname;
    public int width;
    public int height;
    public int type;
    public String status;
    private boolean isDeleted;
    private boolean isEdited;
    private int flags;
    public boolean canEdit;
    public boolean canReply;
    public boolean canShare;
    public boolean canView;
    public boolean canDelete;
    public boolean canFlag;
    public boolean canHide;
    public boolean canPost;
    public boolean canReport;
    public boolean canSave;
    public boolean canVote;
    public Yak parentYak;
    private JSONObject extraJson;
    public String channel;
    public String parentId;
    public String threadId;
    public String ownerId;
    public int expiresIn;

    public Yak() {
        super();
        selected = false;
        // yakId and body are decoded with identical arguments, so a new instance starts with both
        // equal.
        yakId = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        body = decodeString((byte) (encodedStrings[3] - 1), (short) encodedStrings[12], (byte) encodedStrings[14]);
        voteCount = 0;
        score = 0;
        commentCount = -1;
        index = 0;
        depth = 0;
        colorIndex = 0;
        category = "";
        createdAt = "";
        dateLabel = "";
        description = "";
        displayName = "";
        byte patternKey = encodedStrings[14];
        // time records when this object was built, not when any post was made, and its text
        // follows the device's default locale. SimpleDateFormat throws IllegalArgumentException if
        // the decoded pattern is not a valid pattern.
        time = new SimpleDateFormat(decodeString(patternKey, (short) (patternKey | 0x63), encodedStrings[98]),
                Locale.getDefault()).format(new Date());
        rank = 0.0;
        extra = "";
        hashtag = "";
        imageUrl = "";
        location = "";
        latitude = 0.0;
        longitude = 0.0;
        ownerBadge = "";
        distance = 0.0;
        weight = 0.0;
        flagged = false;
        isAnonymous = false;
        isBlocked = false;
        isMuted = false;
        enabled = false;
        title = "";
        handle = "";
        thumbnailUrl = "";
        videoUrl = "";
        userId = "";
        nickname = "";
        width = 0;
        height = 0;
        type = 0;
        status = "";
        isDeleted = false;
        isEdited = false;
        flags = 0;
        // A new instance allows edit, reply, share and view; every other permission stays off
        // until set explicitly.
        canEdit = true;
        canReply = true;
        canShare = true;
        canView = true;
        canDelete = false;
        canFlag = false;
        canHide = false;
        canPost = false;
        canReport = false;
        canSave = false;
        canVote = false;
        // No parent by default, so readers of parentYak must handle null. extraJson is never
        // assigned here and stays null too.
        parentYak = null;
    }
}
