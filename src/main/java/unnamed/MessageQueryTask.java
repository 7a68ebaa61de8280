/*
 * Holds the arguments of one message query until a database callback runs it: ˋ receives the
 * SQLiteDatabase and forwards it to queryMessages, which passes that database together with the
 * stored filter, key and order to b.a and returns b.a's List.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class MessageQueryTask implements com.calroto.sdk.lsdka.lsdke.f.if_ {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.n.b filter;
    /**
     * A boxed Long, passed to b.a exactly as given, null included.
     */
    final Long key;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.n.a order;

    public MessageQueryTask(com.calroto.sdk.lsdka.lsdke.f settings, com.calroto.sdk.lsdka.lsdkd.lsdka.n.b messageStateFilter, Long lastReadId,
            com.calroto.sdk.lsdka.lsdkd.lsdka.n.a order) {
        this.owner = settings;
        this.filter = messageStateFilter;
        this.key = lastReadId;
        this.order = order;
    }

    @Override
    public Object ˋ(SQLiteDatabase database) {
        return queryMessages(database);
    }

    public List<com.calroto.sdk.lsdka.lsdkd.lsdka.n> queryMessages(SQLiteDatabase database) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a(database, filter, key, order);
    }
}
