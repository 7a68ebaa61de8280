/*
 * Replays a list of pending entries against the owner's list one at a time, reporting each to the
 * owner's listener right after it, all while holding the lock from ʽ(owner). Each entry is applied
 * before its callback, so the listener sees the list in the state that entry produced.
 */
package unnamed;

import java.util.List;

public class QueryItemEventDispatcher implements Runnable {
  final com.calroto.sdk.lsdka.lsdkh.g owner;

  final List items;

  public QueryItemEventDispatcher(com.calroto.sdk.lsdka.lsdkh.g owner, List items) {  
    this.owner = owner;
    this.items = items;
  }

  @Override
  public void run() {  
    synchronized (com.calroto.sdk.lsdka.lsdkh.g.ʽ(owner)) {
      List list = (List) com.calroto.sdk.lsdka.lsdkh.g.ͺ(owner).get();
      // Entries of any other type are applied but never reported.
      for (com.calroto.sdk.lsdka.lsdkh.g.f item : (List<com.calroto.sdk.lsdka.lsdkh.g.f>) items) {
        item.a(list);
        if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.i) {
          com.calroto.sdk.lsdka.lsdkh.g.i remove = (com.calroto.sdk.lsdka.lsdkh.g.i) item;
          // A b() of 1 gives the single-item callback and above 1 the range callback; 0 or less
          // applies the entry but reports nothing. For example, a() of 3 with b() of 2 yields
          // onQueryItemRangeRemoved(owner, 3, 2).
          if (remove.b() == 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemRemoved(owner, remove.a());
          } else if (remove.b() > 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemRangeRemoved(owner, remove.a(), remove.b());
          }
        } else if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.h) {
          com.calroto.sdk.lsdka.lsdkh.g.h moved = (com.calroto.sdk.lsdka.lsdkh.g.h) item;
          com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemMoved(owner, moved.a(), moved.b());
        } else if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.g_2) {
          com.calroto.sdk.lsdka.lsdkh.g.g_2 insert = (com.calroto.sdk.lsdka.lsdkh.g.g_2) item;
          if (insert.b() == 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemInserted(owner, insert.a());
          } else if (insert.b() > 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemRangeInserted(owner, insert.a(), insert.b());
          }
        } else if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.c) {
          com.calroto.sdk.lsdka.lsdkh.g.c change = (com.calroto.sdk.lsdka.lsdkh.g.c) item;
          if (change.b() == 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemChanged(owner, change.a());
          } else if (change.b() > 1) {
            com.calroto.sdk.lsdka.lsdkh.g.ι(owner).onQueryItemRangeChanged(owner, change.a(), change.b());
          }
        }
      }
    }
  }
}
