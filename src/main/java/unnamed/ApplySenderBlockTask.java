package unnamed;

import com.calroto.sdk.policy.Policy;

public class ApplySenderBlockTask implements Runnable
{

    final Policy policy;
    final com.calroto.sdk.lsdka.lsdkf.c client;

    public ApplySenderBlockTask(com.calroto.sdk.lsdka.lsdkf.c client, Policy policy) {
        this.client = client;
        this.policy = policy;
    }

    @Override
    public void run() {
        // Passes the policy's sender user ID with false, then calls d() on the client, in that
        // order.
        com.calroto.sdk.lsdka.lsdkf.c.ˊ(client).j().b(policy.getSentByUserID(), false);
        client.d();
    }
}
