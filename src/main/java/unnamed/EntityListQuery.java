/*
 * Implements the two-step query interface. One method opens a cursor through a static helper, and
 * the other converts that cursor into a list; parseList ignores db.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class EntityListQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˈ(db);
    }

    public List<com.calroto.sdk.lsdka.lsdki.d> parseList(SQLiteDatabase db, Cursor c) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʼ(c);
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor c) {
        return parseList(db, c);
    }
}
