/*
 * Binds a UUID to the if_ callbacks. ˊ passes the database and that uuid to b_2.ˋ and returns its
 * Cursor. ˋ turns a cursor into a list of Message3 through parseResults, which defers to a.ˏ.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.lsdka.lsdke.lsdkc.b.a;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_;

import java.util.List;
import java.util.UUID;

public final class UuidQuery2 implements if_ {
    final UUID uuid;

    public UuidQuery2(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor c) {
        return parseResults(db, c);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return b_2.ˋ(db, uuid);
    }

    public List<Message3> parseResults(SQLiteDatabase db, Cursor c) {
        return a.ˏ(c);
    }
}
