/*
 * Query object for one record kind: ˊ opens a cursor on the given database through a static
 * helper, and ˋ passes that cursor to parse, which reads its rows into a list.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class ConversationQuery2 implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Object ˋ(SQLiteDatabase db, Cursor cursor) {
        return parse(db, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ι(db);
    }

    public List<com.calroto.sdk.lsdka.lsdki.d> parse(SQLiteDatabase db, Cursor cursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʼ(cursor);
    }
}
