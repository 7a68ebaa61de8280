/*
 * Adapts an SDK database-operation interface: the override ˋ forwards the SQLiteDatabase to
 * queryStrings, which returns the string list produced by a static helper for that database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class StringListQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f helper;

    public StringListQuery(com.calroto.sdk.lsdka.lsdke.f helper) {
        this.helper = helper;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return this.queryStrings(db);
    }

    public List<String> queryStrings(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.k(db);
    }
}
