// Stands in for the messaging SDK: anything a query can return.
package com.calroto.sdk.query;

import android.net.Uri;

public interface Queryable {
    Uri getId();
}
