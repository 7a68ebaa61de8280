/*
 * Loads older messages of one conversation into a RecyclerView as a swipe-to-refresh container,
 * using the page size, conversation and list it holds. A fetch starts on a user swipe, when the
 * view becomes visible, when a conversation is set, and on matching update events for that
 * conversation, and each of these posts a fetch task. setLayerClient must run before
 * setConversation, because the latter registers this view with the client.
 */
package com.dradetor.yak.layer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.changes.LayerChange;
import com.calroto.sdk.changes.LayerChangeEvent;
import com.calroto.sdk.listeners.LayerChangeEventListener;
import com.calroto.sdk.messaging.Conversation;

import unnamed.HistoricRefreshListener;
import unnamed.HistoricFetchRefresher;

public class YYHistoricMessagesFetchLayout extends SwipeRefreshLayout implements LayerChangeEventListener.BackgroundThread.Weak {

    private static final byte[] STRING_DATA = new byte[]{68, -62, 42, -1, 8, -1, 8, 14, 6, 18, 15, 25, -29, 20, 20, 25, -24, 28, -10, 8, 11};

    private int pageSize = 25;
    private Conversation conversation;
    private RecyclerView messagesList;
    private LayerClient layerClient;

    /**
     * These static accessors give the fetch helpers this layout's fields and return whatever was
     * last set, which may be null.
     */
    public static Conversation getConversation(YYHistoricMessagesFetchLayout layout) {
        return layout.conversation;
    }

    public static int getPageSize(YYHistoricMessagesFetchLayout layout) {
        return layout.pageSize;
    }

    public static RecyclerView getMessagesList(YYHistoricMessagesFetchLayout layout) {
        return layout.messagesList;
    }

    public YYHistoricMessagesFetchLayout(Context context) {
        super(context);
    }

    public YYHistoricMessagesFetchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YYHistoricMessagesFetchLayout setLayerClient(LayerClient layerClient) {
        this.layerClient = layerClient;

        // Because the listener is installed here, swipes start no fetch until a client is set.
        setOnRefreshListener(new HistoricRefreshListener(this));
        return this;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Only becoming VISIBLE starts a fetch; INVISIBLE and GONE return early.
        if (visibility != View.VISIBLE) {
            return;
        }

        loadHistoricMessages();
    }

    public YYHistoricMessagesFetchLayout setConversation(Conversation conversation) {
        this.conversation = conversation;
        // Throws NullPointerException if setLayerClient has not been called yet.
        layerClient.registerEventListener(this);
        loadHistoricMessages();
        return this;
    }

    public YYHistoricMessagesFetchLayout setPageSize(int pageSize) {
        // Applies to the next fetch; no reload starts here.
        this.pageSize = pageSize;
        return this;
    }

    public void setMessagesList(RecyclerView messagesList) {
        this.messagesList = messagesList;
    }

    private YYHistoricMessagesFetchLayout loadHistoricMessages() {
        // View.post queues the fetch on the UI thread, even when the background change listener
        // triggers it.
        post(new HistoricFetchRefresher(this));
        return this;
    }

    @Override
    public void onChangeEvent(LayerChangeEvent layerChangeEvent) {
        for (LayerChange change : layerChangeEvent.getChanges()) {
            // This is an identity comparison, so only the exact Conversation instance passed to
            // setConversation matches.
            if (change.getObject() != conversation) {
                continue;
            }
            else if (change.getChangeType() != LayerChange.Type.UPDATE) {
                continue;
            }
            byte key = (byte) (STRING_DATA[3] + 1);
            // Each matching change posts its own fetch, so one event can queue several.
            if (change.getAttributeName().equals(decodeString(key, key, key).intern())) {
                loadHistoricMessages();
            }
        }
    }

    // Decodes a string stored in STRING_DATA.
    private static String decodeString(byte sizeKey, short offsetKey, int seedKey) {
        // The first output byte comes from seedKey, and the output length comes from sizeKey.
        int value = seedKey * 4 + 104;
        int size = 18 - sizeKey * 2;
        byte[] data = STRING_DATA;
        int position = -1;
        int index = offsetKey * 4 + 4;
        byte[] decoded = new byte[size];
        int last = size - 1;

        if (data == null) {
            value = index - value + 9;
            index++;
        }

        while (true) {
            position++;
            decoded[position] = (byte) value;

            if (position == last) {
                // String(byte[], int) sets each char's high byte to 0 and takes the low byte from
                // decoded.
                return new String(decoded, 0);
            }

            // Each later byte is the previous byte minus the next table entry plus 9, reading the
            // table from offsetKey*4+4.
            value = value - data[index] + 9;
            index++;
        }
    }
}
