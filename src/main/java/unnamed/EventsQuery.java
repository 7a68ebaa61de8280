/*
 * Pairs a cursor-producing step with a parsing step for a single stream. ˊ opens a Cursor with
 * b_2.ˊ using the stored stream id and row limit. ˋ forwards that cursor to parse, which returns a
 * List of Message3 built by a.ˏ.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class EventsQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {

    final long streamId;
    final int limit;

    public EventsQuery(long streamId, int limit) {
        this.streamId = streamId;
        this.limit = limit;
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor cursor) {
        return parse(db, cursor);
    }

    /**
     * streamId is boxed with Long.valueOf before it is passed; limit is passed as an int.
     */
    @Override
    public Cursor ˊ(SQLiteDatabase db) {return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˊ(db, Long.valueOf(streamId), limit);
    }

    /**
     * Only the cursor is used to build the list; the database argument is accepted to match the ˋ
     * signature.
     */
    public List<Message3> parse(SQLiteDatabase db, Cursor cursor) {return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˏ(cursor);
    }
}
