/*
 * Holds the arguments for one call against an SQLiteDatabase that is supplied later: the interface
 * method ˊ forwards the database to executeOn, which passes it with the stored owner-independent
 * values to a static method and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseOperation implements com.calroto.sdk.lsdka.lsdke.f.u2ca {
    final com.calroto.sdk.lsdka.lsdke.f owner;
    final com.calroto.sdk.lsdka.lsdkd.lsdka.n.b type;
    /**
     * Boxed, so it may be null; it is passed on unchanged.
     */
    final Long rowId;
    final long timestamp;
    final String name;
    final boolean force;

    public DatabaseOperation(com.calroto.sdk.lsdka.lsdke.f owner, com.calroto.sdk.lsdka.lsdkd.lsdka.n.b type, Long rowId,
            long timestamp, String name, boolean force) {
        this.owner = owner;
        this.type = type;
        this.rowId = rowId;
        this.timestamp = timestamp;
        this.name = name;
        this.force = force;
    }

    @Override
    public Object ˊ(SQLiteDatabase database) {
        return executeOn(database);
    }

    public Void executeOn(SQLiteDatabase database) {
        com.calroto.sdk.lsdka.lsdke.lsdkc.a.a(database, type, rowId, timestamp, name, force);
        return null;
    }
}
