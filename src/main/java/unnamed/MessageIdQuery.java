/*
 * Supplies one cursor-based database read for the SDK query interface. ˊ opens a cursor for the
 * stored id, and ˋ turns that cursor into a list through parseCursor.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Cursor query keyed by a single id; the resulting rows are mapped to a list.
 */
public final class MessageIdQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    /**
     * Boxed, so it may be null; it is handed to the lookup as is.
     */
    final Long id;

    public MessageIdQuery(final Long id) {
        this.id = id;
    }

    @Override
    public Object ˋ(final SQLiteDatabase connection, final Cursor result) {
        return parseCursor(connection, result);
    }

    @Override
    public Cursor ˊ(final SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ι(db, id);
    }

    /**
     * The connection argument is not read here; the list is built from the cursor alone.
     */
    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.e> parseCursor(final SQLiteDatabase connection, final Cursor result) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ͺ(result);
    }
}
