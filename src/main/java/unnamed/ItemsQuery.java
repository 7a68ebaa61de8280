/*
 * Wraps a descriptor and a set of keys so a list read can run later through an interface callback.
 * The interface method ˋ forwards to queryList, which passes the database, descriptor and keys to
 * a static helper and returns its list.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ItemsQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;
    final com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 descriptor;
    /**
     * Stored as a raw Iterable, so element types are not checked here.
     */
    final Iterable keys;

    public ItemsQuery(com.calroto.sdk.lsdka.lsdke.f store, com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 descriptor, Iterable keys) {
        this.store = store;
        this.descriptor = descriptor;
        this.keys = keys;
    }

    public List<com.calroto.sdk.lsdka.lsdke.lsdka.a> queryList(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(db, this.descriptor, this.keys);
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryList(db);
    }
}
