/*
 * Query step bound to one Uri. ˊ opens a cursor for that Uri through b_2.ˊ, and ˋ passes a cursor
 * to parseResults, which turns it into a list through a.ʽ.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.List;

public final class UriQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
  final Uri uri;

  public UriQuery(Uri uri) {
    super();
    this.uri = uri;
  }

  @Override
  public Object ˋ(SQLiteDatabase database, Cursor cursor) {
    return this.parseResults(database, cursor);
  }

  @Override
  public Cursor ˊ(SQLiteDatabase database) {
    return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ˊ(database, this.uri);
  }

  public List<com.calroto.sdk.lsdka.lsdkd.lsdka.d> parseResults(SQLiteDatabase database, Cursor cursor) {
    return com.calroto.sdk.lsdka.lsdke.lsdkc.a.ʽ(cursor);
  }
}
