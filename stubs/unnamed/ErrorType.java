// Stands in for the messaging SDK: how a failed chat-server call may be retried.
package unnamed;

public enum ErrorType {
    RETRYABLE_RECERTIFIABLE, RETRYABLE_CHALLENGE, RETRYABLE_RIGHT_NOW, RETRYABLE_LATER, UNRECOVERABLE
}
