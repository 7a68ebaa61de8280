/*
 * Rebuilds the notifications list after a request succeeds. It wraps the items already held in the
 * fragment's notification store in a new NotificationAdapter, makes the fragment the adapter's
 * click listener and attaches the adapter to refreshListView. The ApiResult body is not read.
 */
package unnamed;

import okhttp3.Response;

import com.dradetor.yak.ui.adapter.NotificationAdapter;
import com.dradetor.yak.ui.fragment.NotificationsFragment;

public class NotificationsAdapterCallback implements ResponseCallback<ApiResult> {

	final NotificationsFragment fragment;

	public NotificationsAdapterCallback(NotificationsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Response call, ApiResult response) {
		// Skips the rebuild when the fragment is detached, because the adapter needs the activity
		// as its context.
		if (fragment.isAdded() && null != fragment.getActivity()) {
			try {
				NotificationsFragment.setAdapter(fragment, new NotificationAdapter(fragment.getActivity(), NotificationsFragment.getNotificationStore(fragment).getItems()));
				NotificationsFragment.getAdapter(fragment).setOnItemClickListener(fragment);
				fragment.refreshListView.setAdapter(NotificationsFragment.getAdapter(fragment));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(Exception e) {
	}
}
