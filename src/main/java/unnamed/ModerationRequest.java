/*
 * Sends a GET to api/ followed by the action's value, with message id, comment id, position and
 * reason as query parameters, and with block only when it is true. The reply content is ignored.
 * The action must be set before the URL is built, because buildPath calls its toString.
 */
package unnamed;

import android.net.Uri;

import java.util.TreeMap;

public class ModerationRequest extends ApiRequest<ApiResult> {

    private String messageId;
    private String commentId;
    /**
     * Defaults to false, which addParams leaves out of the URL.
     */
    private String block = "false";
    public ModerationAction action;
    private String latitude;
    private String longitude;
    private String reason;

    private ModerationRequest() {}

    @Override
    protected HttpMethod getMethod2() {
        return HttpMethod.GET;
    }

    /**
     * For example, REPORT_COMMENT gives api/reportComment.
     */
    @Override
    protected void buildPath(Uri.Builder builder) {
        builder.appendPath("api")
                .appendPath(action.toString());
    }

    /**
     * Null fields may be put freely here, because buildUrl drops empty values.
     */
    @Override
    protected void addParams(TreeMap<String, String> params) {
        params.put("messageID", messageId);
        params.put("commentID", commentId);
        params.put("lat", latitude);
        params.put("long", longitude);
        params.put("reason", reason);

        if ("true".equals(block)) {
            params.put("block", block);
        }
    }

    @Override
    protected ApiResult parse(String body) throws ApiException {
        return new ApiResult();
    }

    public static class Builder extends ApiRequest.ApiRequestBuilder<ModerationRequest> {
        public Builder() {
            super(new ModerationRequest());
        }

        public Builder setMessageId(String messageId) {
            getRequest().messageId = messageId;
            return this;
        }

        public Builder setCommentId(String commentId) {
            getRequest().commentId = commentId;
            return this;
        }

        public Builder setAction(ModerationAction action) {
            getRequest().action = action;
            return this;
        }

        public Builder setBlock(boolean block) {
            getRequest().block = block ? "true" : "false";
            return this;
        }

        public Builder setLatitude(double latitude) {
            getRequest().latitude = String.valueOf(latitude);
            return this;
        }

        public Builder setLongitude(double longitude) {
            getRequest().longitude = String.valueOf(longitude);
            return this;
        }

        public Builder setReason(String reason) {
            getRequest().reason = reason;
            return this;
        }
    }

    public enum ModerationAction {
        DELETE_YAK("deleteMessage2"),
        DELETE_COMMENT("deleteComment"),
        REPORT_YAK("reportMessage"),
        REPORT_COMMENT("reportComment");

        public String value;

        ModerationAction(String v) {
            value = v;
        }

        /**
         * A linear search over the constants that compares their values. It returns null for an
         * unknown or null value.
         */
        public static ModerationAction fromValue(String value) {
            for (ModerationAction action : ModerationAction.values()) {
                if (action.getValue().equals(value)) {
                    return action;
                }
            }
            return null;
        }

        public String getValue() {
            return value;
        }

        /**
         * Returns the value used in requests rather than the constant name, and buildPath relies
         * on this.
         */
        @Override
        public String toString() {
            return value;
        }
    }
}
