/*
 * Maps a server error code, plus whether a challenge is pending, to how a failed request may be
 * retried. A pending challenge always yields RETRYABLE_CHALLENGE. Otherwise, device and EIT errors
 * allow recertification and transient server errors allow an immediate retry. App, header,
 * nonce-limit, authorization and user errors, as well as any unlisted code, are unrecoverable.
 */
package unnamed;

public enum RetryPolicy {
  RETRYABLE_RECERTIFIABLE,
  RETRYABLE_CHALLENGE,
  RETRYABLE_RIGHT_NOW,
  RETRYABLE_LATER,
  UNRECOVERABLE;

  private RetryPolicy() {
  }

  public static RetryPolicy fromErrorCode(ErrorCode2 errorCode, boolean challenged) {
    RetryPolicy policy;
    if(challenged) {
      policy = RETRYABLE_CHALLENGE;
    } else {
      switch(errorCode) {
        case DEVICE_ID_MALFORMED:
        case DEVICE_ID_REQUIRED:
        case DEVICE_NOT_FOUND:
        case EIT_EXPIRED:
        case EIT_NONCE_NOT_FOUND:
        case EIT_NOT_BEFORE:
          policy = RETRYABLE_RECERTIFIABLE;
          break;
        case APP_ID_MALFORMED:
        case APP_DELETED:
        case APP_DISABLED:
        case APP_NOT_FOUND:
        case APP_SUSPENDED:
        case HTTP_HEADER_MALFORMED:
        case HTTP_HEADER_NOT_FOUND:
        case NONCE_LIMIT:
        case UNAUTHORIZED:
        case USER_NOT_FOUND:
          policy = UNRECOVERABLE;
          break;
        case INTERNAL_SERVER_ERROR:
        case REQUEST_TIMEOUT:
        case SERVICE_UNAVAILABLE:
        case STREAM_SEQ_CONTENTION:
          policy = RETRYABLE_RIGHT_NOW;
          break;
        default:
          policy = UNRECOVERABLE;
          break;
      }
    }

    return policy;
  }
}
