// Stands in for the messaging SDK: its SQL writes of synced streams and local changes.
package com.calroto.sdk.lsdka.lsdke.lsdkc;

import android.database.sqlite.SQLiteDatabase;

import unnamed.SyncStream;

public class c {
    public enum a { LOCAL, REMOTE }

    public static void a(SQLiteDatabase db, com.calroto.sdk.lsdka.lsdkd.lsdka.n change) {
    }

    public static void a(SQLiteDatabase db, SyncStream stream, a side) {
    }

    public static SyncStream b(SQLiteDatabase db, SyncStream stream, a side) {
        return null;
    }
}
