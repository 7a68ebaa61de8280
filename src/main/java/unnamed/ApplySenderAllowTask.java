package unnamed;

import com.calroto.sdk.internal.policy.PolicyManager;
import com.calroto.sdk.policy.Policy;

public class ApplySenderAllowTask implements Runnable
{
    final Policy policy;
    final PolicyManager client;

    public ApplySenderAllowTask(PolicyManager client, Policy policy) {
        this.client = client;
        this.policy = policy;
    }

    @Override
    public void run() {
        // Passes the policy's sender user ID with false, then syncs the manager with the server, in that
        // order.
        PolicyManager.getClient(client).getPolicyStore().addPendingBlock(policy.getSentByUserID(), false);
        client.syncWithServer();
    }
}
