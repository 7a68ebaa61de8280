/*
 * Same shape as the other id query, but the cursor comes from a different lookup. ˊ opens it for
 * the stored id, and ˋ hands it to parseCursor to build a list.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

/**
 * Cursor query keyed by a single id; the resulting rows are mapped to a list.
 */
public final class ThreadIdQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    /**
     * Boxed id, possibly null, forwarded unchanged to the cursor lookup.
     */
    final Long id;

    public ThreadIdQuery(final Long id) {
        this.id = id;
    }

    @Override
    public Object ˋ(final SQLiteDatabase connection, final Cursor result) {
        return parseCursor(connection, result);
    }

    @Override
    public Cursor ˊ(final SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ʾ(db, id);
    }

    /**
     * Only the cursor is used to build the list; the connection is ignored.
     */
    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.e> parseCursor(final SQLiteDatabase connection, final Cursor result) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ͺ(result);
    }
}
