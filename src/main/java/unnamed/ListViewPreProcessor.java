/*
 * Hands each queryable to the wrapper's pre-process callback, which receives both the wrapper and
 * the queryable through onCache.
 */
package unnamed;

import com.calroto.sdk.query.ListViewController;
import com.calroto.sdk.query.Queryable;

public class ListViewPreProcessor implements com.calroto.sdk.lsdka.lsdkh.a.a_2 {
    final com.calroto.sdk.lsdka.lsdkh.g wrapper;

    public ListViewPreProcessor(com.calroto.sdk.lsdka.lsdkh.g wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void a(final Queryable queryable) {

        ListViewController.PreProcessCallback callback = (ListViewController.PreProcessCallback) com.calroto.sdk.lsdka.lsdkh.g.ˊ(this.wrapper)
                .get();

        // The callback may be unset; in that case the queryable is ignored and onCache is not
        // called.
        if (callback == null) {
            return;
        }
        callback.onCache(this.wrapper, queryable);
    }
}
