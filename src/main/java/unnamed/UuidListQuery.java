package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.UUID;

/**
 * Reads the SyncStream list tied to one UUID in two steps: ˊ opens a cursor for the stored UUID,
 * then ˋ converts its rows through readAll.
 */
public final class UuidListQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    final UUID uuid;

    public UuidListQuery(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * The database argument is not used. Only the cursor is handed to a static helper that builds
     * the list.
     */
    public List<SyncStream> readAll(SQLiteDatabase db, Cursor rows) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˋ(rows);
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor rows) {
        return this.readAll(db, rows);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˊ(db, this.uuid);
    }
}
