/*
 * Database step whose interface method ˋ forwards to checkTableExists, which returns the Boolean
 * given by a.i for the database passed in.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public class TableExistsCallback implements com.calroto.sdk.lsdka.lsdke.f.if_ {
  final com.calroto.sdk.lsdka.lsdke.f query;

  public TableExistsCallback(com.calroto.sdk.lsdka.lsdke.f query) {
    super();
    this.query = query;
  }

  @Override
  public Object ˋ(SQLiteDatabase database) {
    return this.checkTableExists(database);
  }

  public Boolean checkTableExists(SQLiteDatabase db) {
    return com.calroto.sdk.lsdka.lsdke.lsdkc.a.i(db);
  }
}
