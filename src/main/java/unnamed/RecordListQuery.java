/*
 * Implements the two-step query interface. One method opens a cursor through a static helper, and
 * parseRecords converts that cursor into a list, ignoring the database argument.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class RecordListQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ʽ(db);
    }

    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> parseRecords(SQLiteDatabase db, Cursor c) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˉ(c);
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor c) {
        return parseRecords(db, c);
    }
}
