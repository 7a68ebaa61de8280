// Stands in for the messaging SDK: one part of a message in a client's local store; its bytes are
// present once sent from here, auto-downloaded, or fetched by download().
package com.calroto.sdk.internal.sync.model;

import android.net.Uri;

import com.calroto.sdk.internal.LayerEventSource;
import com.calroto.sdk.listeners.LayerProgressListener;
import com.calroto.sdk.messaging.Message;
import com.calroto.sdk.messaging.MessagePart;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class MessagePartImpl extends MessagePart {
    final LayerEventSource client;
    final String mimeType;
    final long size;
    MessageImpl message;
    int index;
    Uri id;
    private volatile byte[] data;

    public MessagePartImpl(LayerEventSource client, String mimeType, long size, byte[] data) {
        this.client = client;
        this.mimeType = mimeType;
        this.size = size;
        this.data = data;
    }

    void attach(MessageImpl message, int index) {
        this.message = message;
        this.index = index;
        this.id = Uri.parse("layer:///messages/" + message.getUuid() + "/parts/" + index);
    }

    public int getIndex() {
        return index;
    }

    @Override
    public Uri getId() {
        return id;
    }

    @Override
    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public InputStream getDataStream() {
        byte[] bytes = data;
        return bytes == null ? null : new ByteArrayInputStream(bytes);
    }

    @Override
    public Message getMessage() {
        return message;
    }

    public MessageImpl getMessageImpl() {
        return message;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public boolean isContentReady() {
        return data != null;
    }

    @Override
    public void download(LayerProgressListener listener) {
        client.download(this, listener);
    }
}
