// Stands in for the messaging SDK: change events; plain listeners are called on the main thread,
// BackgroundThread ones on a worker thread, Weak ones held weakly.
package com.calroto.sdk.listeners;

import com.calroto.sdk.changes.LayerChangeEvent;

public interface LayerChangeEventListener {
    void onChangeEvent(LayerChangeEvent event);

    interface BackgroundThread extends LayerChangeEventListener {
        interface Weak extends BackgroundThread {
        }
    }
}
