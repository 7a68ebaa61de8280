/*
 * Under the lock from ʽ(owner), which QueryItemEventDispatcher also takes, passes the owner's list
 * and the stored changes to the static method a, and only then calls the listener's
 * onQueryDataSetChanged.
 */
package unnamed;

import java.util.List;

public class QueryDataSetChangedRunnable implements Runnable {
  final com.calroto.sdk.lsdka.lsdkh.g owner;

  final List changes;

  public QueryDataSetChangedRunnable(com.calroto.sdk.lsdka.lsdkh.g owner, List changes) {  
    this.owner = owner;
    this.changes = changes;
  }

  @Override
  public void run() {  
    synchronized (com.calroto.sdk.lsdka.lsdkh.g.ʽ(owner)) {
      com.calroto.sdk.lsdka.lsdkh.g.a((List) com.calroto.sdk.lsdka.lsdkh.g.ͺ(owner).get(), changes);
      com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryDataSetChanged(owner);
    }
  }
}
