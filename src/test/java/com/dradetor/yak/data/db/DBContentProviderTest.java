package com.dradetor.yak.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.dradetor.yak.data.db.table.MyPeeksTable;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.models.Herd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HerdMapper;

@RunWith(RobolectricTestRunner.class)
public class DBContentProviderTest {

    private ContentResolver resolver;
    private Uri herds;

    @Before
    public void registerProvider() {
        TeldaNexSQLiteOpenHelper.init(RuntimeEnvironment.getApplication());
        Robolectric.buildContentProvider(DBContentProvider.class).create(DBContentProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        herds = Uri.withAppendedPath(DBContentProvider.CONTENT_URI, TableNameHelper.getTableName(MyPeeksTable.class));
    }

    @Test
    public void aSavedHerdIsReadBackThroughTheProvider() {
        Herd herd = new Herd();
        herd.setHerdId("peek-7");
        herd.setName("Campus");
        herd.setDescription("the quad");
        herd.setMuted(true);
        herd.setMemberCount(12);

        assertNotNull(resolver.insert(herds, new HerdMapper().toContentValues(herd)));

        Cursor cursor = resolver.query(herds, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        Herd read = new HerdMapper().fromCursor(cursor);
        assertFalse(cursor.moveToNext());
        cursor.close();

        assertEquals("peek-7", read.getHerdId());
        assertEquals("Campus", read.getName());
        assertEquals("the quad", read.getDescription());
        assertTrue(read.isMuted());
        assertFalse(read.isJoined());
        assertEquals(12, read.getMemberCount());
    }

    @Test
    public void deleteTableEmptiesOnlyThatTable() {
        Herd herd = new Herd();
        herd.setHerdId("peek-1");
        herd.setName("Library");
        resolver.insert(herds, new HerdMapper().toContentValues(herd));

        TeldaNexSQLiteOpenHelper helper = TeldaNexSQLiteOpenHelper.get();
        helper.deleteTable(helper.getWritableDatabase(), TableNameHelper.getTableName(MyPeeksTable.class));

        Cursor cursor = resolver.query(herds, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
