/*
 * Maps a database cursor into a list of SyncStream objects for the SDK's b.if_ interface. ˊ opens
 * the cursor with b_2.ˎ, and ˋ converts it through readStreams.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class MessagesCursorMapper implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor cursor) {
        return readStreams(db, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˎ(db);
    }

    public List<SyncStream> readStreams(SQLiteDatabase db, Cursor cursor) {
        // The database argument is not used; conversion depends only on the cursor passed to
        // b.a.ˋ.
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˋ(cursor);
    }
}
