/*
 * Classifies HTTP status codes into named response codes, each tagged with a Recoverability class
 * that tells whether the outcome was a success, a retryable client or server failure, or a final
 * failure. fromStatusCode maps exact known codes first and falls back to the hundreds range for
 * the rest.
 */
package unnamed;

public enum ResponseCode {

    OK(Recoverability.SUCCESS),
    CREATED(Recoverability.SUCCESS),
    NO_CONTENT(Recoverability.SUCCESS),
    PARTIAL(Recoverability.SUCCESS),
    UNEXPECTED_2xx(Recoverability.SUCCESS),

    ENHANCE_YOUR_CALM(Recoverability.RECOVERABLE_CLIENT),
    CONNECTION_ERROR(Recoverability.RECOVERABLE_CLIENT),
    MISMATCH_ERROR(Recoverability.RECOVERABLE_CLIENT),

    SERVER_ERROR(Recoverability.RECOVERABLE_SERVER),
    UNEXPECTED_5xx(Recoverability.RECOVERABLE_SERVER),
    SERVICE_UNAVAILABLE(Recoverability.RECOVERABLE_SERVER),

    UNEXPECTED_1xx(Recoverability.UNRECOVERABLE_UNSPECIFIED),
    UNEXPECTED_3xx(Recoverability.UNRECOVERABLE_UNSPECIFIED),

    /** *** unrecoverable specified *** */
    // 400
    INVALID_REQUEST(Recoverability.UNRECOVERABLE_SPECIFIED),
    // 401
    UNAUTHORIZED(Recoverability.UNRECOVERABLE_SPECIFIED),
    FORBIDDEN(Recoverability.UNRECOVERABLE_SPECIFIED),
    NOT_FOUND(Recoverability.UNRECOVERABLE_SPECIFIED),
    // 409
    CONFLICT(Recoverability.UNRECOVERABLE_SPECIFIED),

    // for any 4xx which we haven't yet categorized
    UNEXPECTED_4xx(Recoverability.UNRECOVERABLE_UNSPECIFIED),
    SSL_PINNING_ERROR(Recoverability.UNRECOVERABLE_UNSPECIFIED),
    UNKNOWN(Recoverability.UNRECOVERABLE_UNSPECIFIED),
    INVALID_RESPONSE(Recoverability.UNRECOVERABLE_SPECIFIED),
    PROTOCOL_ERROR(Recoverability.UNRECOVERABLE_SPECIFIED),
    ;

    /**
     * Set once per constant by the constructor; it is package-private and not final, so code in
     * the same package can read or reassign it.
     */
    Recoverability recoverability;

    ResponseCode(Recoverability recoverability) {
        this.recoverability = recoverability;
    }

    public enum Recoverability {
        SUCCESS,
        RECOVERABLE_CLIENT,
        RECOVERABLE_SERVER,
        UNRECOVERABLE_SPECIFIED,
        UNRECOVERABLE_UNSPECIFIED,
    }

    /**
     * Maps a status code to its constant; for example 502 is not listed, so it falls to the range
     * checks and returns UNEXPECTED_5xx, which is RECOVERABLE_SERVER.
     */
    public static ResponseCode fromStatusCode(int code) {
        switch (code) {
            case 200:
                return OK;
            case 201:
                return CREATED;
            case 204:
                return NO_CONTENT;
            case 206:
                return PARTIAL;

            // 420 is the only status mapped to RECOVERABLE_CLIENT here; CONNECTION_ERROR and
            // MISMATCH_ERROR never come from this method.
            case 420:
                return ENHANCE_YOUR_CALM;

            case 500:
                return SERVER_ERROR;
            case 503:
                return SERVICE_UNAVAILABLE;

            case 400:
                return INVALID_REQUEST;
            case 401:
                return UNAUTHORIZED;
            case 403:
                return FORBIDDEN;
            case 404:
                return NOT_FOUND;
            case 409:
                return CONFLICT;

            default:
                // Codes below 100, including 0 and negatives, and codes of 600 or more all yield
                // UNKNOWN.
                if (code < 100) {
                    return UNKNOWN;
                } else if (code < 200) {
                    return UNEXPECTED_1xx;
                } else if (code < 300) {
                    // Unlisted 2xx codes such as 202 still count as SUCCESS through
                    // UNEXPECTED_2xx.
                    return UNEXPECTED_2xx;
                } else if (code < 400) {
                    return UNEXPECTED_3xx;
                } else if (code < 500) {
                    return UNEXPECTED_4xx;
                } else if (code < 600) {
                    return UNEXPECTED_5xx;
                }
                return UNKNOWN;
        }
    }
}
