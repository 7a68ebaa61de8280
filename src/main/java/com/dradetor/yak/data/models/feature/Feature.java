package com.dradetor.yak.data.models.feature;

import com.dradetor.yak.TeldaNex;

import unnamed.YakkerPrefs;
import unnamed.ki;

public abstract class Feature {

    @ki
    public YakkerPrefs mYakkerPrefs;

    /**
     * Injects mYakkerPrefs, so the application component must exist before any subclass is
     * constructed.
     */
    protected Feature() {
        TeldaNex.getInstance().getAppComponent().inject(this);
    }
}
