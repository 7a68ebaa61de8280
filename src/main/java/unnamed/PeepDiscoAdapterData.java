/*
 * Holds one block of discovery items with its loading flag, count, title and position. It trims
 * the item list once at construction and lazily builds a PeepDiscoAdapter over that same list.
 * Through Positioned it reports a random title and a position that depends only on the loading
 * flag; getPosition2 returns the stored position.
 */
package unnamed;

import android.content.Context;

import com.dradetor.yak.ui.adapter.PeepDiscoAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PeepDiscoAdapterData implements Positioned {

    private int position;
    private boolean enabled;
    private Context context;
    private List<PeepDiscoAdapter.PeepDiscoItem> items;
    private int count;
    private String title;
    private Boolean loading;
    private PeepDiscoAdapter adapter;

    public PeepDiscoAdapterData(final Context context, final List<PeepDiscoAdapter.PeepDiscoItem> items, final boolean loading, final int count, final String title, int position) {
        this.context = context;
        // A null list becomes an empty ArrayList; a list passed in is kept and changed in place by
        // trimItems.
        this.items = (items == null) ? new ArrayList<PeepDiscoAdapter.PeepDiscoItem>() : items;
        this.loading = loading;
        this.count = count;
        this.title = title;
        this.position = position;
        enabled = true;
        trimItems();
    }

    public int getItemCount() {
        return items.size();
    }

    public PeepDiscoAdapter.PeepDiscoItem getItem(final int position) {
        return items.get(position);
    }

    public PeepDiscoAdapter getAdapter() {
        if (adapter == null) {
            // Built on the first call and cached for every later call.
            adapter = new PeepDiscoAdapter(context, items, loading, count, title, position, true);
        }
        return adapter;
    }

    @Override
    public String getTitle() {
        // A new random key on every call
        return UUID.randomUUID().toString();
    }

    @Override
    public int getPosition() {
        return loading ? 12 : 13;
    }

    public int getPosition2() {
        return position;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * When not loading, drops the first item, keeps at most two of the rest (one on small
     * screens), then appends an ActionItem if count is positive. For example, five items on a
     * normal screen keep the original items 1 and 2, plus an ActionItem. When loading, a
     * LoadingItem is appended only to a non-empty list.
     */
    private void trimItems() {
        if (!loading) {
            if (items.size() >= 1) {
                items.remove(0);
            }
            int offset = (ScreenUtils.isSmallScreen(context)) ? -1 : 0;
            for (int a = items.size() - 1; a >= 2 + offset; a--) {
                items.remove(a);
            }

            if (count > 0) {
                items.add(new ActionItem());
            }
        } else {
            if (!items.isEmpty()) {
                items.add(new LoadingItem());
            }
        }
    }

    public class ActionItem implements PeepDiscoAdapter.PeepDiscoItem {
    }

    public class LoadingItem implements PeepDiscoAdapter.PeepDiscoItem {
    }
}
