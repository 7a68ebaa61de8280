/*
 * Loads one Member by row id: query gets a cursor from QueryHelper.queryById, and readResult maps
 * that cursor through CursorMapper.map and keeps only the first member.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.calroto.sdk.internal.storage.sqlite.query.CursorMapper;
import com.calroto.sdk.internal.storage.sqlite.query.CursorQuery;
import com.calroto.sdk.internal.storage.sqlite.query.QueryHelper;

import java.util.List;

public final class FirstRowLoader implements CursorQuery {
    final Long rowId;

    public FirstRowLoader(Long rowId) {
        this.rowId = rowId;
    }

    @Override
    public Object readResult(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        return extractFirst(sqLiteDatabase, cursor);
    }

    @Override
    public Cursor query(SQLiteDatabase sqLiteDatabase) {
        return QueryHelper.queryById(sqLiteDatabase, rowId);
    }

    public Member extractFirst(SQLiteDatabase sqLiteDatabase, Cursor cursor) {
        List<Member> members = CursorMapper.map(cursor);
        // A null or empty mapped list gives null instead of an exception, and any rows after the
        // first are dropped.
        return members == null || members.isEmpty() ? null : members.get(0);
    }
}
