package com.calroto.sdk.internal.policy;

import static org.junit.Assert.assertEquals;

import com.calroto.sdk.internal.Client;
import com.calroto.sdk.internal.logging.PreferenceStore;
import com.calroto.sdk.internal.storage.PolicyStore;
import com.calroto.sdk.policy.Policy;
import com.dradetor.yak.TeldaNex;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.TeldaNexTestRunner;
import unnamed.ApiClient;

/**
 * The block list when the server's list arrives: a user unblocked here, whose unblock the server
 * has not had yet, stays unblocked, while a block made elsewhere is taken.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PolicyManagerTest {

    private static Policy block(String userId) {
        return new BlockPolicy(Policy.PolicyType.BLOCK, userId);
    }

    @Test
    public void aServerListThatStillHasAUserUnblockedHereKeepsThemUnblocked() throws Exception {
        final PolicyStore store = new PolicyStore(new PreferenceStore(RuntimeEnvironment.getApplication()), "me");
        // No chat server answers, so nothing but the lists handed in below reaches the manager.
        PolicyManager manager = new PolicyManager(new Client() {
            @Override
            public PolicyStore getPolicyStore() {
                return store;
            }

            @Override
            public ApiClient getApiClient() {
                return null;
            }
        });
        manager.applyServerPolicies(Collections.singletonList(block("pat")));
        manager.removeBlock(block("pat"));
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return store.getPendingUnblocks().contains("pat");
            }
        });

        manager.applyServerPolicies(Arrays.asList(block("pat"), block("sam")));

        assertEquals(Collections.singleton(block("sam")), manager.getPolicies());
    }
}
