/*
 * Counts records for a section. The interface method delegates to countRecords, which passes a
 * value read from the section to a static helper; owner is not read.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class RecordCountQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.d source;

    public RecordCountQuery(com.calroto.sdk.lsdka.lsdke.f owner, com.calroto.sdk.lsdka.lsdkd.lsdka.d section) {
        this.owner = owner;
        this.source = section;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return countRecords(db);
    }

    public Integer countRecords(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.b(db, this.source.k());
    }
}
