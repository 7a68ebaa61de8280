/*
 * Maps event kinds to fixed integer codes and back. The codes run from 1 to 12 with no gaps, but
 * the constants are declared out of code order, so ordinal() does not match the code; use
 * getValue() and fromValue() for any stored or transmitted number.
 */
package unnamed;

public enum EventType {
    APPLICATION(1),
    EVENT_DELETED(9),
    MEMBER_ADDED(2),
    MEMBER_REMOVED(3),
    MESSAGE(4),
    MESSAGE_DELIVERED(5),
    MESSAGE_READ(6),
    STREAM_DELETED(11),
    TOMBSTONE(10),
    SYNC_MUTATION(12),
    UNUSED__METADATA_ADDED(7),
    UNUSED__METADATA_REMOVED(8);

    private final int value;

    private EventType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Any code outside 1 to 12, such as 0 or 13, yields null rather than an exception, so callers
     * must check for null.
     */
    public static EventType fromValue(int value) {
        switch(value) {
        case 1:
            return APPLICATION;
        case 2:
            return MEMBER_ADDED;
        case 3:
            return MEMBER_REMOVED;
        case 4:
            return MESSAGE;
        case 5:
            return MESSAGE_DELIVERED;
        case 6:
            return MESSAGE_READ;
        case 7:
            return UNUSED__METADATA_ADDED;
        case 8:
            return UNUSED__METADATA_REMOVED;
        case 9:
            return EVENT_DELETED;
        case 10:
            return TOMBSTONE;
        case 11:
            return STREAM_DELETED;
        case 12:
            return SYNC_MUTATION;
        default:
            return null;
        }
    }
}
