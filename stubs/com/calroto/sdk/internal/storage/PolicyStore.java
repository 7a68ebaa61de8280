// Stands in for the messaging SDK: the local record of blocked users and of block changes not yet
// confirmed by the chat server, kept in the SDK's preferences (PreferenceStore).
package com.calroto.sdk.internal.storage;

import com.calroto.sdk.internal.logging.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class PolicyStore {
    private static final String PENDING_BLOCKS = "policy.pendingBlocks.";
    private static final String PENDING_UNBLOCKS = "policy.pendingUnblocks.";
    private static final String BLOCKED = "policy.blocked.";

    private final PreferenceStore preferences;
    private final String userId;

    public PolicyStore(PreferenceStore preferences, String userId) {
        this.preferences = preferences;
        this.userId = userId;
    }

    public synchronized List<String> getPendingBlocks() {
        return read(PENDING_BLOCKS);
    }

    public synchronized List<String> getPendingUnblocks() {
        return read(PENDING_UNBLOCKS);
    }

    public synchronized List<String> getBlocked() {
        return read(BLOCKED);
    }

    /**
     * synced is true when the server already holds the block: it is recorded as done; otherwise it
     * waits in the pending list for the next sync.
     */
    public synchronized void addPendingBlock(String blockedUserId, boolean synced) {
        if (synced) {
            markBlocked(blockedUserId);
            return;
        }
        update(PENDING_UNBLOCKS, blockedUserId, false);
        update(PENDING_BLOCKS, blockedUserId, true);
    }

    public synchronized void addPendingUnblock(String blockedUserId, boolean synced) {
        if (synced) {
            markUnblocked(blockedUserId);
            return;
        }
        update(PENDING_BLOCKS, blockedUserId, false);
        update(PENDING_UNBLOCKS, blockedUserId, true);
    }

    public synchronized void markBlocked(String blockedUserId) {
        update(PENDING_BLOCKS, blockedUserId, false);
        update(BLOCKED, blockedUserId, true);
    }

    public synchronized void markUnblocked(String blockedUserId) {
        update(PENDING_UNBLOCKS, blockedUserId, false);
        update(BLOCKED, blockedUserId, false);
    }

    @SuppressWarnings("unchecked")
    private List<String> read(String list) {
        Object stored = preferences.getObject(list + userId);
        return stored == null ? new ArrayList<String>() : new ArrayList<>((List<String>) stored);
    }

    private void update(String list, String blockedUserId, boolean present) {
        ArrayList<String> ids = new ArrayList<>(read(list));
        ids.remove(blockedUserId);
        if (present) {
            ids.add(blockedUserId);
        }
        preferences.putObject(list + userId, ids);
    }
}
