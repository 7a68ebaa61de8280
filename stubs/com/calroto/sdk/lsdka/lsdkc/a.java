// Stands in for the messaging SDK: its content manager, which moves message-part bytes.
package com.calroto.sdk.lsdka.lsdkc;

import android.net.Uri;

import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.MessagePart;

public abstract class a {
    public enum c { EXTERNAL }

    public static com.calroto.sdk.lsdka.lsdkd.h ˊ(a manager) {
        return null;
    }

    public static void ˊ(a manager, Uri partId, String contentId, boolean force, com.calroto.sdk.lsdka.lsdkd.k.a source) {
    }

    public abstract c a(com.calroto.sdk.lsdka.lsdkd.lsdka.j part);

    public abstract void a(MessagePart part, LayerProgressListener listener);
}
