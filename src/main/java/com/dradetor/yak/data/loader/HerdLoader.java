/*
 * Loads nearby herds in the background and indexes their categories into an insertion-ordered map.
 * It hands that map and the badge count to the injected HerdManager, then returns the map.
 */
package com.dradetor.yak.data.loader;

import android.content.Context;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.managers.HerdManager;

import java.util.LinkedHashMap;

import javax.inject.Inject;
import unnamed.NearbyHerdsResponse;
import unnamed.PeekGroup;

public class HerdLoader extends BaseLoader {

    @Inject
    public HerdManager mHerdManager;

    public HerdLoader(Context context) {
        super(context);
        // Injection runs here, before any load, because loadHerd dereferences mHerdManager.
        getService().inject(this);
    }

    @Override
    public Object loadInBackground() {
        return loadHerd();
    }

    public LinkedHashMap<String, PeekGroup> loadHerd() {
        try {
            NearbyHerdsResponse response = NetworkBridge.getInstance().createNearbyHerdsRequest().execute();
            LinkedHashMap<String, PeekGroup> mHerd = PeekGroup.indexGroups(response.getHerdCategories());
            mHerdManager.setGroups(mHerd, response.getHerdBadgeCount());
            return mHerd;
        } catch (Exception e) {
            // A failure returns null, and if it happens before setGroups, HerdManager is not
            // updated.
            return null;
        }
    }
}
