/*
 * Same callback shape for a single Long: ˋ hands the SQLiteDatabase to queryCount, which returns
 * whatever b.o yields for that database.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class CountQueryCallback implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;

    public CountQueryCallback(com.calroto.sdk.lsdka.lsdke.f policyStore)
    {
        this.store = policyStore;
    }


    @Override
    public Object ˋ(SQLiteDatabase db) {
        return this.queryCount(db);
    }

    public Long queryCount(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.o(db);

    }
}
