/*
 * Adapts a migration callback: the interface method passes the database to migrate, which runs one
 * static routine on it and returns null.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseMigration implements com.calroto.sdk.lsdka.lsdke.f.u2ca {

    final com.calroto.sdk.lsdka.lsdke.f owner;

    public DatabaseMigration(final com.calroto.sdk.lsdka.lsdke.f owner) {this.owner = owner;}

    @Override
    public Object ˊ(final SQLiteDatabase db) {
        return migrate(db);
    }

    public Void migrate(SQLiteDatabase db) {
        com.calroto.sdk.lsdka.lsdke.lsdkc.a.f(db);
        return null;
    }
}
