package com.dradetor.yak;

import android.content.Context;

import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;

/**
 * The application's one-time start-up work: herds still kept in the old JSON file move into the
 * herd table.
 */
public class AppInitializer {

    public static void init(Context context) {
        MyPeeksTableHelper.migratePeeksFromOldJsonFile();
    }
}
