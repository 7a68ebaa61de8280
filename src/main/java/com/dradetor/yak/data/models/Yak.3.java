package com.dradetor.yak.data.models;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import unnamed.BaseModel;
import unnamed.CachedYak;
import unnamed.FeedItem;
import unnamed.RemoteYak;
import unnamed.YakMeta;

/**
 * Feed model with two sources, cached records and remote records. Each constructor first resets
 * every assigned field, then copies from its source.
 */
public class Yak extends BaseModel implements FeedItem, Parcelable {

    private static int seedA = 0;
    private static int seedB = 1;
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
    public boolean isBlocked2;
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
    public boolean isReadOnly;
    public boolean isPinned;
    public Yak parentYak;
    public String groupId;
    public String parentId;
    public String metaValue;
    public int expiresIn;

    /**
     * Copies a cached record, reading only a subset of fields. Permissions keep their defaults:
     * reply, view, edit and share are allowed, while delete, post, vote, flag and report are not.
     * parentId, groupId and expiresIn stay at Java defaults.
     */
    public Yak(CachedYak yak) {
        this.enabled = false;
        // The id and body set here are replaced by the record's values further down. They only
        // hold until those later assignments run.
        this.yakId = decodeString((byte) (key[3] - 1), (short) key[12], (byte) key[14]);
        this.body = decodeString((byte) (key[3] - 1), (short) key[12], (byte) key[14]);
        this.voteCount = 0;
        this.commentCount2 = 0;
        // The default is -1 rather than 0. The cached constructor never overwrites it, so yaks
        // built from cached records always keep -1.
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
        this.country = new SimpleDateFormat(decodeString((byte) key[14], (short) (key[14] | 99), (byte) key[98]), Locale.getDefault()).format(new Date());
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
        this.isBlocked2 = false;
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
        this.isReadOnly = false;
        this.isPinned = false;
        this.parentYak = null;
        this.yakId = yak.getYakId();
        this.location = yak.getLocation();
        this.body = yak.getBody();
        this.city = yak.getCity();
        // This replaces the formatted current time set above, so that timestamp never survives
        // construction.
        this.country = yak.getCountry();
        this.voteCount = yak.getVoteCount();
        // For cached records, both handle fields take the same value.
        this.handle2 = yak.getHandle();
        this.handle = yak.getHandle();
        this.index = yak.getIndex();
        this.latitude = yak.getLatitude();
        this.createdAt = yak.getCreatedAt();
        this.avatarUrl = yak.getAvatarUrl();
        this.colorIndex = yak.getColorIndex();
        this.address = yak.getAddress();
        // Cached records are always marked flagged and remote ones never are, so this flag tells
        // which constructor built the object.
        this.flagged = true;
        this.isReadOnly = !yak.isWritable();
        this.address2 = yak.getAddress2();
    }

    public Yak(RemoteYak yak) {
        try {
            this.enabled = false;
            this.yakId = decodeString((byte) (key[3] - 1), (short) key[12], (byte) key[14]);
            this.body = decodeString((byte) (key[3] - 1), (short) key[12], (byte) key[14]);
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
            this.country = new SimpleDateFormat(decodeString((byte) key[14], (short) (key[14] | 99), (byte) key[98]), Locale.getDefault()).format(new Date());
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
            this.isBlocked2 = false;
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
            this.isReadOnly = false;
            this.isPinned = false;
            this.parentYak = null;
            this.yakId = yak.getYakId();
            this.location = yak.getLocation();
            this.city = yak.getCity();
            this.accuracy = yak.getAccuracy();
            this.radius = yak.getRadius();
            this.voteCount = yak.getVoteCount();
            // The raw distance is converted by toDistance before it is stored, so distance does
            // not hold the record's raw value.
            this.distance = toDistance(yak.getRawDistance());
            this.commentCount = yak.getCommentCount();
            this.handle = yak.getHandle();
            // Stored as 1 or 0, not as a count.
            this.commentCount2 = yak.hasCommentCount2() ? 1 : 0;
            this.index = yak.getIndex();
            this.country = yak.getCountry();
            this.flagged = false;
            this.expiresIn = yak.getExpiresIn();
            this.canView = yak.canView();
            // The remote record reports locks, so each lock is inverted into a can-flag; a vote
            // lock means canVote is false.
            this.canVote = !yak.isVoteLocked();
            this.canReply = yak.canReply();
            this.canPost = !yak.isPostLocked();
            this.canEdit = yak.canEdit();
            this.canFlag = !yak.isFlagLocked();
            this.canShare = yak.canShare();
            this.canReport = !yak.isReportLocked();
            this.canDelete2 = yak.canDelete2();
            this.isReadOnly = !yak.isWritable();
            this.parentId = yak.getParentId();
            this.imageUrl = yak.getImageUrl();
            this.address = yak.getAddress();
            this.latitude = yak.getLatitude();
            this.longitude = yak.getLongitude();
            this.accuracy2 = yak.getAccuracy2();
            this.hashtag = yak.getHashtag();
            this.ownerBadge = yak.getOwnerBadge();
            this.groupName = yak.getGroupName();
            this.category = yak.getCategory();
            this.description2 = yak.getDescription2();
            this.width = yak.getWidth();
            this.height = yak.getHeight();
            this.dateLabel = yak.getDateLabel();
            this.extra = yak.getExtra();
            YakMeta meta = yak.getMeta();
            // Without meta, metaValue keeps its field default of null. Unlike most other strings,
            // it has no empty-string fallback.
            if (meta != null) {
                this.metaValue = meta.getValue();
            }
            this.isAnonymous = yak.isAnonymous();
            this.colorIndex = yak.getColorIndex();
            this.groupId = yak.getGroupId();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Builds one Yak per record in array order, each given the same pending state. An empty array
     * gives an empty list. A failure on any record, including a null array, goes to rethrow, and
     * no partial list is returned.
     */
    public static List<Yak> fromRecords(CachedYak[] records, boolean pending) {
        try {
            List<Yak> result = new ArrayList<>();
            for (CachedYak rec : records) {
                Yak yak = new Yak(rec);
                yak.setPending(pending);
                result.add(yak);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

}
