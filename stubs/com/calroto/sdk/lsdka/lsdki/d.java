// Stands in for the messaging SDK: a synced change record, its action and table.
package com.calroto.sdk.lsdka.lsdki;

public class d {
    public enum a { INSERT, UPDATE, DELETE }

    public enum b { EVENTS, STREAMS, STREAM_MEMBERS, REMOTE_KEYED_VALUES }
}
