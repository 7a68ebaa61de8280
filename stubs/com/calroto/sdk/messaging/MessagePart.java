// Stands in for the messaging SDK: one part (mime type and bytes) of a message.
package com.calroto.sdk.messaging;

import android.net.Uri;

import com.calroto.sdk.listeners.LayerProgressListener;

import java.io.InputStream;

public abstract class MessagePart implements LayerObject {
    public enum TransferStatus { READY_FOR_DOWNLOAD }

    @Override
    public abstract Uri getId();

    public abstract byte[] getData();

    public abstract InputStream getDataStream();

    public abstract Message getMessage();

    public abstract String getMimeType();

    public abstract long getSize();

    public abstract boolean isContentReady();

    public abstract void download(LayerProgressListener listener);

    @Override
    public Type getType() {
        return Type.MESSAGE_PART;
    }
}
