package unnamed;

import android.view.View;

import com.dradetor.yak.ui.adapter.ProfileAdapter;

/**
 * A divider line between the profile's sections; it shows nothing of the item.
 */
public class DividerViewHolder extends BaseViewHolder<ProfileAdapter.ListItem> {

    public DividerViewHolder(Adapter<ProfileAdapter.ListItem> adapter, ProfileAdapter profileAdapter, View itemView) {
        super(adapter, itemView);
    }

    @Override
    public void onBindView(ProfileAdapter.ListItem item) {
    }
}
