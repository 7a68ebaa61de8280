// Stands in for the messaging SDK: what the block-list engine (PolicyManager) needs of a client.
package com.calroto.sdk.internal;

import com.calroto.sdk.internal.storage.PolicyStore;

import unnamed.ApiClient;

public interface Client {
    PolicyStore getPolicyStore();

    ApiClient getApiClient();
}
