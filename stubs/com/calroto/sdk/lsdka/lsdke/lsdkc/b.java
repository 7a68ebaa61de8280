// Stands in for the messaging SDK: its SQL queries, their cursors and row parsers.
package com.calroto.sdk.lsdka.lsdke.lsdkc;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.Member;
import unnamed.Message3;
import unnamed.ObjectType;
import unnamed.StreamPart;
import unnamed.SyncStream;

public class b {
    public interface if_ {
        Object ˋ(SQLiteDatabase db, Cursor cursor);

        Cursor ˊ(SQLiteDatabase db);
    }

    public static class b_2 {
        public static Cursor ʼ(SQLiteDatabase db, Long id) {
            return null;
        }

        public static Cursor ʽ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ʾ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ʾ(SQLiteDatabase db, Long id) {
            return null;
        }

        public static Cursor ʿ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ˈ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ˈ(SQLiteDatabase db, Long id) {
            return null;
        }

        public static Cursor ˉ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ˊ(SQLiteDatabase db, Uri uri) {
            return null;
        }

        public static Cursor ˊ(SQLiteDatabase db, Long id, int limit) {
            return null;
        }

        public static Cursor ˊ(SQLiteDatabase db, Long id, String userId) {
            return null;
        }

        public static Cursor ˊ(SQLiteDatabase db, UUID id) {
            return null;
        }

        public static Cursor ˊ(SQLiteDatabase db, ObjectType type, UUID id, Integer limit) {
            return null;
        }

        public static Cursor ˋ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ˋ(SQLiteDatabase db, UUID id) {
            return null;
        }

        public static Cursor ˋ(SQLiteDatabase db, UUID id, int kind) {
            return null;
        }

        public static Cursor ˎ(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ͺ(SQLiteDatabase db, Long id) {
            return null;
        }

        public static Cursor ι(SQLiteDatabase db) {
            return null;
        }

        public static Cursor ι(SQLiteDatabase db, Long id) {
            return null;
        }

        public static Cursor ᐝ(SQLiteDatabase db) {
            return null;
        }
    }

    public static class a {
        public static List<com.calroto.sdk.lsdka.lsdki.d> ʼ(Cursor cursor) {
            return null;
        }

        public static Map<String, com.calroto.sdk.lsdka.lsdkd.lsdka.l> ʿ(Cursor cursor) {
            return null;
        }

        public static List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> ˉ(Cursor cursor) {
            return null;
        }

        public static List<Member> ˊ(Cursor cursor) {
            return null;
        }

        public static List<SyncStream> ˋ(Cursor cursor) {
            return null;
        }

        public static List<Message3> ˏ(Cursor cursor) {
            return null;
        }

        public static List<com.calroto.sdk.lsdka.lsdkd.lsdka.e> ͺ(Cursor cursor) {
            return null;
        }

        public static List<StreamPart> ᐝ(Cursor cursor) {
            return null;
        }
    }

    public static List<SyncStream> a(SQLiteDatabase db) {
        return null;
    }

    public static com.calroto.sdk.lsdka.lsdkd.lsdka.d a(SQLiteDatabase db, Uri id) {
        return null;
    }

    public static List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> a(SQLiteDatabase db, com.calroto.sdk.lsdka.lsdkd.lsdka.n.b type,
            Long rowId, com.calroto.sdk.lsdka.lsdkd.lsdka.n.a order) {
        return null;
    }

    public static com.calroto.sdk.lsdka.lsdkd.lsdka.i b(SQLiteDatabase db, Uri id) {
        return null;
    }

    public static com.calroto.sdk.lsdka.lsdkd.lsdka.j c(SQLiteDatabase db, Uri id) {
        return null;
    }

    public static com.calroto.sdk.lsdka.lsdkd.lsdka.d c(SQLiteDatabase db, UUID id) {
        return null;
    }

    public static List<Member> f(SQLiteDatabase db) {
        return null;
    }

    public static List<Message3> g(SQLiteDatabase db) {
        return null;
    }

    public static List<com.calroto.sdk.lsdka.lsdki.c> h(SQLiteDatabase db) {
        return null;
    }

    public static Long o(SQLiteDatabase db) {
        return null;
    }
}
