// Stands in for the messaging SDK: a rule on whose messages reach this user (BLOCK a sender).
package com.calroto.sdk.policy;

import com.calroto.sdk.internal.policy.BlockPolicy;

public class Policy {
    public enum PolicyType { BLOCK }

    protected final PolicyType policyType;
    private final String sentByUserId;

    protected Policy(PolicyType policyType, String sentByUserId) {
        this.policyType = policyType;
        this.sentByUserId = sentByUserId;
    }

    public static Builder builder(PolicyType policyType) {
        return new Builder(policyType);
    }

    public PolicyType getPolicyType() {
        return policyType;
    }

    public String getSentByUserID() {
        return sentByUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Policy)) {
            return false;
        }
        Policy other = (Policy) o;
        return policyType == other.policyType
                && (sentByUserId == null ? other.sentByUserId == null : sentByUserId.equals(other.sentByUserId));
    }

    @Override
    public int hashCode() {
        return policyType.hashCode() * 31 + (sentByUserId == null ? 0 : sentByUserId.hashCode());
    }

    public static class Builder {
        private final PolicyType policyType;
        private String sentByUserId;

        Builder(PolicyType policyType) {
            this.policyType = policyType;
        }

        public Builder sentByUserId(String userId) {
            this.sentByUserId = userId;
            return this;
        }

        public Policy build() {
            return new BlockPolicy(policyType, sentByUserId);
        }
    }
}
