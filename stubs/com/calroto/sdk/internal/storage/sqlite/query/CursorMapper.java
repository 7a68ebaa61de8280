// Stands in for the messaging SDK: its row parsers.
package com.calroto.sdk.internal.storage.sqlite.query;

import android.database.Cursor;

import java.util.List;

import unnamed.Member;
import unnamed.Message2;

public class CursorMapper {
    public static List<Message2> readMessages(Cursor cursor) {
        return null;
    }

    public static List<Member> map(Cursor cursor) {
        return null;
    }
}
