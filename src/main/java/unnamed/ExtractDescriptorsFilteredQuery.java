/*
 * Gives the query interface a cursor source and a parser: ˊ opens a cursor through b_2.ʿ, and ˋ
 * hands that cursor to a.ʼ and returns its list of d objects.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public final class ExtractDescriptorsFilteredQuery implements com.calroto.sdk.lsdka.lsdke.lsdkc.b.if_ {
    @Override
    public Object ˋ(SQLiteDatabase database, Cursor cursor) {
        return this.parseDescriptors(database, cursor);
    }

    /**
     * ExtractDescriptorsQuery has the same shape and differs only by calling b_2.ʾ here.
     */
    @Override
    public Cursor ˊ(SQLiteDatabase database) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.b_2.ʿ(database);
    }

    public ExtractDescriptorsFilteredQuery() {
        super();
    }

    /**
     * Only the cursor is passed on to a.ʼ.
     */
    public List<com.calroto.sdk.lsdka.lsdki.d> parseDescriptors(SQLiteDatabase database, Cursor cursor) {
        return com.calroto.sdk.lsdka.lsdke.lsdkc.b.a.ʼ(cursor);
    }
}
