/*
 * Runs one sync pass. Each pending block and unblock in the store becomes a PolicyUpdateTask, and
 * only when none are pending does it load the server's block list instead. Finished tasks come
 * back through onTaskFinished, which hands their results to PolicyManager.
 */
package com.calroto.sdk.internal.policy;

import com.calroto.sdk.internal.storage.PolicyStore;
import com.calroto.sdk.policy.Policy;

import java.util.List;

import unnamed.ApiClient;
import unnamed.Task;
import unnamed.Job;
import unnamed.TaskExecutor;

public class SyncPoliciesTask extends Job {
    private final ApiClient client;
    private final PolicyStore policyStore;
    private final PolicyManager manager;

    public SyncPoliciesTask(TaskExecutor executor, ApiClient client, PolicyStore policyStore, PolicyManager manager) {
        super(executor);
        this.client = client;
        this.policyStore = policyStore;
        this.manager = manager;
    }

    @Override
    public boolean run() {
        // Both lists are read once, so later store changes are not seen by this pass.
        List<String> toBlock = policyStore.getPendingBlocks();
        List<String> toUnblock = policyStore.getPendingUnblocks();

        // apply the pending blocks
        if (!toBlock.isEmpty()) {
            for (String userId : toBlock) {
                PolicyUpdateTask.PolicyChange change = new PolicyUpdateTask.PolicyChange();
                change.userId = userId;
                change.block = true;
                addTasks(new PolicyUpdateTask(client, policyStore, change).execute());
            }
        }

        // apply the pending unblocks
        if (!toUnblock.isEmpty()) {
            for (String userId : toUnblock) {
                PolicyUpdateTask.PolicyChange change = new PolicyUpdateTask.PolicyChange();
                change.userId = userId;
                change.block = false;
                addTasks(new PolicyUpdateTask(client, policyStore, change).execute());
            }
        }

        // load from the server only when nothing is pending.
        if (toBlock.isEmpty() && toUnblock.isEmpty()) {
            // A pass either pushes pending changes or loads the server list, never both.
            addTasks(new LoadBlockedPoliciesTask(client, null).execute());
        }

        if (getTasks().isEmpty()) {
            setState(3);
            return false;
        } else {
            for (Task task : getTasks()) {
                if (task.getType() == 1) {
                    addTask(task);
                }
            }
        }
        return true;
    }

    @Override
    protected void onTaskFinished(Task task, int totalTasks, int tasksDone) {
        // A task reported with tasksDone of 1 is added again; results are read only when tasksDone
        // is 3.
        if (tasksDone == 1) {
            addTask(task);
        } else {
            if (task instanceof LoadBlockedPoliciesTask) {
                if (tasksDone == 3) {
                    LoadBlockedPoliciesTask blockTask = (LoadBlockedPoliciesTask) task;
                    List<Policy> policies = blockTask.getResult();
                    // A null result, from a failure or a missing client, is dropped, so
                    // applyServerPolicies never gets null from here.
                    if (policies != null) {
                        manager.applyServerPolicies(policies);
                    }
                }
            } else if (task instanceof PolicyUpdateTask) {
                if (tasksDone == 3) {
                    PolicyUpdateTask policyTask = (PolicyUpdateTask) task;
                    PolicyUpdateTask.PolicyChange change = policyTask.getResult();
                    // A null change means the update failed and its error was recorded, so
                    // listeners hear only about completed changes.
                    if (change != null) {
                        manager.notifyPolicyChanged(change);
                    }
                }
            }
        }
    }
}
