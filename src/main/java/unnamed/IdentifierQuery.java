/*
 * Looks up a single record by the stored UUID. The interface method delegates to queryRecord,
 * which passes the database and the id to a static helper; owner is kept but never read here.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.UUID;

public class IdentifierQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final UUID targetId;

    public IdentifierQuery(com.calroto.sdk.lsdka.lsdke.f owner, UUID uuid) {
        this.owner = owner;
        this.targetId = uuid;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryRecord(db);
    }

    public com.calroto.sdk.lsdka.lsdkd.lsdka.d queryRecord(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.c(db, this.targetId);
    }
}
