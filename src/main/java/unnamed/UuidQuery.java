/*
 * Query over a SQLite database keyed by a UUID and an int kind. ˊ returns the cursor from b_2.ˋ
 * for the database, id and kind. ˋ turns a cursor into a Message3 list through readItems.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.UUID;

public final class UuidQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    final UUID id;
    final int kind;

    public UuidQuery(UUID id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor cursor) {
        return readItems(db, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˋ(db, id, kind);
    }

    /**
     * The database argument is unused. Only the cursor reaches a.ˏ.
     */
    public List<Message3> readItems(SQLiteDatabase db, Cursor cursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˏ(cursor);
    }
}
