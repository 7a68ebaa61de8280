/*
 * Keeps the in-memory set of block policies and tells listeners about each change. The set is
 * guarded by synchronizing on the set itself. addBlock and removeBlock edit it, queue a task on
 * the executor and notify listeners while holding that lock. The constructor starts a sync, whose
 * finished tasks call back into applyServerPolicies and notifyPolicyChanged. destroy sets a
 * volatile flag that turns those callbacks and later syncs into no-ops, then stops the executor
 * and drops listeners.
 */
package com.calroto.sdk.internal.policy;

import com.calroto.sdk.internal.Client;
import com.calroto.sdk.internal.logging.ListenerList;
import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.internal.logging.Threads;
import com.calroto.sdk.policy.Policy;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.ApplySenderAllowTask;
import unnamed.ApplySenderBlockTask;
import unnamed.TaskExecutor;

public class PolicyManager {

    private static final Log2.LogTag LOG = Log2.tagFor(PolicyManager.class);

    /**
     * Only destroy takes this lock; the policy set uses its own monitor instead.
     */
    private final Object         lock              = new Object();
    /**
     * Volatile because the callback methods and syncWithServer read it without any lock.
     */
    private volatile boolean     destroyed         = false;
    protected final TaskExecutor executor          = new Threads.NamedExecutor("PolicyExecutor", 5L, TimeUnit.SECONDS, 10);
    private final LinkedHashSet<Policy> policies;
    private final Client client;
    private final ListenerList<PolicyListener> listeners = new ListenerList<PolicyListener>();

    public static Client getClient(PolicyManager manager) {
        return manager.client;
    }

    public PolicyManager(Client client) {
        Log2.enter(LOG);
        this.policies = new LinkedHashSet<Policy>();
        this.client = client;
        // Runs while the listener list is still empty, and client must already expose its API
        // client and policy store.
        syncWithServer();
        Log2.exit(LOG);
    }

    public void addListener(PolicyListener listener) {
        listeners.add(listener);
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while the set keeps changing.
     */
    public LinkedHashSet<Policy> getPolicies() {
        LinkedHashSet<Policy> result;
        synchronized (this.policies) {
            result = new LinkedHashSet<Policy>(this.policies);
        }

        return result;
    }

    /**
     * Returns false with no side effects when the policy is already present or is not a BLOCK.
     * Listeners run on the caller's thread while the set stays locked, so a slow listener stalls
     * other add, remove and apply calls.
     */
    public Boolean addBlock(Policy policy) {
        synchronized (this.policies) {
            Log2.enter(LOG);
            if (this.policies.contains(policy)) {
                return false;
            }

            if (policy.getPolicyType() != Policy.PolicyType.BLOCK) {
                return false;
            }

            // Snapshots before and after the add give listeners both states, e.g. [A] then [A, B].
            ArrayList<Policy> oldPolicies = new ArrayList<Policy>(this.policies);
            this.policies.add(policy);
            ArrayList<Policy> newPolicies = new ArrayList<Policy>(this.policies);
            this.executor.execute(new ApplySenderAllowTask(this, policy));
            for (PolicyListener listener : this.listeners) {
                listener.onPoliciesChanged(oldPolicies, newPolicies);
            }
            Log2.exit(LOG);
            return true;
        }
    }

    /**
     * Mirrors addBlock: it returns false unless the policy is present and is a BLOCK, and the task
     * it queues is an ApplySenderBlockTask.
     */
    public Boolean removeBlock(Policy policy) {
        synchronized (this.policies) {
            Log2.enter(LOG);
            if (!this.policies.contains(policy)) {
                return false;
            }
            if (policy.getPolicyType() != Policy.PolicyType.BLOCK) {
                return false;
            }

            ArrayList<Policy> oldPolicies = new ArrayList<Policy>(this.policies);
            this.policies.remove(policy);
            ArrayList<Policy> newPolicies = new ArrayList<Policy>(this.policies);
            this.executor.execute(new ApplySenderBlockTask(this, policy));
            for (PolicyListener listener : this.listeners) {
                listener.onPoliciesChanged(oldPolicies, newPolicies);
            }
            Log2.exit(LOG);
            return true;
        }
    }

    /**
     * Only stops the executor from taking new work; unlike destroy, it leaves the flag unset and
     * keeps the listeners.
     */
    public void shutdown() {
        executor.shutdown();
    }

    /**
     * Waits for running tasks while holding the lock, so a second destroy call blocks until the
     * first one finishes.
     */
    public void destroy() {
        synchronized (lock) {
            destroyed = true;
            Threads.stop(executor);
            Threads.awaitTermination(executor);
            listeners.clear();
        }
    }

    /**
     * Wraps stored user IDs as BLOCK policies so they can be subtracted from policy sets; that
     * only matches if Policy equality treats two such objects for the same user as equal.
     */
    private static LinkedHashSet<Policy> toPolicySet(List<String> ids) {
        LinkedHashSet<Policy> result = new LinkedHashSet<Policy>();
        for (String id : ids) {
            result.add(new BlockPolicy(Policy.PolicyType.BLOCK, id));
        }

        return result;
    }

    /**
     * Skips null policies and null sender IDs; the linked set keeps first-seen order and drops
     * repeated IDs.
     */
    public static Set<String> getUserIds(LinkedHashSet<Policy> policies) {
        LinkedHashSet<String> result = new LinkedHashSet<String>();
        for (Policy policy : policies) {
            if (policy != null && policy.getSentByUserID() != null) {
                result.add(policy.getSentByUserID());
            }
        }
        return result;
    }

    /*
     * Reconciles the BLOCK policies received from the server with the local ones.
     * Users with a pending unblock are not blocked, and users with a pending block
     * are not unblocked; the remaining delta is persisted and the listeners are notified.
     */
    void applyServerPolicies(List<Policy> serverPolicies) {
        if (destroyed) {
            return;
        }

        // Null means the load produced nothing to apply, which differs from an empty list, where
        // the server holds no blocks.
        if (serverPolicies == null) {
            return;
        }

        LinkedHashSet<Policy> serverPolicySet = new LinkedHashSet<Policy>(serverPolicies);
        // cross reference the server's policies with what we have locally.
        synchronized (policies) {
            if (serverPolicies.isEmpty() && policies.isEmpty() || serverPolicySet.equals(policies)) {
                return;
            }

            // Example: local {A, C}, server {B, D}, pending unblock for D. toBlockSet {B, D} loses
            // D to the pending unblock and toUnblockSet is {A, C}, so A and C are removed and B is
            // added.
            LinkedHashSet<Policy> toBlockSet = new LinkedHashSet<Policy>(serverPolicySet);
            LinkedHashSet<Policy> toUnblockSet = new LinkedHashSet<Policy>(this.policies);

            toBlockSet.removeAll(this.policies);
            toUnblockSet.removeAll(serverPolicySet);

            // check for sync pending policies
            LinkedHashSet<Policy> pendingBlocksSet = toPolicySet(client.getPolicyStore().getPendingBlocks());

            LinkedHashSet<Policy> pendingUnblocksSet = toPolicySet(client.getPolicyStore().getPendingUnblocks());
            toBlockSet.removeAll(pendingUnblocksSet);
            toUnblockSet.removeAll(pendingBlocksSet);

            // Each delta entry is written to the store as a pending change before the in-memory
            // set moves.
            if (!toBlockSet.isEmpty() || !toUnblockSet.isEmpty()) {
                for (Policy policy : toBlockSet) {
                    if (policy == null || policy.getSentByUserID() == null) {
                        continue;
                    }

                    if (Log2.isLoggable(2)) Log2.log(LOG, "Persisting block for: " + policy.getSentByUserID());
                    client.getPolicyStore().addPendingBlock(policy.getSentByUserID(), true);
                }

                for (Policy policy : toUnblockSet) {
                    if (policy == null || policy.getSentByUserID() == null) {
                        continue;
                    }

                    if (Log2.isLoggable(2)) Log2.log(LOG, "Persisting unblock for: " + policy.getSentByUserID());
                    client.getPolicyStore().addPendingUnblock(policy.getSentByUserID(), true);
                }

                ArrayList<Policy> oldPolicies = new ArrayList<Policy>(policies);
                // at this point the delta of what we have locally and what is on the server
                // has been persisted.
                // Only the delta is applied, so users whose change is still pending keep their
                // local state. In the example the set becomes {B}.
                this.policies.removeAll(toUnblockSet);
                this.policies.addAll(toBlockSet);
                ArrayList<Policy> newPolicies = new ArrayList<Policy>(policies);
                for (PolicyListener listener : listeners) {
                    listener.onPoliciesChanged(oldPolicies, newPolicies);
                }
            } else {
                if (Log2.isLoggable(2)) Log2.log(LOG, "Nothing new in toBlockSet and toUnblockSet, bailing");
            }
        }
    }

    /**
     * Runs without the set's lock. block is unboxed here, and PolicyUpdateTask only returns a
     * change after checking that block is non-null.
     */
    void notifyPolicyChanged(PolicyUpdateTask.PolicyChange policyChange) {
        if (destroyed) {
            return;
        }

        for (PolicyListener listener : listeners) {
            listener.onUserBlockChanged(policyChange.userId, policyChange.block);
        }
    }

    public void syncWithServer() {
        if (destroyed) {
            return;
        }

        // run is called directly on the calling thread; the update and load tasks it creates
        // report back through this manager.
        SyncPoliciesTask task = new SyncPoliciesTask(executor, client.getApiClient(), client.getPolicyStore(), this);
        task.run();
    }

    /**
     * onUserBlockChanged fires for each finished server update, and onPoliciesChanged fires with
     * full before and after lists whenever the local set changes.
     */
    public static interface PolicyListener {
        void onUserBlockChanged(String senderId, boolean value);
        void onPoliciesChanged(List<Policy> oldPolicies, List<Policy> newPolicies);
    }
}
