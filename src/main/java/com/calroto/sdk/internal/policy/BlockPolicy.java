/*
 * A BLOCK-only Policy for one user that keeps a list of references back to itself.
 */
package com.calroto.sdk.internal.policy;

import com.calroto.sdk.policy.Policy;

import java.util.ArrayList;

public class BlockPolicy extends Policy {

    private ArrayList<Object> references;

    public BlockPolicy(PolicyType type, String userId) {
        // The superclass always receives BLOCK, and the passed type is only checked below, so a
        // wrong type throws after super has already run.
        super(PolicyType.BLOCK, userId);
        this.references = new ArrayList<Object>();
        if (userId != null) {
            this.references.add(new PolicyRef(this));
        }

        switch (type) {
            case BLOCK:
                break;
            default:
                throw new IllegalArgumentException("Don't know how to handle type " + type.toString());
        }
    }

    @Override
    public PolicyType getPolicyType() {
        return policyType;
    }

    class PolicyRef {
        BlockPolicy policy;

        public PolicyRef(BlockPolicy policy) {
            this.policy = policy;
        }
    }
}
