/*
 * Implements if_ by forwarding each call: ˋ passes its cursor to parseRows, which returns the List
 * of Member built by a.ˊ, and ˊ returns whatever cursor b_2.ᐝ yields for the database.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.lsdka.lsdke.lsdkc.b.a;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_;

import java.util.List;

public final class CursorRowParser implements if_ {
    @Override
    public Object ˋ(SQLiteDatabase db, Cursor cursor) {
        return parseRows(db, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return b_2.ᐝ(db);
    }

    public List<Member> parseRows(SQLiteDatabase db, Cursor cursor) {
        return a.ˊ(cursor);
    }
}
