/*
 * Reads and writes the saved herd list in an SQLite table, and marks one row at a time as the
 * current debug peek through a 0/1 flag column. Column names, selections, the file name, the JSON
 * key and the herd key are not literals but are rebuilt at run time by decryptString from the
 * shared STRING_DATA delta table. getMyHerds loads rows into an id-keyed map, and
 * replaceMyHerdsWith rewrites the whole table from such a map inside one transaction.
 * migratePeeksFromOldJsonFile parses a JSON file, renames it, then hands the parsed herds to
 * replaceMyHerdsWith.
 */
package com.dradetor.yak.data.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.data.db.table.MyPeeksTable;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.models.Herd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppStringUtils;
import unnamed.HerdMapper;

public class MyPeeksTableHelper {


    private static final String FILE_NAME_OLD_HERD_FILES = "myPeekLocations.json";
    private static final String FILE_NAME_NEW_HERD_FILES = "deprecatedPeekLocations.json";

    /**
     * Delta table for decryptString: each entry is subtracted, together with 7, from the running
     * byte value to produce the next character; some entries are also read directly as call
     * arguments elsewhere in the class.
     */
    private static final byte[] STRING_DATA = new byte[]{70, -66, -18, 121, -19, 34, -28, -7, -13, 24, -42, 5, -5, -26, 4, -13, -6, -12, 62, -67, -16,
            -3, -6, -17, 41, -57, -4, -7, 6, -16, -13, 41, -40, -4, -26, 7, 16, -28, -7, -13, 68, -36, 22, -38,
            -17, -2, 61, -36, 22, -38, 6, -19, 1, 62, -40, -25, 9, -8, -18, -9, 6, -5, -5, -26, 8, -6, 13, -28,
            -7, -13, 24, -42, 5, -5, -26, 4, -13, -6, -12, 62, -67, -16, -3, -6, -17, 41, -57, -4, -7, 6, -16,
            -13, 41, -40, -4, -26, 7, 16, -28, -7, -13, -19, 34, -28, -7, -13, 24, -42, 5, -5, -26, 4, -13, -6,
            -12, -5, 7, -20};
    private static int storedLength = 155;

    public static LinkedHashMap<String, Herd> getMyHerds() {
        return getMyHerds(TeldaNexSQLiteOpenHelper.get().getWritableDatabase());
    }
    public static LinkedHashMap<String, Herd> getMyHerds(SQLiteDatabase database) {
        LinkedHashMap<String, Herd> myHerds = new LinkedHashMap<>();
        // The last query argument is the ORDER BY clause, so the map's insertion order follows
        // that decoded sort column.
        Cursor myHerdCursor = database.query(TableNameHelper.getTableName(MyPeeksTable.class), null, null, null, null, null, decryptString(STRING_DATA[46], (byte) 46, STRING_DATA[35]));
        HerdMapper herdMapper = new HerdMapper();
        if (myHerdCursor.moveToFirst()) {
            do {
                Herd herd = herdMapper.fromCursor(myHerdCursor);
                // Every loaded herd gets the same decoded key, built from the same arguments used
                // during migration below.
                herd.setKey(decryptString(STRING_DATA[40], (byte) (STRING_DATA[40] | 0x2b), (byte) -STRING_DATA[21]));
                // Marked clean so that passing this map back to replaceMyHerdsWith re-inserts
                // these herds rather than skipping them.
                herd.setDirty(false);
                // Keyed by id; a duplicate id keeps its first position in the map but holds the
                // later row's herd.
                myHerds.put(herd.getId(), herd);
            }
            while (myHerdCursor.moveToNext());
        }
        myHerdCursor.close();
        return myHerds;
    }

    public static void resetCurrentDebugPeek() {
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(decryptString((byte) 56, (byte) 80, (byte) -STRING_DATA[23]), 0);
        // A null where clause clears the flag on every row of the table.
        database.update(TableNameHelper.getTableName(MyPeeksTable.class), values, null, null);
    }

    public static Herd getCurrentDebugHerd() {
        try {
            SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
            Cursor peekCursor = database.query(TableNameHelper.getTableName(MyPeeksTable.class), null, decryptString((byte) 56, (byte) -STRING_DATA[4], (byte) (-STRING_DATA[4] + 2)), new String[] {decryptString((byte) (STRING_DATA[52] - 1), (byte) ((STRING_DATA[52] - 1) | 0x61), (byte) (STRING_DATA[52] - 1))}, null, null, null);
            try {
                if (peekCursor.moveToFirst()) {
                    // Only the first matching row is mapped, even if several rows match.
                    return new HerdMapper().fromCursor(peekCursor);
                }
            } finally {
                peekCursor.close();
            }
        } catch(Exception e)  {e.printStackTrace();}
        return null;
    }

    public static void setCurrentDebugPeek(Herd value) {
        setCurrentDebugPeek(value.getPeekNumber());
    }

    public static void setCurrentDebugPeek(int peekNumber) {
        // Clearing all flags first means only rows with this peek number are left set afterwards.
        resetCurrentDebugPeek();
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(decryptString((byte) 56, (byte) 80, (byte) -STRING_DATA[23]), 1);
        // The peek number is bound as a string selection argument; if no row matches, nothing ends
        // up flagged.
        database.update(TableNameHelper.getTableName(MyPeeksTable.class), values, decryptString((byte) 46, (byte) -STRING_DATA[32], STRING_DATA[28]), new String[]{peekNumber+""});
    }

    public static void replaceMyHerdsWith(LinkedHashMap<String, Herd> herds) {
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        database.beginTransaction();

        try {
            String tableName = TableNameHelper.getTableName(MyPeeksTable.class);
            // The old rows are removed inside the transaction, so an exception before
            // setTransactionSuccessful lets endTransaction roll back the delete as well as any
            // inserts.
            TeldaNexSQLiteOpenHelper.get().deleteTable(database, tableName);

            HerdMapper herdMapper = new HerdMapper();
            for (Herd herd : herds.values()) {
                ContentValues values = herdMapper.toContentValues(herd);
                // Dirty herds are dropped, not stored; an empty map or an all-dirty map leaves the
                // table empty.
                if (!herd.isDirty()) {
                    database.insert(tableName, null, values);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    public static void migratePeeksFromOldJsonFile(){
        File myStoredPeeksFile = new File(TeldaNex.getInstance().getFilesDir(), decryptString((byte) (STRING_DATA[46] - 1), (byte) (STRING_DATA[52] - 1), (byte) -STRING_DATA[4]));
        JSONObject jsonObject = null;
        try {
            FileInputStream inputStream = new FileInputStream(myStoredPeeksFile);
            try {
                String result = AppStringUtils.readStream(inputStream);
                jsonObject = new JSONObject(result);
            } finally {
                inputStream.close();
            }
        }
        catch(FileNotFoundException e){
            //do nothing
        }
        catch(Exception e){
            e.printStackTrace();
        }
        // A missing file is silent, a parse or read error is printed, and in both cases nothing is
        // migrated.
        if (jsonObject == null) {
            return;
        }
        // the old file is renamed first; migration only happens if that succeeds
        File oldPeekData = myStoredPeeksFile.getParentFile();
        // Renaming before importing makes the migration run at most once, since the original name
        // no longer exists afterwards; if the rename fails, nothing is imported and a later call
        // retries.
        if (!myStoredPeeksFile
                .renameTo(new File(oldPeekData, decryptString((byte) 51, (byte) 53, (byte) (storedLength & 0x7f))))) {
            return;
        }
        HerdMapper herdMapper = new HerdMapper();
        JSONArray myPeekLocationsJsonArray = jsonObject.optJSONArray(decryptString((byte) (STRING_DATA[46] - 1), (byte) 97, (byte) (STRING_DATA[66] + 1)));
        // If the array key is absent the file has still been renamed, so the existing table is
        // left untouched for good.
        if(myPeekLocationsJsonArray != null){
            LinkedHashMap<String, Herd> lastPeeks = new LinkedHashMap<String, Herd>();
            for(int i = 0;i < myPeekLocationsJsonArray.length(); i++){
                JSONObject object = myPeekLocationsJsonArray.optJSONObject(i);
                // Array entries that are not JSON objects are skipped.
                if(object != null){
                    Herd herd = herdMapper.fromJson(object);
                    herd.setKey(decryptString(STRING_DATA[40], (byte) (STRING_DATA[40] | 0x2b), (byte) -STRING_DATA[21]));
                    // Ids from the file are discarded; each herd gets a fresh random UUID, so
                    // entries can never collide in the map.
                    herd.setId(UUID.randomUUID().toString());
                    lastPeeks.put(herd.getId(), herd);

                }
            }
            // This replaces every existing row with the migrated herds.
            replaceMyHerdsWith(lastPeeks);
        }
    }

    // Decodes an obfuscated string: each byte is derived from the previous one and the next delta in STRING_DATA.
    private static String decryptString(byte start, byte offset, int lastIndex) {
        // Produces lastIndex + 1 characters: the first is start + 49, and each following one is
        // the previous value minus data[index] minus 7, with deltas read from position offset + 4
        // onward, so lastIndex deltas are consumed in total.
        int index = offset + 4;
        byte[] data = STRING_DATA;
        int length = lastIndex + 1;
        int position = 0;
        int value = start + 49;
        byte[] chars = new byte[length];
        int end = length - 1;
        if (data == null) {
            value = value - end - 7;
            index++;
        }
        while (true) {
            chars[position] = (byte) value;
            if (position == end) {
                // This String constructor turns each byte into a char with a zero high byte,
                // keeping only the low eight bits; intern returns the shared pooled instance for
                // repeated calls.
                return new String(chars, 0).intern();
            }
            int delta = data[index];
            position++;
            value = value - delta - 7;
            index++;
        }
    }

}
