/*
 * Wraps the deletion of one message as a unit of work that f can run against a SQLiteDatabase.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.lsdka.lsdke.f;

public class DeleteMessageTransaction implements f.u2ca {
    final f manager;
    final Long messageId;
    
    public DeleteMessageTransaction(f manager, Long messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }
    
    public Void run(SQLiteDatabase database) {
        com.calroto.sdk.lsdka.lsdke.lsdkc.a.h(database, messageId);
        return null;
    }
    
    /**
     * The interface method delegates to run, so it always returns null.
     */
    @Override
    public Object ˊ(SQLiteDatabase database) {
        return this.run(database);
    }
}
