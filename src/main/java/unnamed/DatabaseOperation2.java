/*
 * Adapter that forwards the interface callback to queryCount, which returns the Integer that a
 * static helper computes from the given SQLite database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseOperation2 implements com.calroto.sdk.lsdka.lsdke.f.if_ {

    final com.calroto.sdk.lsdka.lsdke.f delegate;

    public DatabaseOperation2(com.calroto.sdk.lsdka.lsdke.f delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        // The boxed Integer is returned as Object to fit the interface's signature.
        return this.queryCount(db);
    }

    public Integer queryCount(final SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.b(db);
    }
}
