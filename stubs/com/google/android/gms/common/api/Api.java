// Stands in for a Play services API handle that a client is built with.
package com.google.android.gms.common.api;

public final class Api {
    private final String mName;

    public Api(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
