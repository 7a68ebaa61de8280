/*
 * Database query that fetches one j object for the stored Uri through the c method of the b
 * helper. The interface method ˋ forwards to queryUri and returns the result as Object.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class MessageUriQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {

    final com.calroto.sdk.lsdka.lsdke.f store;
    final Uri uri;

    public MessageUriQuery(com.calroto.sdk.lsdka.lsdke.f store, Uri uri) {
        this.store = store;
        this.uri = uri;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryUri(db);
    }

    /**
     * Returns whatever c yields, with no null check or conversion of its own.
     */
    public com.calroto.sdk.lsdka.lsdkd.lsdka.j queryUri(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.c(db, uri);
    }
}
