/*
 * Storage operation that deletes one conversation: when run with an open SQLiteDatabase, it hands
 * that database and the stored conversation id to a.g and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.lsdka.lsdke.f;
import com.calroto.sdk.internal.storage.sqlite.a;

public class ConversationDeleteOp implements f.u2ca {
	final f storage;
	final Long conversationId;

	public ConversationDeleteOp(f storage, Long conversationId) {
		this.storage = storage;
		this.conversationId = conversationId;
	}

	@Override
	public Object ˊ(SQLiteDatabase db) {
		return deleteConversation(db);
	}

	public Void deleteConversation(SQLiteDatabase db) {
		a.g(db, conversationId);
		return null;
	}
}
