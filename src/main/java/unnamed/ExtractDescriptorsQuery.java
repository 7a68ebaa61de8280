/*
 * Gives the query interface a cursor source and a parser: ˊ opens a cursor through b_2.ʾ, and ˋ
 * hands it to a.ʼ and returns the resulting list of d objects.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class ExtractDescriptorsQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Object ˋ(SQLiteDatabase database, Cursor cursor) {
        return this.parseDescriptors(database, cursor);
    }

    @Override
    public Cursor ˊ(SQLiteDatabase database) {
        // ExtractDescriptorsFilteredQuery differs only by calling b_2.ʿ here; parsing is the same.
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ʾ(database);
    }

    public ExtractDescriptorsQuery() {
        super();
    }

    public List<com.calroto.sdk.lsdka.lsdki.d> parseDescriptors(SQLiteDatabase database, Cursor cursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʼ(cursor);
    }
}
