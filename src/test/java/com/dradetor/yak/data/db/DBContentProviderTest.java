/*
 * Round-trips herds through the app's SQLite store in two ways. One goes through DBContentProvider
 * via a ContentResolver, with HerdMapper converting a Herd to and from a row. The other uses
 * MyPeeksTableHelper's replace and read pair directly. Before each test the helper is initialised
 * and the provider is registered under its authority, so resolver calls on the herds URI reach it.
 */
package com.dradetor.yak.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.db.table.MyPeeksTable;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.models.Herd;

import java.util.LinkedHashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.HerdMapper;

@RunWith(TeldaNexTestRunner.class)
public class DBContentProviderTest {

    private ContentResolver resolver;
    private Uri herds;

    @Before
    public void registerProvider() {
        TeldaNexSQLiteOpenHelper.init(RuntimeEnvironment.getApplication());
        Robolectric.buildContentProvider(DBContentProvider.class).create(DBContentProvider.AUTHORITY);
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The herds URI is CONTENT_URI with the MyPeeks table name appended as a path segment.
        herds = Uri.withAppendedPath(DBContentProvider.CONTENT_URI, TableNameHelper.getTableName(MyPeeksTable.class));
        // Starts from an empty herd table.
        TeldaNexSQLiteOpenHelper helper = TeldaNexSQLiteOpenHelper.get();
        helper.deleteTable(helper.getWritableDatabase(), TableNameHelper.getTableName(MyPeeksTable.class));
    }

    @Test
    public void aSavedHerdIsReadBackThroughTheProvider() {
        Herd herd = new Herd();
        herd.setHerdId("peek-7");
        herd.setName("Campus");
        herd.setLatitude("40.7291");
        herd.setLongitude("-73.9965");
        herd.setMuted(true);
        herd.setMemberCount(12);

        // A null return would mean the provider did not accept the insert.
        assertNotNull(resolver.insert(herds, new HerdMapper().toContentValues(herd)));

        Cursor cursor = resolver.query(herds, null, null, null, null);
        assertTrue(cursor.moveToFirst());
        Herd read = new HerdMapper().fromCursor(cursor);
        // The table was emptied first, so exactly one row must come back.
        assertFalse(cursor.moveToNext());
        cursor.close();

        assertEquals("peek-7", read.getHerdId());
        assertEquals("Campus", read.getName());
        assertEquals("40.7291", read.getLatitude());
        assertEquals("-73.9965", read.getLongitude());
        assertTrue(read.isMuted());
        // The joined flag is never set on the herd, so false is expected after the round trip.
        assertFalse(read.isJoined());
        assertEquals(12, read.getMemberCount());
    }

    @Test
    public void savedPlacesComeBackUnderTheirOwnIdsWithTheirCoordinates() {
        Herd home = Herd.create("Home", "40.7291", "-73.9965");
        Herd work = Herd.create("Work", "40.7527", "-73.9772");
        LinkedHashMap<String, Herd> saved = new LinkedHashMap<>();
        // Herds are keyed by getId(), and getMyHerds is read back by the same ids.
        saved.put(home.getId(), home);
        saved.put(work.getId(), work);

        // HerdManager writes the saved herds this way and reads them back before it broadcasts.
        MyPeeksTableHelper.replaceMyHerdsWith(saved);
        LinkedHashMap<String, Herd> read = MyPeeksTableHelper.getMyHerds();

        assertEquals(2, read.size());
        assertEquals("Work", read.get(work.getId()).getName());
        assertEquals("40.7527", read.get(work.getId()).getLatitude());
        assertEquals("-73.9772", read.get(work.getId()).getLongitude());
        // Only home is checked: a herd built by Herd.create from a name and coordinates must read
        // back as a location herd.
        assertTrue(read.get(home.getId()).isLocationHerd());
    }
}
