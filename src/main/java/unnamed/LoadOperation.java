/*
 * Wraps one database read as a unit of work. The interface method ˊ hands the open database to
 * loadRows, which returns the SyncStream produced by c.b from the stream key and params captured
 * at construction.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class LoadOperation implements com.calroto.sdk.lsdka.lsdke.f.u2ca {

    final com.calroto.sdk.lsdka.lsdke.f store;
    final SyncStream key;
    final com.calroto.sdk.lsdka.lsdke.lsdkc.c.a params;

    public LoadOperation(com.calroto.sdk.lsdka.lsdke.f policyStore, SyncStream key, com.calroto.sdk.lsdka.lsdke.lsdkc.c.a params) {
        this.store = policyStore;
        this.key = key;
        this.params = params;
    }

    @Override
    public Object ˊ(SQLiteDatabase db) {
        return loadRows(db);
    }



    /**
     * The result is returned typed as SyncStream, so callers of ˊ receive it as an Object.
     */
    public SyncStream loadRows(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.c.b(db, key, params);
    }
}
