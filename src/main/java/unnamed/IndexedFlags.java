package unnamed;

import java.util.Arrays;

/**
 * Container for up to ten (10) index-value pairs with two flag bits for each.
 */
public final class IndexedFlags {
    /**
     * Slot i pairs with bit 1 << i in each of the three masks.
     */
    private final int[] values = new int[10];
    private int firstFlagBits;
    private int secondFlagBits;
    private int presentBits;

    void clear() {
        secondFlagBits = firstFlagBits = presentBits = 0;
        // Values are zeroed as well, so valueAt reads 0 for every slot after clear.
        Arrays.fill(values, 0);
    }

    IndexedFlags set(int index, int flagBits, int value) {
        // Indices of 10 or more change nothing, and this is returned as is.
        if (index >= values.length) return this;

        int bit = 1 << index;
        presentBits |= bit;

        // Each call overwrites both flags. Bit 1 sets the first flag and bit 2 sets the second, so
        // 3 sets both and 0 clears both.
        if ((flagBits & 1) != 0) firstFlagBits |= bit;
        else firstFlagBits &= ~bit;

        if ((flagBits & 2) != 0) secondFlagBits |= bit;
        else secondFlagBits &= ~bit;

        values[index] = value;
        return this;
    }

    boolean has(int index) {
        // For indices 10 to 31 this is always false, because set never marks those bits.
        return ((presentBits & (1 << index)) != 0);
    }

    int valueAt(int index) {
        return values[index];
    }

    int flagsAt(int index) {
        // Rebuilds the flagBits passed to set. Both flags on gives 3.
        return (hasSecondFlag(index) ? 2 : 0) | (hasFirstFlag(index) ? 1 : 0);
    }

    int count() {
        // Counts distinct indices, so setting the same index twice counts once.
        return Integer.bitCount(presentBits);
    }

    int getSecondValue() {
        if ((presentBits & (1 << 1)) != 0) return values[1];

        // -1 means index 1 was never set. A stored -1 looks the same.
        return -1;
    }

    /**
     * Returns the value at index 5 if set; returns the provided default value otherwise.
     */
    int getFifthOrDefault(int defaultValue) {
        if ((presentBits & (1 << 5)) != 0) return values[5];

        return defaultValue;
    }

    /**
     * Returns the value at index 7 if set; returns the provided default value otherwise.
     */
    int getSeventhOrDefault(int defaultValue) {
        if ((presentBits & (1 << 7)) != 0) return values[7];

        return defaultValue;
    }

    boolean hasFirstFlag(int index) {
        return ((firstFlagBits & (1 << index)) != 0);
    }

    boolean hasSecondFlag(int index) {
        return ((secondFlagBits & (1 << index)) != 0);
    }

    void copyFrom(IndexedFlags other) {
        // Copies only the indices present in other. Entries set here but absent there are kept, so
        // this merges rather than replaces.
        for (int i = 0; i < values.length; i++)
            if (other.has(i)) set(i, other.flagsAt(i), other.valueAt(i));
    }
}
