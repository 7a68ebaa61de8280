/*
 * Query object for one conversation: ˊ opens a cursor through b_2.ˊ using the object type,
 * conversation UUID and limit fixed at construction, and ˋ passes that cursor to a.ˊ and returns
 * its list of Member.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.UUID;

public final class MessagesByConversationQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    final ObjectType source;

    final UUID conversationId;

    /**
     * Boxed Integer, so it can hold null; it is passed unchanged to b_2.ˊ.
     */
    final Integer limit;

    @Override
    public Object ˋ(SQLiteDatabase database, Cursor cursor) {
        return this.parseMessages(database, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase database) {
        // All three constructor values feed the cursor, so two instances with the same values open
        // the same query.
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˊ(database, this.source, this.conversationId, this.limit);
    }

    public MessagesByConversationQuery(ObjectType source, UUID conversationId, Integer limit) {
        super();
        this.source = source;
        this.conversationId = conversationId;
        this.limit = limit;
    }

    public List<Member> parseMessages(SQLiteDatabase database, Cursor cursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ˊ(cursor);
    }
}
