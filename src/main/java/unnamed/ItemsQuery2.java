/*
 * Runs a store query against the given SQLiteDatabase: the interface method forwards to
 * queryItems, which returns the list of Member rows from a static helper.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ItemsQuery2 implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;

    public ItemsQuery2(com.calroto.sdk.lsdka.lsdke.f store) {
        this.store = store;
    }


    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryItems(db);
    }

    public List<Member> queryItems(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.f(db);
    }
}
