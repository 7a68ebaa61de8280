/*
 * Wraps an Iterable so that a database callback can apply c.a to each of its elements: ˊ receives
 * the SQLiteDatabase and forwards it to deleteAll, which walks the elements in iteration order and
 * passes each one, with that same database, to c.a.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;

public class BatchDeleteTransaction implements com.calroto.sdk.lsdka.lsdke.f.u2ca {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final Iterable items;

    public BatchDeleteTransaction(com.calroto.sdk.lsdka.lsdke.f settings, Iterable bulkInsert) {
        this.owner = settings;
        this.items = bulkInsert;
    }

    @Override
    public Object ˊ(SQLiteDatabase database) {
        return deleteAll(database);
    }

    public Void deleteAll(SQLiteDatabase database) {
        Iterator<com.calroto.sdk.lsdka.lsdkd.lsdka.n> iterator = this.items.iterator();

        while (iterator.hasNext()) {
            com.calroto.sdk.lsdka.lsdke.lsdkc.c.a(database, iterator.next());
        }
        // The result type is Void, so null is the only value to return; an empty Iterable makes no
        // calls at all.
        return null;
    }
}
