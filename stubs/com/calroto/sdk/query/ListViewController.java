// Stands in for the messaging SDK: the list-view query controller; only its pre-processing
// callback (told of each object before it is shown) is used.
package com.calroto.sdk.query;

public class ListViewController<T extends Queryable> {
    public interface PreProcessCallback {
        void onCache(ListViewController controller, Queryable object);
    }
}
