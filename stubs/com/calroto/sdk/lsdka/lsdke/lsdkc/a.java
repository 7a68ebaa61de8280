// Stands in for the messaging SDK: its SQL reads and writes of local objects.
package com.calroto.sdk.lsdka.lsdke.lsdkc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.calroto.sdk.messaging.Conversation;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import unnamed.ConversationType;

public class a {
    public static void a(SQLiteDatabase db, com.calroto.sdk.lsdka.lsdkd.lsdka.n.b type, Long rowId, long timestamp, String name,
            boolean force) {
    }

    public static List<com.calroto.sdk.lsdka.lsdke.lsdka.a> a(SQLiteDatabase db, com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 kind,
            Iterable keys) {
        return null;
    }

    public static Set<Integer> a(SQLiteDatabase db, com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 kind, UUID streamId, Integer from,
            Integer to) {
        return null;
    }

    public static void a(SQLiteDatabase db, Iterable items) {
    }

    public static Long a(SQLiteDatabase db, String key, String[] args) {
        return null;
    }

    public static List<Uri> a(SQLiteDatabase db, ConversationType[] types) {
        return null;
    }

    public static Integer b(SQLiteDatabase db) {
        return null;
    }

    public static Boolean b(SQLiteDatabase db, Conversation conversation) {
        return null;
    }

    public static Integer b(SQLiteDatabase db, UUID id) {
        return null;
    }

    public static List<Uri> b(SQLiteDatabase db, String key, String[] args) {
        return null;
    }

    public static List<Uri> b(SQLiteDatabase db, Set uris) {
        return null;
    }

    public static Uri c(SQLiteDatabase db, Set uris) {
        return null;
    }

    public static void f(SQLiteDatabase db) {
    }

    public static void h(SQLiteDatabase db, Long messageId) {
    }

    public static Boolean i(SQLiteDatabase db) {
        return null;
    }

    public static List<String> k(SQLiteDatabase db) {
        return null;
    }

    public static List<Uri> m(SQLiteDatabase db, Long conversationId) {
        return null;
    }

    public static List<com.calroto.sdk.lsdka.lsdkd.lsdka.d> ʽ(Cursor cursor) {
        return null;
    }
}
