/*
 * Error kinds with fixed integer codes 1 to 4; getCode and fromCode convert between a constant and
 * its code.
 */
package unnamed;

public enum  PolicyError {
    POLICY_UNSPECIFIED_ERROR(1),
    POLICY_REQUEST_TIMEOUT(2),
    POLICY_INTERNAL_SERVER_ERROR(3),
    POLICY_SERVICE_UNAVAILABLE(4);

    private final int code;

    PolicyError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PolicyError fromCode(int code) {
        switch (code) {
            case 1: return POLICY_UNSPECIFIED_ERROR;
            case 2: return POLICY_REQUEST_TIMEOUT;
            case 3: return POLICY_INTERNAL_SERVER_ERROR;
            case 4: return POLICY_SERVICE_UNAVAILABLE;
            // Any code outside 1 to 4, including zero or negative values, yields null, so callers
            // must check the result.
            default:
                return null;
        }
    }
}
