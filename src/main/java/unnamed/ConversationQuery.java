/*
 * Adapts a database callback: the interface method ˋ receives an SQLiteDatabase and passes it to
 * fetchConversations, which returns the list of Message3 loaded by a static helper.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class ConversationQuery implements com.calroto.sdk.lsdka.lsdke.f.if_ {
  final com.calroto.sdk.lsdka.lsdke.f query;

  public ConversationQuery(com.calroto.sdk.lsdka.lsdke.f query) {
    this.query = query;
  }

  @Override
  public Object ˋ(SQLiteDatabase database) {
    return this.fetchConversations(database);
  }

  public List<Message3> fetchConversations(SQLiteDatabase database) {
    return com.calroto.sdk.lsdka.lsdke.lsdkc.b.g(database);
  }
}
