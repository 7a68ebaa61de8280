/*
 * Maps one herd object from a server reply onto immutable nullable fields, each copied from the
 * key of the same name except newHerd. Integer flags such as canReply, canVote or photosEnabled
 * are exposed as booleans that are true only for the value 1. The maximum upvote count falls back
 * to 0, so flag and count accessors never return null. Coordinates stay as the strings the server
 * sent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class Herd2 {

    /**
     * Flag-like values are kept as nullable Integers, so an absent key stays distinct from 0 until
     * an accessor collapses it to a boolean.
     */
    @Nullable
    private final Integer autoSubmit;

    @Nullable
    private final String boundary;

    @Nullable
    private final Integer canDM;

    @Nullable
    private final Integer canReply;

    @Nullable
    private final Integer canReport;

    @Nullable
    private final Integer canSubmit;

    @Nullable
    private final Integer canVote;

    @Nullable
    private final Double delta;

    @Nullable
    private final String description;

    @Nullable
    private final Integer visited;

    @Nullable
    private final String herdID;

    @Nullable
    private final Integer isFictional;

    @Nullable
    private final Integer isLocal;

    @Nullable
    private final Integer newHerd;

    /**
     * latitude and longitude are stored as strings, not numbers, and their getters return them
     * unchanged.
     */
    @Nullable
    private final String latitude;

    @Nullable
    private final String location;

    @Nullable
    private final String longitude;

    @Nullable
    private final Integer maxNumberOfUpVotes;

    @Nullable
    private final String peekID;

    @Nullable
    private final Integer photosEnabled;

    @Nullable
    private final String prompt;

    @Nullable
    private final String title;

    public Herd2(@NonNull final JSONObject json) throws JSONException {
        this.autoSubmit = JsonParser.getInteger(json, "autoSubmit");
        this.boundary = JsonParser.getString(json, "boundary");
        this.canDM = JsonParser.getInteger(json, "canDM");
        this.canReply = JsonParser.getInteger(json, "canReply");
        this.canReport = JsonParser.getInteger(json, "canReport");
        this.canSubmit = JsonParser.getInteger(json, "canSubmit");
        this.canVote = JsonParser.getInteger(json, "canVote");
        this.delta = JsonParser.getDouble(json, "delta");
        this.description = JsonParser.getString(json, "description");
        this.visited = JsonParser.getInteger(json, "visited");
        this.herdID = JsonParser.getString(json, "herdID");
        this.isFictional = JsonParser.getInteger(json, "isFictional");
        this.isLocal = JsonParser.getInteger(json, "isLocal");
        // The JSON key is new, a reserved word in Java, hence the field name newHerd.
        this.newHerd = JsonParser.getInteger(json, "new");
        this.latitude = JsonParser.getString(json, "latitude");
        this.location = JsonParser.getString(json, "location");
        this.longitude = JsonParser.getString(json, "longitude");
        this.maxNumberOfUpVotes = JsonParser.getInteger(json, "maxNumberOfUpVotes");
        this.peekID = JsonParser.getString(json, "peekID");
        this.photosEnabled = JsonParser.getInteger(json, "photosEnabled");
        this.prompt = JsonParser.getString(json, "prompt");
        this.title = JsonParser.getString(json, "title");
    }

    public boolean canReply() {
        // The null check must come first because comparing a null Integer with 1 unboxes it and
        // throws. For example, null gives false, 1 gives true and 2 gives false.
        return canReply != null && canReply == 1;
    }

    public boolean canReport() {
        return canReport != null && canReport == 1;
    }

    public boolean canSubmit() {
        return canSubmit != null && canSubmit == 1;
    }

    public boolean canVote() {
        return canVote != null && canVote == 1;
    }

    @Nullable
    public String getDescription() {
        return description;
    }

    public boolean isVisited() {
        // Same rule as the can* flags: only an exact 1 counts as visited.
        return visited != null && visited == 1;
    }

    @Nullable
    public String getHerdID() {
        return herdID;
    }

    public boolean isFictional() {
        return isFictional != null && isFictional == 1;
    }

    public boolean isNewHerd () {
        // Reads the flag stored from the JSON key new; an absent key or any value other than 1
        // means not new.
        return newHerd != null && newHerd == 1;
    }

    @Nullable
    public String getLatitude() {
        return latitude;
    }

    @Nullable
    public String getLongitude() {
        return longitude;
    }

    public int getMaxNumberOfUpVotes() {
        // A missing count is reported as 0, indistinguishable from an explicit 0 in the reply.
        return maxNumberOfUpVotes == null ? 0 : maxNumberOfUpVotes;
    }

    @Nullable
    public String getPeekID() {
        return peekID;
    }

    public boolean isPhotosEnabled() {
        // True only for 1, like the other flags.
        return photosEnabled != null && photosEnabled == 1;
    }

    @Nullable
    public String getPrompt() {
        return prompt;
    }

    @Nullable
    public String getTitle() {
        return title;
    }
}
