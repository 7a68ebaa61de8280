/*
 * Holds the app's single SQLite database: init builds one shared helper, get hands it out, and the
 * open helper creates or rebuilds every listed table from that table's own schema. The table list
 * is fixed in tables(), so a new table class must be added there before it exists in the database.
 */
package com.dradetor.yak.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dradetor.yak.data.db.table.BlockedYakTable;
import com.dradetor.yak.data.db.table.EnvironmentTable;
import com.dradetor.yak.data.db.table.MyPeeksTable;
import com.dradetor.yak.data.db.table.ProfileTable;
import com.dradetor.yak.data.db.table.SocialLinkTable;
import com.dradetor.yak.data.db.table.Table;
import com.dradetor.yak.data.db.table.TableNameHelper;
import com.dradetor.yak.data.db.table.WhiteListedWebsiteTable;

/**
 * The app's one database: a table for each table class TableNameHelper names, created from the
 * class's own column declarations.
 */
public class TeldaNexSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "TeldaNex.db";
    /**
     * Raising this makes the platform call onUpgrade on the next open, which drops and recreates
     * every table.
     */
    private static final int DATABASE_VERSION = 1;

    private static TeldaNexSQLiteOpenHelper sInstance;

    private TeldaNexSQLiteOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Must run before get, which returns null until then; later calls keep the first instance, and
     * the helper keeps the application context rather than the caller's.
     */
    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new TeldaNexSQLiteOpenHelper(context.getApplicationContext());
        }
    }

    public static TeldaNexSQLiteOpenHelper get() {
        return sInstance;
    }

    private static Table[] tables() {
        return new Table[] {new BlockedYakTable(), new EnvironmentTable(), new MyPeeksTable(),
                new WhiteListedWebsiteTable(), new ProfileTable(), new SocialLinkTable()};
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables()) {
            db.execSQL(table.createSql(TableNameHelper.getTableName(table.getClass())));
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables()) {
            db.execSQL("DROP TABLE IF EXISTS " + TableNameHelper.getTableName(table.getClass()));
        }
        // Every stored row is lost on upgrade; the tables come back empty with the current schema.
        onCreate(db);
    }

    /**
     * Deletes every row of the table; callers run it inside their own transaction.
     */
    public void deleteTable(SQLiteDatabase db, String tableName) {
        db.delete(tableName, null, null);
    }
}
