/*
 * Reads typed values from an Android Cursor by column name, returning a fallback when the column
 * is absent so a -1 index never reaches the cursor.
 */
package unnamed;

import android.database.Cursor;

public class CursorReader {

    private Cursor cursor;

    public CursorReader(Cursor cursor) {
        this.cursor = cursor;
    }

    public Boolean getBoolean(String columnName) {
        return getBooleanOrDefault(columnName, null);
    }

    public Boolean getBooleanOrDefault(String columnName, Boolean defaultValue) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            // Only a stored 1 counts as true; 0, 2 or -1 all read as false.
            return cursor.getInt(columnIndex) == 1;
        }
        return defaultValue;
    }

    public int getInt(String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            return cursor.getInt(columnIndex);
        }
        return 0;
    }

    public String getString(String columnName) {
        int columnIndex = cursor.getColumnIndex(columnName);
        if (columnIndex != -1) {
            return cursor.getString(columnIndex);
        }
        return null;
    }
}
