/*
 * Fetches the server's map of blocked user IDs to dates and turns each key into a BLOCK policy,
 * dropping the dates.
 */
package com.calroto.sdk.internal.policy;

import com.calroto.sdk.internal.logging.Log2;
import com.calroto.sdk.policy.Policy;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ApiClient;
import unnamed.TaggedException;
import unnamed.Task;

/**
 * Loads the blocked users from the server.
 */
public class LoadBlockedPoliciesTask extends Task<Void, List<Policy>> {

    private static final Log2.LogTag LOG = Log2.tagFor(LoadBlockedPoliciesTask.class);

    private final ApiClient client;

    public LoadBlockedPoliciesTask(ApiClient client, Void data) {
        super(data);
        this.client = client;
    }

    @Override
    protected List<Policy> run(Void data) throws Exception {
        // Returning null, not an empty list, makes SyncPoliciesTask skip applyServerPolicies for
        // this run.
        if (client == null) {
            // if we can't talk to the server there's nothing we can do here.
            return null;
        }

        try {
            Map<String, Date> blockedUserUserIdsToDate = client.getBlockedUsers();
            if (blockedUserUserIdsToDate != null) {
                Set<String> blockedUserUserIds = blockedUserUserIdsToDate.keySet();
                // Keys come from a map, so each user appears once.
                List<Policy> result = new ArrayList<Policy>(blockedUserUserIds.size());
                for (String blockedUser : blockedUserUserIds) {
                    if (Log2.isLoggable(2)) Log2.log(LOG, "Server says to block: " + blockedUser);
                    result.add(new BlockPolicy(Policy.PolicyType.BLOCK, blockedUser));
                }

                return result;
            }
        } catch (Exception e) {
            // The error is recorded on the task, and the method still falls through to the empty
            // list below.
            addError(new TaggedException(this, data, e.getMessage(), e));
        }

        // Reached after a failure or a null map; unlike null, this empty list passes the null
        // check in SyncPoliciesTask and can be applied as the server's block set.
        return new ArrayList<>();
    }
}
