/*
 * Given an open SQLiteDatabase, returns the Long produced by one static call that takes the
 * database, the stored key and null arguments. The one-character interface method only forwards to
 * queryRowId.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class RowIdQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;
    final String key;

    public RowIdQuery(com.calroto.sdk.lsdka.lsdke.f store, String key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryRowId(db);
    }

    public Long queryRowId(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(db, key, (String[]) null);
    }
}
