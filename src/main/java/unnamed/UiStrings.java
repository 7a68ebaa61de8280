/*
 * Holds four optional UI text strings read from a JSON object. Each getter substitutes the
 * caller's fallback when its string was absent.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONException;
import org.json.JSONObject;

public class UiStrings {
    @Nullable
    private final String firstPhotoPostDialog;
    @Nullable
    private final String replyHint;
    @Nullable
    private final String textComposeHint;
    @Nullable
    private final String verificationHandleSegueText;

    /**
     * Every key matches its field name, and a JSONException from any read stops construction.
     */
    public UiStrings(@NonNull JSONObject json) throws JSONException {
        this.firstPhotoPostDialog = JsonParser.getString(json, "firstPhotoPostDialog");
        this.replyHint = JsonParser.getString(json, "replyHint");
        this.textComposeHint = JsonParser.getString(json, "textComposeHint");
        this.verificationHandleSegueText = JsonParser.getString(json, "verificationHandleSegueText");
    }

    /**
     * Only null triggers the fallback: an empty string from the server is returned as "" rather
     * than replaced by defaultValue.
     */
    public String getFirstPhotoPostDialog(String defaultValue) {
        if (firstPhotoPostDialog == null) {
            return defaultValue;
        }

        return firstPhotoPostDialog;
    }

    public String getReplyHint(String defaultValue) {
        if (replyHint == null) {
            return defaultValue;
        }
        return replyHint;
    }

    public String getTextComposeHint(String defaultValue) {
        if (textComposeHint == null) {
            return defaultValue;
        }
        return textComposeHint;
    }

    /**
     * Follows the same null-only rule. Passing null as defaultValue makes this return null when
     * the text is missing.
     */
    public String getVerificationHandleSegueText(String defaultValue) {
        if (verificationHandleSegueText == null) {
            return defaultValue;
        }
        return verificationHandleSegueText;
    }
}
