/*
 * Wraps a single database read as an SDK callback. Given a connection, ˋ returns the list of Uris
 * looked up by the stored key.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class UriListQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f source;
    final String key;

    public UriListQuery(com.calroto.sdk.lsdka.lsdke.f source, String key){
        this.source = source;
        this.key = key;
    }//UriListQuery(f, String)

    @Override
    public Object ˋ(SQLiteDatabase connection) {
        return queryUris(connection);
    }//ˋ(SQLiteDatabase)

    /**
     * Can be called directly for a typed result; ˋ delegates here and returns the same list as an
     * Object.
     */
    public List<Uri> queryUris(SQLiteDatabase connection){
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.b(connection, key, null);
    }//queryUris(SQLiteDatabase)
}//UriListQuery
