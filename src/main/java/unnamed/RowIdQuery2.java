package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

/**
 * Reads one record by row ID in two steps: ˊ opens a cursor for the stored row ID, then ˋ turns
 * that cursor's rows into a result through readFirst.
 */
public final class RowIdQuery2 implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    final Long rowId;

    public RowIdQuery2(Long rowId) {
        this.rowId = rowId;
    }

    public com.calroto.sdk.lsdka.lsdkd.lsdka.l readFirst(SQLiteDatabase db, Cursor rows) {
        // A static helper builds a map keyed by string from the cursor rows.
        Map<String, com.calroto.sdk.lsdka.lsdkd.lsdka.l> result = com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʿ(rows);
        // An empty map yields null. If several entries exist, the one returned depends on the
        // map's iteration order.
        return result.isEmpty() ? null : result.values().iterator().next();
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor rows) {
        return this.readFirst(db, rows);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˈ(db, this.rowId);
    }
}
