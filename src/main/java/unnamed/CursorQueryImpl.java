/*
 * Query callback for an SDK database helper. ˊ opens a cursor for the stored conversation id
 * through b_2.ͺ, and ˋ turns that cursor into a list through buildMessages, which delegates to
 * a.ˉ.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class CursorQueryImpl implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    final Long conversationId;

    public CursorQueryImpl(Long conversationId)
    {
        this.conversationId = conversationId;
    }

    @Override
    public Object ˋ(SQLiteDatabase database, Cursor cursor) {
        List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> messages = buildMessages(database, cursor);
        return messages;
    }

    @Override
    public Cursor ˊ(SQLiteDatabase dbr)
    {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ͺ(dbr, conversationId);
    }

    /**
     * The database argument is ignored, and only the cursor is read.
     */
    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> buildMessages(SQLiteDatabase dbr, Cursor cursor)
    {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˉ(cursor);
    }
}
