/*
 * Wraps one database query as a callback: the interface method ˋ receives an open SQLiteDatabase
 * and forwards it to queryConversations, whose list comes straight from b.h.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ConversationQueryCallback implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f store;

    public ConversationQueryCallback(com.calroto.sdk.lsdka.lsdke.f policyStore)
    {
        this.store = policyStore;
    }


    @Override
    public Object ˋ(SQLiteDatabase db) {
        return this.queryConversations(db);
    }

    public List<com.calroto.sdk.lsdka.lsdki.c> queryConversations(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.h(db);
    }
}
