/*
 * Query callback holding a set of uris: ˋ passes the database and that set to a.b and returns its
 * List of Uri, while SingleUriQuery returns one Uri from a.c.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;
import java.util.Set;

public class UriSetQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;

    final Set uris;

    public UriSetQuery(com.calroto.sdk.lsdka.lsdke.f owner, Set uris) {
        super();
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public Object ˋ(SQLiteDatabase database) {
        return this.queryUris(database);
    }

    public List<Uri> queryUris(SQLiteDatabase database) {
        // The set is used as given at construction, so changes made to it afterwards are seen
        // here.
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.b(database, this.uris);
    }
}
