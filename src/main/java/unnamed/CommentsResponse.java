/*
 * Converts the required comments array of a reply into CommentDetails objects, one per element and
 * in the same order.
 */
package unnamed;

import android.support.annotation.NonNull;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsResponse extends ApiResult {

    @NonNull
    private final CommentDetails[] comments;

    public CommentsResponse(@NonNull final JSONObject json) throws JSONException {
        // getJSONArray throws if the key is absent or is not an array, so a reply without comments
        // fails rather than yielding an empty array.
        final JSONArray comments = json.getJSONArray("comments");
        this.comments = new CommentDetails[comments.length()];
        for (int i = 0; i < comments.length(); i++) {
            this.comments[i] = new CommentDetails(comments.getJSONObject(i));
        }
    }

    @NonNull
    public CommentDetails[] getComments() {
        return comments;
    }
}
