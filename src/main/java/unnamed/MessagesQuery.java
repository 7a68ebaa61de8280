/*
 * ˊ opens a cursor filtered by the stored conversation and participant ids. ˋ delegates to
 * parseMessages, which converts such a cursor into a list of e records.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class MessagesQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    /*default*/ final Long conversationId;
    /*default*/ final String participantId;
    public MessagesQuery(Long conversationId, String participantId) {
        this.conversationId = conversationId;
        this.participantId = participantId;
    }

    @Override
    public Object ˋ(SQLiteDatabase db, Cursor messageCursor) {
        return parseMessages(db, messageCursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˊ(db, conversationId, participantId);
    }

    /**
     * The db argument is ignored; conversion uses only the cursor.
     */
    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.e> parseMessages(SQLiteDatabase db, Cursor messageCursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ͺ(messageCursor);
    }
}
