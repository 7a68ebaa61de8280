package com.dradetor.yak.ui.fragment;

import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;
import com.dradetor.yak.ui.view.RefreshListView;

import unnamed.RefresherReceiver;
import unnamed.YakFragmentReceiver;

/**
 * Base of the list screens that refresh on a pull (herds, notifications). A refresh asked for
 * from elsewhere (the app's refresh broadcast) does what a pull does.
 */
public class BaseRefresherFragment extends BaseFragment {

    public RefreshListView refreshListView;
    /**
     * Whether the refresh broadcast has refreshed this screen yet.
     */
    public boolean refreshed;
    protected boolean hidden;
    /**
     * Whether the screen is the one the user sees.
     */
    protected boolean enabled;

    private final RefresherReceiver mReceiver = new RefresherReceiver(this);

    @Override
    public void onStart() {
        super.onStart();
        getBaseActivity().mLocalBroadcastManager.registerReceiver(mReceiver, YakFragmentReceiver.getIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        getBaseActivity().mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        enabled = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
    }

    /**
     * Refreshes as a pull on the list would, with or without the refreshing indicator.
     */
    public void refresh(boolean showRefreshing) {
        if (refreshListView == null) {
            return;
        }
        if (showRefreshing) {
            refreshListView.setRefreshing(true);
        }
        PullRefreshLayout.OnRefreshListener listener = PullRefreshLayout.getRefreshListener(refreshListView.getRefreshLayout());
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void setRefreshEnabled(boolean enabled) {
        if (refreshListView != null) {
            refreshListView.getRefreshLayout().setEnabled(enabled);
        }
    }

    public void setLoading(boolean loading) {
        if (refreshListView != null) {
            refreshListView.setRefreshing(loading);
        }
    }

    /**
     * Loads are taken only while the list is on screen.
     */
    protected boolean isLoadComplete() {
        return isActiveFragment() && refreshListView != null;
    }

    public String getTitleText() {
        return getTitle();
    }

    @Override
    public void onPositive(BaseDialogFragment fragment) {
        super.onPositive(fragment);
        onDialogAction(fragment);
    }

    public void onDialogAction(BaseDialogFragment fragment) {
    }
}
