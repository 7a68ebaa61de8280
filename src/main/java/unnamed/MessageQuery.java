/*
 * ˊ opens a cursor on the database through a static helper, and ˋ passes it to parse, which turns
 * the rows into a list of SyncStream objects.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class MessageQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Object ˋ(SQLiteDatabase db, Cursor c) {
        return parse(db, c);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˋ(db);
    }

    public List<SyncStream> parse(SQLiteDatabase db, Cursor c) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˋ(c);
    }
}
