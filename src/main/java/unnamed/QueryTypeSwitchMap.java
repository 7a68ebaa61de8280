/*
 * Builds two static lookup tables when the class initializes: one from Predicate.Type ordinals to
 * case numbers 1 to 3, and one from Conversation.Property ordinals to case numbers 1 to 10. A
 * switch on either enum can branch on the table entry for a value, and a slot left 0 matches no
 * numbered case.
 */
package unnamed;

import com.calroto.sdk.messaging.Conversation;
import com.calroto.sdk.query.Predicate;

public class QueryTypeSwitchMap {
    public static final int[] $SwitchMap$com$layer$sdk$query$Predicate$Type = new int[Predicate.Type.values().length];
    /**
     * Declared final without a value; the static block assigns it once, after the Predicate.Type
     * entries are set.
     */
    public static final int[] $SwitchMap$com$layer$sdk$messaging$Conversation$Property;

    static {
        try {
            // Each entry has its own try, so a NoSuchFieldError on one constant leaves its slot 0
            // and the others are still filled.
            $SwitchMap$com$layer$sdk$query$Predicate$Type[Predicate.Type.EQUALITY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$Predicate$Type[Predicate.Type.INCLUSIVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$query$Predicate$Type[Predicate.Type.RELATIVE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Sized by Conversation.Property.values().length so every ordinal of that enum is a valid
        // index.
        $SwitchMap$com$layer$sdk$messaging$Conversation$Property = new int[Conversation.Property.values().length];
        try {
            // Example: looking up Conversation.Property.ID yields 1, the first numbered case, and
            // METADATA yields 10, the last.
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.PARTICIPANTS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.PARTICIPANT_COUNT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.CREATED_AT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.HAS_UNREAD_MESSAGES.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.LAST_MESSAGE_RECEIVED_AT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.LAST_MESSAGE_SENT_AT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.LAST_MESSAGE.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.IS_DISTINCT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$layer$sdk$messaging$Conversation$Property[Conversation.Property.METADATA.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
