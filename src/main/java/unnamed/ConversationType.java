/*
 * Maps each conversation kind to a fixed integer code and back.
 */
package unnamed;

public enum ConversationType {
    CONVERSATION(1),
    ANNOUNCEMENT(2),
    HISTORY(3);

    private final int value;

    private ConversationType(int value){
        this.value = value;
    }

    public int getValue(){
        return value;
    }

    /**
     * Unknown codes are not rejected: fromValue(0) or fromValue(4) falls out of the switch and
     * returns null, so callers must check.
     */
    public static ConversationType fromValue(int value){
        switch(value){
            case 1:
                return CONVERSATION;
            case 2:
                return ANNOUNCEMENT;
            case 3:
                return HISTORY;
        }
        return null;
    }
}
