/*
 * Queries URIs for the given conversation types. The interface method delegates to queryUris,
 * which hands the database and the whole array to a static helper; owner is held but never read.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public class TableUriQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final ConversationType[] tables;

    public TableUriQuery(com.calroto.sdk.lsdka.lsdke.f owner, ConversationType[] conversationTypes) {
        this.owner = owner;
        this.tables = conversationTypes;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryUris(db);
    }

    public List<Uri> queryUris(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(db, this.tables);
    }
}
