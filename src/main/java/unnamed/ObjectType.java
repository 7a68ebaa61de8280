/*
 * Two object kinds with fixed integer codes 1 and 2; fromValue() converts a code back and returns
 * null for any other number.
 */
package unnamed;

public enum ObjectType {
    EVENT(1),
    STREAM(2);

    private final int value;

    private ObjectType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static ObjectType fromValue(int value) {
        switch(value) {
        case 1:
            return EVENT;
        case 2:
            return STREAM;
        default:
            return null;
        }
    }
}
