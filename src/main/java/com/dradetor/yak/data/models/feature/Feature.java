/*
 * Base class whose constructor asks the application component to inject mYakkerPrefs, so the field
 * is set once any subclass is constructed.
 */
package com.dradetor.yak.data.models.feature;

import com.dradetor.yak.TeldaNex;

import unnamed.PrefsStore;
import javax.inject.Inject;

public abstract class Feature {

    @Inject
    public PrefsStore mYakkerPrefs;

    protected Feature() {
        TeldaNex.getInstance().getAppComponent().inject(this);
    }
}
