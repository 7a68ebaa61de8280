/*
 * Turns the UPDATE changes in one change event into extra entries on the owner's pending list,
 * then hands that list back to the owner. It first gathers the ids already covered by pending
 * entries of type i or g_2, and the position map built from p.ˊ(), then keeps only the updates
 * that pass every filter.
 */
package unnamed;

import android.net.Uri;

import com.calroto.sdk.changes.LayerChange;
import com.calroto.sdk.changes.LayerChangeEvent;
import com.calroto.sdk.query.Queryable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *
 * Analyzes the LayerChangeEvent.
 *
 */
public class QueryChangeNotifier implements Runnable {
    final com.calroto.sdk.lsdka.lsdkh.g owner;
    final LayerChangeEvent changeEvent;

    public QueryChangeNotifier(com.calroto.sdk.lsdka.lsdkh.g owner, LayerChangeEvent changeEvent) {
        this.owner = owner;
        this.changeEvent = changeEvent;
    }

    @Override
    public void run() {
        com.calroto.sdk.lsdka.lsdkh.g.if_ p = com.calroto.sdk.lsdka.lsdkh.g.ˋ(owner);
        Map<Uri, Integer> positions = com.calroto.sdk.lsdka.lsdkh.g.a(p.ˊ());
        Set removedIds = new HashSet<>();
        for (com.calroto.sdk.lsdka.lsdkh.g.f item : p.ˋ()) {
            if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.h) continue;
            if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.i) removedIds.addAll(((com.calroto.sdk.lsdka.lsdkh.g.i) item).c());
            else if (item instanceof com.calroto.sdk.lsdka.lsdkh.g.g_2) removedIds.addAll(((com.calroto.sdk.lsdka.lsdkh.g.g_2) item).c());
        }
        List<LayerChange> changes = changeEvent.getChanges();
        List<Queryable> newInserts = new ArrayList<Queryable>(changes.size());
        for (LayerChange change : changes) {
            // Every change's object must be a Queryable, or this cast throws ClassCastException.
            Uri id = ((Queryable) change.getObject()).getId();

            // An id enters the set when kept, so a second update to the same object in this event
            // is skipped and each object is added at most once.
            if (removedIds.contains(id)) continue;
            if (!change.getChangeType().equals(LayerChange.Type.UPDATE)) continue;
            if (positions.get(id) == null) continue;
            // When the owner's attribute set is null, every remaining update passes; otherwise the
            // change's attribute name must be in it.
            if (com.calroto.sdk.lsdka.lsdkh.g.ʼ(owner) != null && !com.calroto.sdk.lsdka.lsdkh.g.ʼ(owner).contains(change.getAttributeName())) continue;
            removedIds.add(id);
            newInserts.add((Queryable) change.getObject());
        }

        List<com.calroto.sdk.lsdka.lsdkh.g.f> transitions = com.calroto.sdk.lsdka.lsdkh.g.c(newInserts, p.ˊ());
        p.ˋ().addAll(transitions);
        boolean forceRefresh = false;

        com.calroto.sdk.lsdka.lsdkh.g.ˊ(owner, forceRefresh, p.ˋ());
    }
}
