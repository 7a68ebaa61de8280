// Stands in for the messaging SDK: a query controller's prefetcher.
package com.calroto.sdk.lsdka.lsdkh;

import android.net.Uri;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.query.Queryable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class a {
    public interface a_2 {
        void a(Queryable object);
    }

    public static AtomicReference<List> ˊ(a prefetcher) {
        return null;
    }

    public static LayerClient ˋ(a prefetcher) {
        return null;
    }

    public static Map<Uri, Queryable> ˎ(a prefetcher) {
        return null;
    }

    public static a_2 ˏ(a prefetcher) {
        return null;
    }
}
