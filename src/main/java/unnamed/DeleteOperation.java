/*
 * Wraps one database step as a unit of work. The interface method ˊ hands the open database to
 * deleteRows, which passes it to c.a together with the stream key and params captured at
 * construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DeleteOperation implements com.calroto.sdk.lsdka.lsdke.f.u2ca {

    final com.calroto.sdk.lsdka.lsdke.f store;
    final SyncStream key;
    final com.calroto.sdk.lsdka.lsdke.lsdkc.c.a params;

    public DeleteOperation(com.calroto.sdk.lsdka.lsdke.f policyStore, SyncStream key, com.calroto.sdk.lsdka.lsdke.lsdkc.c.a params) {
        this.store = policyStore;
        this.key = key;
        this.params = params;
    }

    @Override
    public Object ˊ(SQLiteDatabase db) {
        return deleteRows(db);
    }


    /**
     * The return type is Void, so this always returns null once c.a has completed.
     */
    public Void deleteRows(SQLiteDatabase db) {
        com.calroto.sdk.lsdka.lsdke.lsdkc.c.a(db, key, params);
        return null;
    }
}
