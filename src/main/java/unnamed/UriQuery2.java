/*
 * Looks up the record for one Uri in the given SQLiteDatabase: the interface method forwards to
 * queryByUri, which passes the stored uri to a static helper and returns its result.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UriQuery2 implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;
    final Uri uri;


    public UriQuery2(com.calroto.sdk.lsdka.lsdke.f store, Uri uri) {
        this.store = store;
        this.uri = uri;
    }


    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryByUri(db);
    }


    public com.calroto.sdk.lsdka.lsdkd.lsdka.i queryByUri(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b(db, uri);
    }

}
