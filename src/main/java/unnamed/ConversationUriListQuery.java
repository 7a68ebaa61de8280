/*
 * Database query that returns the list of URIs the m helper finds for the stored id. The interface
 * method ˋ only forwards to queryUris.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class ConversationUriListQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;
    final Long id;

    public ConversationUriListQuery(com.calroto.sdk.lsdka.lsdke.f store, Long id) {
        this.store = store;
        this.id = id;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryUris(db);
    }

    /**
     * The boxed id is passed on unchanged, so a null id reaches m as is.
     */
    public List<Uri> queryUris(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.m(db, id);
    }
}
