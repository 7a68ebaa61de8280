package com.dradetor.yak.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.dradetor.yak.ui.adapter.FeedItemAdapter;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.view.ChannelBar;
import com.dradetor.yak.ui.view.RefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.Adapter;
import unnamed.Analytics;
import unnamed.ApiResult;
import unnamed.BaseViewHolder;
import unnamed.DeviceRegistrar;
import unnamed.EndpointConfig2;
import unnamed.FragmentItemChildClickListener;
import unnamed.FragmentItemLongClickListener;
import unnamed.LoaderFactory;
import unnamed.LoaderHelper;
import unnamed.PaddingLayoutListener;
import unnamed.PermissionChecker;
import unnamed.Positioned;
import unnamed.PullRefreshListener;
import unnamed.ResponseCallback;
import unnamed.VoteChangeListener;
import unnamed.YakFragmentReceiver;
import unnamed.YakScrollListener;

/**
 * Base of the yak feeds (home, herd, my yaks, my replies). It shows a channel bar over a list that
 * refreshes on a pull, loads the feed through loader 0 and opens a yak's detail on a tap. The bars
 * over the list slide away while the list scrolls down and come back when it scrolls up.
 */
public abstract class BaseYakFragment extends BaseFragment
        implements LoaderManager.LoaderCallbacks, Adapter.ItemClickListener, View.OnClickListener {

    private static final int FEED_LOADER_ID = 0;
    private static final int DETAIL_REQUEST_CODE = 123;
    private static final int COMPOSE_REQUEST_CODE = 98;

    /**
     * Scroll positions by feed key, kept while the app runs.
     */
    private static final Map<String, Integer> sScrollPositions = new HashMap<>();

    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public PermissionChecker mPermissions;
    @Inject
    public LoaderFactory mLoaderFactory;
    @Inject
    public Analytics mAnalytics;
    @Inject
    public DeviceRegistrar mYakker;
    @Inject
    public HerdManager mHerdManager;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;

    public FeedItemAdapter mAdapter;
    public RefreshListView mListView;
    public View headerView;
    public ChannelBar channelBar;
    public Channel selectedChannel;
    public int mActiveSort;
    public Bundle mArgs;
    protected String mTitle;
    protected String decodedKey;
    protected boolean pendingFlag;

    private final int mLayoutRes;
    private View mTopBar;
    private boolean mControlsShown = true;
    private boolean mRefreshed;
    private final YakFragmentReceiver mReceiver = new YakFragmentReceiver(this);

    public BaseYakFragment() {
        this(R.layout.fragment_yak_feed);
    }

    public BaseYakFragment(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public static View getTopBar(BaseYakFragment fragment) {
        return fragment.mTopBar;
    }

    public static boolean isControlsShown(BaseYakFragment fragment) {
        return fragment.mControlsShown;
    }

    public static void setControlsShown(BaseYakFragment fragment, boolean shown) {
        fragment.mControlsShown = shown;
    }

    /**
     * Slides the top bar and the header up out of sight, or back down.
     */
    public static void hideControls(BaseYakFragment fragment, boolean hide) {
        float offset = hide ? -(fragment.mTopBar.getHeight() + fragment.headerView.getHeight()) : 0;
        fragment.mTopBar.animate().translationY(hide ? -fragment.mTopBar.getHeight() : 0);
        fragment.headerView.animate().translationY(offset);
    }

    public static boolean isRefreshed(BaseYakFragment fragment) {
        return fragment.mRefreshed;
    }

    public static void setRefreshed(BaseYakFragment fragment, boolean refreshed) {
        fragment.mRefreshed = refreshed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);
        mArgs = getArguments() != null ? getArguments() : new Bundle();
        // The first-run prompts are offered once per fresh screen, not after a restore.
        pendingFlag = savedInstanceState == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutRes, container, false);
        headerView = view.findViewById(R.id.feed_header);
        channelBar = (ChannelBar) view.findViewById(R.id.channel_bar);
        mListView = (RefreshListView) view.findViewById(R.id.refresh_list_view);
        // The host's toolbar lies over the list too; a host without one gets an empty bar.
        mTopBar = getActivity().findViewById(R.id.toolbar);
        if (mTopBar == null) {
            mTopBar = new View(getContext());
        }

        mAdapter = new FeedItemAdapter(getContext());
        if (isHomeFeed()) {
            mAdapter.setOnVoteClickListener(new VoteChangeListener(this));
        }
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnChildItemClickListener(new FragmentItemChildClickListener(this));
        mAdapter.setOnLongClickListener(new FragmentItemLongClickListener(this));
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(new PullRefreshListener(this));
        mListView.getRecyclerView().addOnScrollListener(new YakScrollListener(this));
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(this));

        setupSortHeader();
        channelBar.setSortVisible(isSortEnabled());

        // The text and photo controls; feeds that take no posts hide them.
        View composeButton = view.findViewById(R.id.compose_button);
        View photoButton = view.findViewById(R.id.compose_photo_button);
        if (composeButton != null) {
            composeButton.setOnClickListener(this);
            photoButton.setOnClickListener(this);
            int visibility = canPost() ? View.VISIBLE : View.GONE;
            composeButton.setVisibility(visibility);
            photoButton.setVisibility(visibility);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        mLocalBroadcastManager.registerReceiver(mReceiver, YakFragmentReceiver.getIntentFilter());
    }

    @Override
    public void onStop() {
        super.onStop();
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        String key = getFeedKey();
        if (key != null && mListView != null) {
            sScrollPositions.put(key, mListView.getLinearLayoutManager().findFirstVisibleItemPosition());
        }
    }

    /**
     * Called once the view and the host activity exist. Feeds that load on their own start here.
     */
    protected void onFragmentReady() {
    }

    // region loading

    /**
     * Loads the feed again. By default it reloads the content; the home feed builds its own loads.
     */
    public void loadFeed() {
        reloadContent();
    }

    /**
     * Starts (or with restart, restarts) the feed loader with the arguments a loader builder made.
     */
    protected void loadFeed(Bundle args, boolean restart) {
        LoaderHelper.initFragmentLoader(this, FEED_LOADER_ID, args, restart);
    }

    protected void reloadContent() {
        setupSort();
    }

    /**
     * Builds the load for the current sort. Herds load here.
     */
    protected void setupSort() {
    }

    protected void setupSortHeader() {
    }

    public void reload() {
        reloadContent();
    }

    /**
     * Shows the refreshing indicator and clears an empty message before a load.
     */
    protected void prepareFeedLoad() {
        mListView.hideMessage();
        mListView.setRefreshing(true);
    }

    protected void resetState() {
        prepareFeedLoad();
    }

    public void refresh(boolean showRefreshing) {
        if (showRefreshing) {
            mListView.setRefreshing(true);
        }
        loadFeed();
    }

    /**
     * A pull asks for the newest yaks, so the remembered position no longer applies.
     */
    public void refreshData() {
        String key = getFeedKey();
        if (key != null) {
            sScrollPositions.remove(key);
        }
    }

    public void loadPosts() {
        loadFeed();
    }

    protected void clearFeed() {
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        mListView.setRefreshing(false);
        hideRefreshing();
    }

    /**
     * Puts loaded items in the list.
     */
    protected void applyItems(List<Positioned> items) {
        mAdapter.setData(items);
        mAdapter.notifyDataSetChanged();
        mListView.setRefreshing(false);
        hideRefreshing();
        restoreScrollPosition();
    }

    /**
     * The load is over: the list shows its empty message if it has nothing.
     */
    protected void hideRefreshing() {
        updateEmptyState(mAdapter.getItemCount() == 0);
    }

    protected void updateEmptyState(boolean empty) {
        String text = getEmptyText();
        if (empty && text != null) {
            mListView.showMessage(0, text, null);
        } else {
            mListView.hideMessage();
        }
    }

    protected void onMessagesLoaded() {
        restoreScrollPosition();
    }

    protected void restoreScrollPosition() {
        String key = getFeedKey();
        Integer position = key == null ? null : sScrollPositions.get(key);
        if (position != null && position >= 0 && position < mAdapter.getItemCount()) {
            mListView.getRecyclerView().scrollToPosition(position);
        }
    }

    /**
     * Results arrive only while the fragment is on screen.
     */
    protected boolean hasMessage() {
        return isActiveFragment() && getView() != null;
    }

    protected void hideProgressDialog() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.dismissProgressDialog();
        }
    }

    /**
     * The number of items in the list that are not yaks (margins, disco rows and the like).
     */
    protected int countItems(List<Positioned> items) {
        int count = 0;
        for (Positioned item : items) {
            if (!(item instanceof Yak)) {
                count++;
            }
        }
        return count;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        if (id == FEED_LOADER_ID) {
            return mLoaderFactory.create(getContext(), args);
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        if (loader.getId() != FEED_LOADER_ID || !hasMessage()) {
            return;
        }
        if (data == null) {
            clearFeed();
            return;
        }
        applyItems((List<Positioned>) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    // endregion

    // region items

    /**
     * A tap on a yak opens its detail.
     */
    @Override
    public boolean onItemClick(Adapter adapter, BaseViewHolder holder, View itemView, int position) {
        Positioned item = mAdapter.getItem(position);
        if (!(item instanceof Yak)) {
            return false;
        }
        openYak((Yak) item);
        return true;
    }

    public boolean handleChildClick(View view, int position) {
        return onItemChildClick(view, position);
    }

    /**
     * A tap on a part of a yak row (reply label, timestamp and the like) opens the yak as well.
     */
    protected boolean onItemChildClick(View view, int position) {
        Positioned item = mAdapter.getItem(position);
        if (!(item instanceof Yak)) {
            return false;
        }
        openYak((Yak) item);
        return true;
    }

    public boolean handleItemLongClick(int position) {
        return false;
    }

    protected void openYak(Yak yak) {
        startActivityForResult(new YakDetailActivity.IntentBuilder()
                        .setYak(yak)
                        .createIntent(getActivity()),
                DETAIL_REQUEST_CODE);
    }

    protected void bindYak(Yak yak, View convertView) {
    }

    /**
     * Updates the yak a detail screen returned: its vote count, vote state and reply count.
     */
    public void restoreItemPosition(String yakId, int voteCount, int voteState, int commentCount) {
        int position = findYak(yakId);
        if (position < 0) {
            return;
        }
        Yak yak = (Yak) mAdapter.getItem(position);
        yak.voteCount = voteCount;
        yak.index = voteState;
        yak.commentCount = commentCount;
        mAdapter.notifyItemChanged(position);
    }

    /**
     * Takes the yak out of the feed.
     */
    public void selectItem(String yakId) {
        int position = findYak(yakId);
        if (position < 0) {
            return;
        }
        mAdapter.removeDataAt(position);
        mAdapter.notifyItemRemoved(position);
    }

    private int findYak(String yakId) {
        List<Positioned> items = mAdapter.getData();
        for (int i = 0; i < items.size(); i++) {
            Positioned item = items.get(i);
            if (item instanceof Yak && yakId.equals(((Yak) item).yakId)) {
                return i;
            }
        }
        return -1;
    }

    // endregion

    // region compose

    protected void openCompose() {
        openComposeWithFlag(false);
    }

    protected void openComposeWithFlag(boolean anonymous) {
        openComposeActivity(anonymous);
    }

    protected void openComposeActivity(boolean anonymous) {
        launchActivityForResult(new ComposeActivity.IntentBuilder().setOpenCamera(anonymous).createIntent(getContext()), COMPOSE_REQUEST_CODE);
    }

    protected void launchActivityForResult(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /**
     * The text control opens the composer; the photo control opens it on the camera.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.compose_button) {
            openCompose();
        } else if (view.getId() == R.id.compose_photo_button) {
            openComposeWithFlag(true);
        }
    }

    /**
     * A post came back from the composer: the feed loads again, from the top, to show it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == COMPOSE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            refreshData();
            refresh(true);
        }
    }

    // endregion

    // region feed description

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getScreenTitle() {
        return getTitle();
    }

    protected String getEmptyText() {
        return null;
    }

    protected boolean isSortEnabled() {
        return true;
    }

    protected boolean canPost() {
        return true;
    }

    protected boolean isHomeFeed() {
        return true;
    }

    protected boolean isPersonal() {
        return isHomeFeed();
    }

    public String getSourceId() {
        return null;
    }

    public String getSourceName() {
        return null;
    }

    /**
     * The key the feed's scroll position is kept under.
     */
    protected String getFeedKey() {
        return decodedKey;
    }

    protected String getCurrentChannelName() {
        return null;
    }

    protected void updateHeadings(String title, String subtitle) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.setToolbarTitleAndSubtitle(title, subtitle);
        }
    }

    // endregion

    /**
     * The main pager moved: the bars come back.
     */
    public void onPageChanged() {
        if (!mControlsShown && mTopBar != null) {
            mControlsShown = true;
            hideControls(this, false);
        }
    }

    @Override
    public void onPositive(BaseDialogFragment fragment) {
        super.onPositive(fragment);
        onDialogResult(fragment);
    }

    public void onDialogResult(BaseDialogFragment fragment) {
    }

    protected DiscoveryHelper getDiscoveryHelper() {
        return new DiscoveryHelper(this);
    }

    /**
     * Makes the user discoverable to people nearby; with a prompt it first asks for the location
     * permission when it is missing.
     */
    public static class DiscoveryHelper {
        private static final int LOCATION_REQUEST_CODE = 7;

        private final BaseYakFragment fragment;
        private boolean prompt;

        DiscoveryHelper(BaseYakFragment fragment) {
            this.fragment = fragment;
        }

        public DiscoveryHelper withPrompt(boolean prompt) {
            this.prompt = prompt;
            return this;
        }

        public void request(ResponseCallback<ApiResult> callback) {
            if (prompt && !fragment.mPermissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, fragment.getContext())) {
                fragment.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_REQUEST_CODE);
            }
            fragment.getNetworkBridge().createSetDiscoverableRequest(true).enqueue(callback);
        }
    }
}
