/*
 * Binds a query to one Long id and implements if_ with it. ˊ gets a Cursor by passing the database
 * and that id to b_2.ʼ. ˋ hands a cursor to readParts, which returns a.ᐝ's result as a list of
 * StreamPart.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.lsdka.lsdke.lsdkc.b.a;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2;
import com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_;

import java.util.List;

public final class IdConversationQuery implements if_ {
    /**
     * Set once in the constructor and passed unchanged to b_2.ʼ on each ˊ call.
     */
    final Long id;
    public IdConversationQuery(Long id) {
        this.id = id;
    }

    @Override
    public Object ˋ(SQLiteDatabase database, Cursor cursor){
        return this.readParts(database, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase database) {
        return b_2.ʼ(database, this.id);
    }

    public List<StreamPart> readParts(SQLiteDatabase database, Cursor cursor)
    {
      return a.ᐝ(cursor);
    }
}
