/*
 * Caches user profiles and their social links in SQLite. loadUserProfile reads one profile row by
 * id and pulls its links through loadSocialLinks. saveProfile writes the row and replaces the
 * whole link set in one transaction, calling saveSocialLink for each link. Both tables are keyed
 * by the id the caller passes, and links point to their profile through the persona id column.
 */
package com.dradetor.yak.data.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.data.db.table.ProfileTable;
import com.dradetor.yak.data.db.table.SocialLinkTable;
import com.dradetor.yak.data.db.table.TableNameHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MediaItem;
import unnamed.PhotoLoader;

/**
 * The profile cache: one ProfileTable row per id a profile is loaded by, and its social links in
 * SocialLinkTable.
 */
public class ProfileTableHelper {

    /**
     * Both selections bind the id as a query argument rather than splicing it into the SQL.
     */
    private static final String ID_SELECTION = BaseColumns._ID + " = ?";
    private static final String PERSONA_SELECTION = SocialLinkTable.PERSONA_ID + " = ?";

    /**
     * The cached profile with its links, or null when none is stored. The view count is not kept.
     */
    public static PhotoLoader loadUserProfile(String personaId) {
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getReadableDatabase();
        Cursor cursor = database.query(TableNameHelper.getTableName(ProfileTable.class), null, ID_SELECTION,
                new String[] {personaId}, null, null, null);
        try {
            // No row for this id yields null, and the finally block still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Flag columns come back as integers, so any nonzero value reads as true.
            // loadSocialLinks runs a second query while this cursor is still open.
            return new PhotoLoader(personaId,
                    cursor.getString(cursor.getColumnIndex(ProfileTable.HANDLE)),
                    cursor.getInt(cursor.getColumnIndex(ProfileTable.YAKARMA)),
                    cursor.getString(cursor.getColumnIndex(ProfileTable.BIO)),
                    loadSocialLinks(personaId),
                    cursor.getString(cursor.getColumnIndex(ProfileTable.STATUS)),
                    cursor.getString(cursor.getColumnIndex(ProfileTable.STATUS_UPDATED)),
                    cursor.getInt(cursor.getColumnIndex(ProfileTable.BIOSET)) != 0,
                    cursor.getInt(cursor.getColumnIndex(ProfileTable.PHOTOSET)) != 0,
                    cursor.getInt(cursor.getColumnIndex(ProfileTable.EXTERNALPROFILESET)) != 0,
                    cursor.getInt(cursor.getColumnIndex(ProfileTable.VERIFIED_USER)) != 0,
                    0);
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces the row stored under the id the profile was loaded by, and its links with the
     * profile's.
     */
    public static void saveProfile(PhotoLoader profile, String id) {
        ContentValues values = new ContentValues();
        values.put(BaseColumns._ID, id);
        values.put(ProfileTable.HANDLE, profile.getBaseUrl());
        values.put(ProfileTable.YAKARMA, profile.getIndex());
        values.put(ProfileTable.BIO, profile.getTitle());
        values.put(ProfileTable.STATUS, profile.getCaption());
        values.put(ProfileTable.STATUS_UPDATED, profile.getAuthor());
        values.put(ProfileTable.BIOSET, profile.isHidden());
        values.put(ProfileTable.PHOTOSET, profile.isPinned());
        values.put(ProfileTable.EXTERNALPROFILESET, profile.isStarred());
        values.put(ProfileTable.VERIFIED_USER, profile.isEdited());

        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getWritableDatabase();
        // The profile row, the link delete and the link inserts commit together. If anything
        // throws, setTransactionSuccessful is skipped and endTransaction rolls all of it back,
        // leaving the old profile and links. saveSocialLink gets the same database object, so its
        // inserts join this transaction.
        database.beginTransaction();
        try {
            // The row id is the caller's id, so with CONFLICT_REPLACE a second save under the same
            // id overwrites the first instead of adding a row.
            database.insertWithOnConflict(TableNameHelper.getTableName(ProfileTable.class), null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
            // Old links are removed first, so links the profile no longer has do not survive; a
            // profile with no non-empty items ends with no links.
            database.delete(TableNameHelper.getTableName(SocialLinkTable.class), PERSONA_SELECTION,
                    new String[] {id});
            for (MediaItem item : profile.nonEmptyItems()) {
                saveSocialLink(item, id);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public static List<MediaItem> loadSocialLinks(String personaId) {
        List<MediaItem> links = new ArrayList<>();
        SQLiteDatabase database = TeldaNexSQLiteOpenHelper.get().getReadableDatabase();
        // Links come back sorted by network number.
        Cursor cursor = database.query(TableNameHelper.getTableName(SocialLinkTable.class), null, PERSONA_SELECTION,
                new String[] {personaId}, null, null, SocialLinkTable.NETWORK);
        try {
            while (cursor.moveToNext()) {
                // The network number is read twice: once as the item's id and once to derive its
                // type name.
                links.add(new MediaItem(cursor.getString(cursor.getColumnIndex(SocialLinkTable.KEY)),
                        cursor.getInt(cursor.getColumnIndex(SocialLinkTable.NETWORK)),
                        cursor.getString(cursor.getColumnIndex(SocialLinkTable.NAME)),
                        MediaItem.typeName(cursor.getInt(cursor.getColumnIndex(SocialLinkTable.NETWORK))),
                        cursor.getString(cursor.getColumnIndex(SocialLinkTable.URL)),
                        cursor.getInt(cursor.getColumnIndex(SocialLinkTable.DRAWABLE))));
            }
        } finally {
            cursor.close();
        }
        return links;
    }

    /**
     * Stores the link under the persona id and its network, replacing the link stored there.
     */
    public static void saveSocialLink(MediaItem item, String personaId) {
        ContentValues values = new ContentValues();
        // The row id joins persona id and network. For example, persona "p1" with network 3 gives
        // "p1:3", so each persona holds at most one link per network and a repeat replaces it.
        values.put(BaseColumns._ID, personaId + ":" + item.getId());
        values.put(SocialLinkTable.PERSONA_ID, personaId);
        values.put(SocialLinkTable.KEY, item.getMediaId());
        values.put(SocialLinkTable.NETWORK, item.getId());
        values.put(SocialLinkTable.NAME, item.getTitle());
        values.put(SocialLinkTable.URL, item.getUrl());
        values.put(SocialLinkTable.DRAWABLE, item.getIconResId());
        // Called outside saveProfile, this insert commits on its own.
        TeldaNexSQLiteOpenHelper.get().getWritableDatabase().insertWithOnConflict(
                TableNameHelper.getTableName(SocialLinkTable.class), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
}
