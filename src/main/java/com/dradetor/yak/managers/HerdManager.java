/*
 * Keeps the app's in-memory herd groups in a single shared instance and persists one of them to
 * the local database. The groups map is filled in from outside through setGroups, and the getters
 * and lookups read it. The add, remove and rename methods all change the same fixed group, rewrite
 * its table through setGroupsDirty, and then send a local broadcast. Activation flags and the
 * count change only in memory. The constructor also moves one stored preference value into an
 * internal file.
 */
package com.dradetor.yak.managers;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.support.v4.content.LocalBroadcastManager;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.db.table.MyPeeksTable;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.models.Herd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.UUID;

import unnamed.AppStringUtils;
import unnamed.Analytics;
import javax.inject.Inject;
import unnamed.PrefsStore;
import unnamed.HerdMapper;
import unnamed.PeekGroup;

public class HerdManager {
    private static int stateA = 0;
    private static int stateB = 1;
    /**
     * Read only by decodeString. Each entry after the start position shifts the next output
     * character.
     */
    private static final byte[] encodedTable = new byte[]{25, 66, -31, 32, 16, -37, 25, 4, 10, -27, 39, -8, 2, 23, -7, 10, 3, 9, -65, 64, 13, 0, 3, 1, 17, -10, 19, -44, 41, -3, 17, -3, 2, 3, 16, -37, 25, 4, 10, -27, 39, -8, 2, 23, -7, 10, 3, 9, 2, -10, 17};
    private static int seedValue = 135;
    /**
     * Created while the class is being initialised, so the app's component must already exist the
     * first time this class is touched.
     */
    private static HerdManager instance = new HerdManager();

    @Inject
    public TeldaNex mApp;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public PrefsStore mYakkerPrefs;

    /**
     * Becomes true only through setGroups, so callers can tell a loaded empty map apart from one
     * that was never loaded.
     */
    private boolean loaded;
    /**
     * Keyed by group display name; LinkedHashMap keeps insertion order, which decides which group
     * wins in findHerd and findGroup when several match.
     */
    private LinkedHashMap<String, PeekGroup> herdGroups;
    private int count;

    private HerdManager() {
        SharedPreferences prefs;
        try {
            this.loaded = false;
            this.herdGroups = new LinkedHashMap<>();
            this.count = 0;
            TeldaNex.getInstance().getAppComponent().inject(this);
            prefs = this.mYakkerPrefs.getPreferences();
        } catch (Exception e) {
            throw e;
        }

        // Moves the stored value into an internal file, and removes the preference only when
        // writeInternalFile returns true. A failed write leaves the key in place to be tried again
        // the next time this constructor runs.
        if (prefs.contains(decodeString((short) 29, (short) 5, (short) 5).intern())) {
            TeldaNex app = TeldaNex.getInstance();
            String value = prefs.getString(decodeString((short) 29, (short) 5, (short) 5).intern(), "");
            byte start = (byte) (-encodedTable[23]);
            byte lengthOffset = encodedTable[21];
            if (AppStringUtils.writeInternalFile(app, value, decodeString(start, lengthOffset, (byte) (lengthOffset + 5)).intern())) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.remove(decodeString((short) 29, (short) 5, (short) 5).intern());
                editor.apply();
            }
        }
    }

    public static synchronized HerdManager getInstance() {
        if (instance == null) {
            stateB = (stateA + 105) % 128;
            instance = new HerdManager();
        }
        return instance;
    }

    public void setGroups(LinkedHashMap<String, PeekGroup> herdGroups, int count) {
        try {
            // Stores the caller's map itself, so later changes the caller makes to it are seen
            // here, and the reverse.
            this.herdGroups = herdGroups;
            this.count = count;
            this.loaded = true;
        } catch (Exception e) {
            throw e;
        }
    }

    private void broadcastChange() {
        // Uses the local broadcast manager, so only receivers registered with it in this process
        // get the intent.
        this.mLocalBroadcastManager.sendBroadcast(new Intent(decodeString((byte) (encodedTable[26] - 1), (byte) (-encodedTable[11]), encodedTable[21]).intern()));
    }

    public LinkedHashMap<String, PeekGroup> getGroups() {
        try {
            return this.herdGroups;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Returns null when no group has that display name.
     */
    public PeekGroup getGroup(String peekDisplayName) {
        return this.herdGroups.get(peekDisplayName);
    }

    /**
     * Walks the groups in insertion order and marks the herd active only in the first group
     * holding its id. It neither broadcasts nor changes count, and does nothing if no group holds
     * the id.
     */
    public void activateHerd(Herd herd) {
        String yakID = herd.getId();
        Iterator<String> peekDisplayNames = this.herdGroups.keySet().iterator();

        while (peekDisplayNames.hasNext()) {
            int state = stateA + 59;
            stateB = state % 128;
            String peekDisplayName = peekDisplayNames.next();
            PeekGroup peekGroup = this.herdGroups.get(peekDisplayName);
            if (peekGroup.getHerds().containsKey(yakID)) {
                if (state % 2 != 0) {
                    stateB = (stateA + 37) % 128;
                }
                peekGroup.getHerds().get(yakID).setActive(true);
                return;
            }
            stateA = (stateB + 33) % 128;
        }
    }

    public boolean isLoaded() {
        try {
            return this.loaded;
        } catch (Exception e) {
            throw e;
        }
    }

    public int getCount() {
        try {
            return this.count;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Marks inactive every herd in the visible groups, but leaves herds in hidden groups as they
     * were. The count is still reset to zero.
     */
    public void deactivateAll() {
        Iterator<PeekGroup> groupArrayIterator = this.herdGroups.values().iterator();
        stateA = (stateB + 61) % 128;

        while (groupArrayIterator.hasNext()) {
            PeekGroup peekGroup = groupArrayIterator.next();
            if (!peekGroup.isVisible()) {
                continue;
            }

            int state = stateA + 61;
            stateB = state % 128;
            Iterator<Herd> herdsCollection = peekGroup.getHerds().values().iterator();
            boolean firstWithoutCounter = false;
            if (state % 2 != 0) {
                state = stateB + 19;
                stateA = state % 128;
                firstWithoutCounter = state % 2 != 0;
            }

            if (firstWithoutCounter && herdsCollection.hasNext()) {
                herdsCollection.next().setActive(false);
            }
            while (herdsCollection.hasNext()) {
                stateA = (stateB + 41) % 128;
                herdsCollection.next().setActive(false);
            }
        }

        this.count = 0;
    }

    public String addLocationHerd(Location location, boolean alertBroadcast) {
        // Expects the map to already hold this group, that is, setGroups must have run first.
        PeekGroup peek = this.herdGroups.get(decodeString((short) 43, encodedTable[4], encodedTable[20]).intern());
        // A group whose only herd is a placeholder is emptied first, so the new herd does not sit
        // beside the placeholder.
        if (peek.getHerds().size() == 1) {
            String key = (String) peek.getHerds().keySet().toArray()[0];
            if (peek.getHerds().get(key).isPlaceholder()) {
                stateA = (stateB + 65) % 128;
                peek.getHerds().remove(key);
            }
        }

        Herd myHerd = new Herd();
        myHerd.setName(location.getProvider());
        myHerd.setLatitude(String.valueOf(location.getLatitude()));
        myHerd.setLongitude(String.valueOf(location.getLongitude()));
        // A random UUID becomes both the map key and the returned id, so repeated calls for the
        // same location add separate herds.
        myHerd.setId(UUID.randomUUID().toString());
        myHerd.setKey(decodeString((short) 43, encodedTable[4], encodedTable[20]).intern());
        peek.putHerd(myHerd.getId(), myHerd);
        // Writes the group to the table, then replaces the in-memory herds with what the table
        // reads back. Placeholders are never stored, so they do not come back.
        this.setGroupsDirty(peek.getHerds());
        peek.setHerds(MyPeeksTableHelper.getMyHerds());
        this.broadcastChange();

        String source;
        // A false alertBroadcast logs the search source; true logs the feed source.
        if (!alertBroadcast) {
            source = TeldaNex.getInstance().getString(R.string.herd_source_search);
            stateB = (stateA + 21) % 128;
        } else {
            int state = stateA + 69;
            stateB = state % 128;
            source = TeldaNex.getInstance().getString(R.string.herd_source_feed);
            if (state % 2 != 0) {
                stateA = (stateB + 35) % 128;
            }
        }
        Analytics.getInstance().logHerdAdded(myHerd, source);
        return myHerd.getId();
    }

    /**
     * Same flow as addLocationHerd, but the caller supplies the herd and its id. Adding an id that
     * already exists goes through putHerd, whose handling of a duplicate key decides whether the
     * old herd is replaced.
     */
    public String addHerd(Herd herd, boolean isLocation) {
        PeekGroup peek = this.herdGroups.get(decodeString((short) 43, encodedTable[4], encodedTable[20]).intern());
        if (peek.getHerds().size() == 1) {
            String key = (String) peek.getHerds().keySet().toArray()[0];
            if (peek.getHerds().get(key).isPlaceholder()) {
                stateB = (stateA + 41) % 128;
                peek.getHerds().remove(key);
                stateA = (stateB + 3) % 128;
            }
        }

        peek.putHerd(herd.getId(), herd);
        this.setGroupsDirty(peek.getHerds());
        peek.setHerds(MyPeeksTableHelper.getMyHerds());
        this.broadcastChange();

        // isLocation only picks the analytics source label: false logs search, true logs feed.
        if (!isLocation) {
            Analytics.getInstance().logHerdAdded(herd, TeldaNex.getInstance().getString(R.string.herd_source_search));
            return herd.getId();
        }

        String source = TeldaNex.getInstance().getString(R.string.herd_source_feed);
        stateB = (stateA + 43) % 128;
        Analytics.getInstance().logHerdAdded(herd, source);
        return herd.getId();
    }

    /**
     * The argument is used as the map key, which addHerd sets to the herd id.
     */
    public void removeHerd(String herdName) {
        PeekGroup peek = this.herdGroups.get(decodeString((short) 43, encodedTable[4], encodedTable[20]).intern());
        if (peek.getHerds().get(herdName) != null) {
            peek.getHerds().remove(herdName);
        }

        // Keeps the group from being empty in memory by adding a placeholder. The table still ends
        // up with no rows, because placeholders are skipped on insert.
        if (peek.getHerds().isEmpty()) {
            Herd herd = Herd.createPlaceholder();
            peek.getHerds().put(herd.getId(), herd);
            stateB = (stateA + 35) % 128;
        }

        // Unlike add and rename, this does not reload from the table, so the in-memory placeholder
        // is kept.
        this.setGroupsDirty(peek.getHerds());
        this.broadcastChange();
    }

    /**
     * Persists, reloads and broadcasts even when the id is not found, so an unknown id only
     * rewrites the table with the current herds.
     */
    public void renameHerd(String id, String newName) {
        PeekGroup peek = this.herdGroups.get(decodeString((short) 43, encodedTable[4], encodedTable[20]).intern());
        if (peek.getHerds().containsKey(id)) {
            int state = stateB + 97;
            stateA = state % 128;
            peek.getHerds().get(id).setName(newName);
            if (state % 2 == 0) {
                stateA = (stateB + 75) % 128;
            }
        }

        this.setGroupsDirty(peek.getHerds());
        peek.setHerds(MyPeeksTableHelper.getMyHerds());
        this.broadcastChange();
    }

    /**
     * Rewrites the table wholesale: it deletes every row, then inserts each non-placeholder herd
     * inside one transaction. If any step throws, the trace is printed and the transaction is
     * never marked successful, so endTransaction rolls it back and the old rows stay. The caller
     * is not told.
     */
    private void setGroupsDirty(HashMap<String, Herd> herds) {
        SQLiteDatabase db = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        db.beginTransaction();
        try {
            String table = TableNameHelper.getTableName(MyPeeksTable.class);
            TeldaNexSQLiteOpenHelper.get().deleteTable(db, table);
            HerdMapper mapper = new HerdMapper();
            Iterator<Herd> herdItr = herds.values().iterator();

            while (herdItr.hasNext()) {
                Herd favHerd = herdItr.next();
                ContentValues values = mapper.toContentValues(favHerd);
                // placeholder herds are not stored
                if (!favHerd.isPlaceholder()) {
                    db.insert(table, null, values);
                }
                stateA = (stateB + 119) % 128;
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Searches every group by map key and returns the first hit in insertion order, or null.
     */
    public Herd findHerd(String herdName) {
        Iterator<PeekGroup> groups = this.herdGroups.values().iterator();
        stateA = (stateB + 97) % 128;

        while (groups.hasNext()) {
            PeekGroup group = groups.next();
            if (group.getHerds().containsKey(herdName)) {
                return group.getHerds().get(herdName);
            }
        }
        return null;
    }

    /**
     * The first group, in insertion order, whose title is the given one (a header row's id), or
     * null.
     */
    public PeekGroup findGroup(String title) {
        Iterator<PeekGroup> groups = this.herdGroups.values().iterator();

        while (groups.hasNext()) {
            PeekGroup group = groups.next();
            if (group.getTitle().equals(title)) {
                return group;
            }
        }
        return null;
    }

    // Decodes an obfuscated string from encodedTable.
    private static String decodeString(short start, short lengthOffset, short base) {
        // The output length is 20 minus lengthOffset, so a lengthOffset of 5 gives 15 characters.
        // The first character is base plus 104. Each later character is the previous value plus
        // the next table entry, starting at index start plus 5, minus 4.
        int index = start + 4;
        int written = 0;
        int value = base + 104;
        byte[] table = encodedTable;
        int length = 20 - lengthOffset;
        byte[] out = new byte[length];
        if (table == null) {
            value = index + length - 4;
        }

        while (true) {
            index++;
            out[written++] = (byte) value;
            if (written == length) {
                // Uses the deprecated String(byte[], int hibyte, ...) constructor with a hibyte of
                // 0, so each byte becomes one character in the range 0 to 255.
                return new String(out, 0);
            }
            value = value + table[index] - 4;
        }
    }
}
