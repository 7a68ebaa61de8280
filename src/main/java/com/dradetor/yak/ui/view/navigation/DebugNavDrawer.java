package com.dradetor.yak.ui.view.navigation;

import android.app.Activity;

/**
 * The navigation drawer of debug builds. Release builds carry no debug screens, so it holds only
 * the activity it belongs to.
 */
public class DebugNavDrawer {

    private final Activity activity;

    public DebugNavDrawer(Activity activity) {
        this.activity = activity;
    }
}
