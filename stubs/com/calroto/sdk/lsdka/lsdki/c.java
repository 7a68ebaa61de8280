// Stands in for the messaging SDK: a local change record, its action and table.
package com.calroto.sdk.lsdka.lsdki;

public class c {
    public enum a { INSERT, UPDATE, DELETE }

    public enum b { LOCAL_KEYED_VALUES, CONVERSATIONS, CONVERSATION_PARTICIPANTS, MESSAGES, MESSAGE_RECIPIENT_STATUS }
}
