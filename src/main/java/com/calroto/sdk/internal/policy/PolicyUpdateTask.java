/*
 * A non-null result, which is the same PolicyChange object, means the server call and the store
 * update both finished. Each null return comes with an error added to the task, and exceptions
 * other than ApiException3 from the client propagate out of run.
 */
package com.calroto.sdk.internal.policy;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.internal.storage.PolicyStore;

import unnamed.ApiClient;
import unnamed.ApiException3;
import unnamed.TaggedException;
import unnamed.Task;

/**
 * Sends a single block or unblock to the server and records it in the {@link PolicyStore}.
 */
public class PolicyUpdateTask extends Task<PolicyUpdateTask.PolicyChange, PolicyUpdateTask.PolicyChange> {

    private static final Log2.LogTag LOG = Log2.tagFor(PolicyUpdateTask.class);

    private final ApiClient client;
    private final PolicyStore store;

    public PolicyUpdateTask(ApiClient client, PolicyStore store, PolicyChange policyChange) {
        super(policyChange);
        this.client = client;
        this.store = store;
    }

    /* package */ static class PolicyChange {
        /**
         * Both fields must be set before the task runs, or run throws IllegalArgumentException.
         */
        public String userId;
        public Boolean block;
    }

    @Override
    protected PolicyChange run(PolicyChange policyChange) throws Exception {
        if (policyChange.userId == null || policyChange.block == null) {
            throw new IllegalArgumentException("Expected 2 arguments but got " + policyChange.toString());
        }

        String userId = policyChange.userId;
        Boolean block = policyChange.block;

        if (userId == null || block == null) {
            throw new IllegalArgumentException("Expected valid policy but got " + userId);
        }

        try {
            if (block) {
                if (Log2.isLoggable(2)) Log2.log(LOG, "Telling the server to block: " + userId);
                client.blockUser(userId);
            } else {
                if (Log2.isLoggable(2)) Log2.log(LOG, "Telling the server to unblock: " + userId);
                client.unblockUser(userId);
            }
        } catch (ApiException3 e) {

            // Retryable and unrecoverable errors are handled the same way: the error is recorded
            // and the store is left untouched.
            switch (e.getErrorType()) {
                case RETRYABLE_CHALLENGE:
                case RETRYABLE_LATER:
                case RETRYABLE_RIGHT_NOW:
                case RETRYABLE_RECERTIFIABLE:
                    addError(new TaggedException(this, userId, e.getMessage(), e));
                    return null;
                case UNRECOVERABLE:
                    addError(new TaggedException(this, userId, e.getMessage(), e));
                    return null;
                // Any other error type falls through, and the store is updated as if the server
                // call had succeeded.
                default:
                    break;
            }
        }

        // record the block state in the store
        try {
            if (block) {
                store.markBlocked(userId);
            } else {
                store.markUnblocked(userId);
            }
        } catch (LayerException e) {
            addError(new TaggedException(this, userId, e.getMessage(), e));
            return null;
        }

        return policyChange;
    }
}
