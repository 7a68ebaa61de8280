/*
 * Holds five optional integer weights read from a JSON object under the keys comment, imagePost,
 * share, textPost and vote. Each value is read once in the constructor and kept immutable. Callers
 * ask for a value through a getter that takes a fallback, so a missing value is resolved at the
 * call site rather than here.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionWeights {
    @Nullable
    private final Integer commentWeight;
    @Nullable
    private final Integer imagePostWeight;
    @Nullable
    private final Integer shareWeight;
    @Nullable
    private final Integer textPostWeight;
    @Nullable
    private final Integer voteWeight;

    /**
     * Any JSONException from the parser goes straight to the caller, so no object is left half
     * built.
     */
    public ActionWeights(@NonNull JSONObject jsonObject) throws JSONException {
        this.commentWeight = JsonParser.getInteger(jsonObject, "comment");
        this.imagePostWeight = JsonParser.getInteger(jsonObject, "imagePost");
        this.shareWeight = JsonParser.getInteger(jsonObject, "share");
        this.textPostWeight = JsonParser.getInteger(jsonObject, "textPost");
        this.voteWeight = JsonParser.getInteger(jsonObject, "vote");
    }

    /**
     * Unboxes the stored weight and returns the caller's default only when it is null. For
     * example, null with default 3 gives 3, while a stored 0 gives 0.
     */
    public int getCommentWeight(int defaultValue) {
        if (commentWeight == null) {
            return defaultValue;
        } else {
            return commentWeight;
        }
    }

    public int getImagePostWeight(int defaultValue) {
        if (imagePostWeight == null) {
            return defaultValue;
        } else {
            return imagePostWeight;
        }
    }

    public int getShareWeight(int defaultValue) {
        if (shareWeight == null) {
            return defaultValue;
        } else {
            return shareWeight;
        }
    }

    public int getTextPostWeight(int defaultValue) {
        if (textPostWeight == null) {
            return defaultValue;
        } else {
            return textPostWeight;
        }
    }

    public int getVoteWeight(int defaultValue) {
        if (voteWeight == null) {
            return defaultValue;
        } else {
            return voteWeight;
        }
    }
}
