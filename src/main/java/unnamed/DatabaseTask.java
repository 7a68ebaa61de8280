/*
 * Adapts a database callback: when called through ˊ with an SQLiteDatabase, it passes that
 * database and the items given at construction to a static helper and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseTask implements com.calroto.sdk.lsdka.lsdke.f.u2ca {
    final com.calroto.sdk.lsdka.lsdke.f layerStore;
    final Iterable items;

    public DatabaseTask(com.calroto.sdk.lsdka.lsdke.f layerStore, Iterable items) {
        super();
        this.layerStore = layerStore;
        this.items = items;
    }

    @Override
    public Object ˊ(SQLiteDatabase db) {
        return this.executeOn(db);
    }

    public Void executeOn(SQLiteDatabase db) {
        com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(db, this.items);
        return null;
    }
}
