/*
 * Defines one message query for a CursorQuery runner. createCursor opens the cursor through
 * QueryHelper for the stored adapter and conversation id. mapRow then turns that cursor into a
 * list of Message2 through CursorMapper.readMessages. Both fields are fixed at construction.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.internal.storage.sqlite.query.CursorMapper;
import com.calroto.sdk.internal.storage.sqlite.query.CursorQuery;
import com.calroto.sdk.internal.storage.sqlite.query.QueryHelper;

import java.util.List;
import java.util.UUID;

public final class ConversationMessagesQuery2 implements CursorQuery {

    final MessagesAdapter conversation;
    final UUID conversationId;

    public ConversationMessagesQuery2(final MessagesAdapter conversation, final UUID conversationId) {
        this.conversation = conversation;
        this.conversationId = conversationId;
    }

    @Override
    public Object mapRow(SQLiteDatabase db, Cursor row) {
        return parseMessages(db, row);
    }

    @Override
    public Cursor createCursor(SQLiteDatabase db) {
        return QueryHelper.queryMessages(db, conversation, conversationId);
    }

    public List<Message2> parseMessages(SQLiteDatabase db, Cursor cursor) {
        return CursorMapper.readMessages(cursor);
    }
}
