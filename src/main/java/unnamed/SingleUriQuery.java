/*
 * Query callback holding a set of uris: ˋ passes the database and that set to a.c and returns the
 * result as one Uri, while UriSetQuery returns a list from a.b.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.Set;

public class SingleUriQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;

    final Set uris;

    public SingleUriQuery(com.calroto.sdk.lsdka.lsdke.f owner, Set uris) {
        super();
        this.owner = owner;
        this.uris = uris;
    }

    @Override
    public Object ˋ(SQLiteDatabase database) {
        return this.queryUri(database);
    }

    public Uri queryUri(SQLiteDatabase database) {
        // The set is passed as given when the object was built, so changes made to it later are
        // seen here.
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.c(database, this.uris);
    }
}
