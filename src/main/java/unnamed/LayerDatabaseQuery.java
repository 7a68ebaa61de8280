/*
 * Adapts a static query helper to an interface: ˋ forwards the SQLiteDatabase to queryAll, which
 * returns that helper's list of SyncStream.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class LayerDatabaseQuery
implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f source;

    public LayerDatabaseQuery(com.calroto.sdk.lsdka.lsdke.f store) {
        this.source = store;
    }

    @Override
    public Object ˋ(SQLiteDatabase database) {
        return this.queryAll(database);
    }

    public List<SyncStream> queryAll(SQLiteDatabase database) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a(database);
    }
}
