/*
 * Wraps one conversation so a database read can run later through an interface callback, where the
 * method ˊ forwards to queryFlag and returns its Boolean, which comes from a static helper given
 * the database and the stored conversation.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.messaging.Conversation;

public class ConversationFlagQuery implements com.calroto.sdk.lsdka.lsdke.f.u2ca {
    final com.calroto.sdk.lsdka.lsdke.f store;
    final Conversation conversation;

    public ConversationFlagQuery(com.calroto.sdk.lsdka.lsdke.f store, Conversation conversation) {
        this.store = store;
        this.conversation = conversation;
    }

    public Boolean queryFlag(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.b(db, this.conversation);
    }

    @Override
    public Object ˊ(SQLiteDatabase db) {
        return queryFlag(db);
    }
}
