/*
 * Looks up one record by URI. The interface method delegates to queryRecord, which passes the
 * database and the stored URI to a static helper; owner is not read.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class UriRecordQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final Uri uri;

    public UriRecordQuery(com.calroto.sdk.lsdka.lsdke.f owner, Uri uri) {
        this.owner = owner;
        this.uri = uri;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryRecord(db);
    }

    public com.calroto.sdk.lsdka.lsdkd.lsdka.d queryRecord(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a(db, this.uri);
    }
}
