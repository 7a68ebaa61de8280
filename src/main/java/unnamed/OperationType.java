/*
 * Defines a single operation kind, DELETE, coded as 1; fromValue() returns null for every other
 * code, so callers must check the result.
 */
package unnamed;

public enum OperationType {
    DELETE(1);

    private final int value;

    private OperationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    public static OperationType fromValue(int value) {
        switch(value) {
        case 1:
            return DELETE;
        default:
            return null;
        }
    }
}
