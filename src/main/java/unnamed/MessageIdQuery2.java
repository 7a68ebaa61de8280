/*
 * Implements f.if_ so that a captured query, conversation UUID and index range can be run against
 * an SQLiteDatabase supplied later. The interface method ˋ only delegates to queryMessageIds,
 * which passes every captured value to lsdkc.a.a and returns its set of integers.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.Set;
import java.util.UUID;

public class MessageIdQuery2 implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 query;
    final UUID conversationUuid;
    final Integer startIndex;
    final Integer endIndex;

    public MessageIdQuery2(com.calroto.sdk.lsdka.lsdke.f owner, com.calroto.sdk.lsdka.lsdke.lsdka.a.a_2 query,
            UUID conversationUuid, Integer startIndex, Integer endIndex) {
        this.owner = owner;
        this.query = query;
        this.conversationUuid = conversationUuid;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public Object ˋ(SQLiteDatabase db) {
        return queryMessageIds(db);
    }

    public Set<Integer> queryMessageIds(SQLiteDatabase db) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(db, query, conversationUuid, startIndex, endIndex);
    }
}
