// Stands in for the messaging SDK: the processor of change events for its query controllers.
package com.calroto.sdk.lsdka.lsdkh;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerChangeEventListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class c implements LayerChangeEventListener {
    public static List ˋ(c processor) {
        return null;
    }

    public static AtomicBoolean ˎ(c processor) {
        return null;
    }

    public static LayerClient ˏ(c processor) {
        return null;
    }

    public static void ˊ(c processor, List events) {
    }

    public static AtomicBoolean ᐝ(c processor) {
        return null;
    }

    public static AtomicBoolean ʻ(c processor) {
        return null;
    }
}
