// Stands in for the messaging SDK: its service-event receiver and the listeners it tells.
package com.calroto.sdk.services;

import java.lang.ref.WeakReference;
import java.util.List;

public class LayerReceiver {
    public interface Listener {
        void onServiceEvent(ServiceEvent event);
    }

    public static class ServiceEvent {
        public enum Type {}

        public Type getType() {
            return null;
        }
    }

    public static String ˊ() {
        return null;
    }

    public static List<WeakReference<Listener>> ˋ() {
        return null;
    }
}
