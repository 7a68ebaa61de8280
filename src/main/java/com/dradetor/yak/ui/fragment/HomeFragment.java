/*
 * Drives the home feed screen. loadFeed chooses one of four paths: a placeholder location card, a
 * herd channel's messages, hot yaks, or regular messages loaded alongside person-discovery pages.
 * onLoadFinished then routes each loader's result by loader id. The messages list and the
 * discovery pages come from separate loaders in either order, and whichever lands second calls
 * mergeFeedItems, which splices the pages in at computeListOffset before applyItems fills the
 * adapter. A pending herd selection is applied by clearHerdSelection once herds are loaded, and
 * onFragmentReady wires the channel bar and starts the first load.
 */
package com.dradetor.yak.ui.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.BaseLoader;
import com.dradetor.yak.data.loader.PeepDiscoLoader;
import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.loader.feed.GetHerdMessagesLoader;
import com.dradetor.yak.data.loader.feed.GetHotYaksLoader;
import com.dradetor.yak.data.loader.feed.GetMessagesLoader;
import com.dradetor.yak.data.models.Channel;
import com.dradetor.yak.data.models.PeepDisco;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;
import com.dradetor.yak.ui.activity.PeepDiscoViewPagerActivity;
import com.dradetor.yak.ui.activity.PhotoActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.dradetor.yak.ui.adapter.viewholder.peepdisco.PeepDiscoFeedItemDisabledViewHolder;
import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomeActivityResultHandler;
import unnamed.HomeFragmentReceiver;
import unnamed.DiscoveryEnableCallback;
import unnamed.ChannelSelectListener;
import unnamed.PositionChangeListener;
import unnamed.FragmentEventListener;
import unnamed.SnackbarHelper;
import unnamed.LoaderHelper;
import unnamed.ScreenUtils;
import javax.inject.Inject;
import unnamed.UriPathParser;
import unnamed.YakkerLocationTracker;
import unnamed.PreferenceStore2;
import unnamed.PrefsStore;
import unnamed.ActivityResultHandler;
import unnamed.Positioned;
import unnamed.PeekGroup;
import unnamed.PeepDiscoAdapterData;
import unnamed.DeviceRegistrar;

public class HomeFragment extends BaseYakFragment {

	// Packed table from which decode() builds this class's string constants.
	private static final byte[] STRING_DATA = {46, -38, -105, 111, 15, 30, 2, 19, 12, 30, 0, 0, 14, 25, 0, 27, 2, 33, 21, 18, -27, 44,
			13, 12, 19, 7, 14, -2, 21, -50, 43, 48, 1, 11, 24, 15, 30, 2, 19, 12, 30, -13, 22, 0, 14, 23, 6,
			39, -14, 18, 23, -3, 25, 20, -4, 26, 20, 19, 1, 14, -6, 32, -2, 39, -15, 18, 6, 26, 6, 11, 12,
			15, 30, 2, 19, 12, 30, -2, 2, 13, 24, 1, 18, 23, -3, 25, 29, 4, 0, 9, 31, 6, -2, 19, 11, 26, 15,
			30, 2, 19, 12, 30, 1, 14, -6, 32, 14, 11, 25, 3, 8, 1, 10, 32, -2, 12, 15, 30, 2, 19, 12, -17,
			34, 13, 24, -31, 50, 23, -3, 25, 30, 2, 25, 25, 1, 9, 16, 15, 20, 4, 13, 11, 22, 4, 26, -4, 24,
			10, 26, -1, 10, 26, -1, 28, -35, 50, 6, 26, 6, 11, 12};
	/**
	 * Shared seed read by onStart when building one of the receiver's action strings.
	 */
	private static int sDecodeSeed = 154;

	/**
	 * Filled by the injection in onCreate, so it is unusable before onCreate runs.
	 */
	@Inject
	public PrefsStore mYakkerPrefs;

	/**
	 * Receives both onResume and onActivityResult calls, so result handling for this screen lives
	 * there rather than in this class.
	 */
	private ActivityResultHandler resultDelegate = new HomeActivityResultHandler(this);
	/**
	 * Discovery list handed to the search and pager activities; it is only assigned through
	 * accessSetPeepDiscos.
	 */
	private ArrayList<PeepDisco> peepDiscos;
	/**
	 * Pending herd/sort target, consumed and reset to null by clearHerdSelection.
	 */
	private UriPathParser herdSelection;

	private BroadcastReceiver refreshReceiver = new HomeFragmentReceiver(this);

	/**
	 * Discovery pages waiting for the messages list; together with currentItems this forms the two
	 * halves of a merge, and both are null when nothing is pending.
	 */
	private List<PeepDiscoAdapterData> feedItems;
	/**
	 * Messages list waiting for the discovery pages, set by applyMessagesResult.
	 */
	private List<Positioned> currentItems;

	/**
	 * Static forwarders exposing private members and methods to code outside this class.
	 */
	public static ArrayList accessSetPeepDiscos(HomeFragment fragment, ArrayList list) {
		fragment.peepDiscos = list;
		return list;
	}

	public static void accessUpdateChannelBar(HomeFragment fragment) {
		fragment.updateChannelBar();
	}

	public static void accessOpenPeepDiscoPager(HomeFragment fragment, int position) {
		fragment.openPeepDiscoPager(position);
	}

	/**
	 * Goes to the base-class handler rather than the overriding onActivityResult, which forwards
	 * to resultDelegate, so calling it does not re-enter the delegate.
	 */
	public static void accessOnActivityResult(HomeFragment fragment, int requestCode, int resultCode, Intent data) {
		fragment.callSuperOnActivityResult(requestCode, resultCode, data);
	}

	public static void accessUpdateOwnDiscoHandle(HomeFragment fragment, String handle) {
		fragment.updateOwnDiscoHandle(handle);
	}

	public static void accessSetDiscoEnabled(HomeFragment fragment, boolean enabled) {
		fragment.setDiscoEnabled(enabled);
	}

	public static void accessShowLocationPrompt(HomeFragment fragment) {
		fragment.showLocationPrompt();
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must happen here so mYakkerPrefs is set before any load result arrives.
		getFragmentComponent().inject(this);
	}

	@Override public void onResume() {
		super.onResume();
		resultDelegate.onResume();
	}

	@Override public void onStart() {
		super.onStart();

		IntentFilter filter = new IntentFilter();
		filter.addAction(decode((byte) (STRING_DATA[126] - 1), (short) STRING_DATA[122], (byte) STRING_DATA[42]));
		filter.addAction(decode((byte) -STRING_DATA[121], (short) (sDecodeSeed & 0x3f7), (byte) STRING_DATA[45]));
		byte seed = (byte) -STRING_DATA[121];
		filter.addAction(decode(seed, (short) (seed | 0x62), (byte) STRING_DATA[10]));
		filter.addAction(decode((byte) -STRING_DATA[121], (short) 54, (byte) STRING_DATA[136]));
		filter.addAction(decode((byte) -STRING_DATA[121], (short) 79, (byte) STRING_DATA[33]));
		filter.addAction(decode(56, (short) STRING_DATA[10], (byte) STRING_DATA[13]));
		// Registered here and unregistered in onStop, so broadcasts only reach the fragment while
		// it is started.
		mLocalBroadcastManager.registerReceiver(refreshReceiver, filter);

		// Refreshes the user's own discovery card with the stored name each time the screen
		// becomes visible.
		updateOwnDiscoHandle(mProfileManager.getStoredName());
	}

	@Override public void onStop() {
		super.onStop();
		mLocalBroadcastManager.unregisterReceiver(refreshReceiver);
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		resultDelegate.onActivityResult(requestCode, resultCode, data);
	}

	@Override public void loadFeed() {
		prepareFeedLoad();
		boolean locationYakAdded = false;
		// A location whose provider matches the decoded constant yields a placeholder card, and no
		// network load starts at all.
		YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
		Yak locationYak = createLocationYak(location);
		if (locationYak != null) {
			// The adapter is cleared first, so the placeholder card is the only row.
			mAdapter.setData(new ArrayList<Positioned>());
			mAdapter.add(locationYak);
			locationYakAdded = true;
		}

		if (locationYakAdded) {
			mListView.setRefreshing(false);
			hideRefreshing();
			return;
		}

		// The herd channel is recognised by its key, and its subtitle serves as the herd id.
		if (selectedChannel != null) {
			String channelKey = selectedChannel.getChannelKey();
			if (channelKey.equals(decode((byte) STRING_DATA[34], (short) STRING_DATA[109], (byte) STRING_DATA[17]))) {
				loadHerdMessages(selectedChannel.getSubtitle());
				return;
			}
		}
		// Sort mode 1 loads hot yaks without discovery pages. Every other mode starts two loaders
		// in parallel whose results are merged once both arrive.
		if (mActiveSort == 1) {
			loadHotYaks();
		} else {
			loadMessages();
			loadPeepDiscos();
		}
	}

	@Override protected boolean onItemChildClick(View view, int position) {
		// A position at or beyond the item count is rejected before the -1 check, so an empty
		// adapter always returns false here.
		if (mAdapter == null || mAdapter.getItemCount() <= position) {
			return false;
		}
		if (position == -1) {
			return false;
		}
		Positioned item = mAdapter.getItem(position);
		int type = item.getPosition();
		// Types 12 and 13 are discovery rows. Each of their branches returns false, so these
		// clicks never reach the base handler.
		if (type == 12 || type == 13) {
			PeepDiscoAdapterData adapterData = (PeepDiscoAdapterData)item;
			switch (view.getId()) {
				case R.id.yak_action_more:
				case R.id.enable_discovery_button:
					requestLocationForDisco(adapterData.getPosition2());
					return false;
				case R.id.disco_action_invite:
				case R.id.see_more_button:
					openPeepDiscoSearch(adapterData.getPosition2());
					return false;
				default:
					return false;
			}
		}
		return super.onItemChildClick(view, position);
	}

	private void loadMessages() {
		BaseLoader.BundleArgsBuilder builder = new GetMessagesLoader.GetMessagesLoaderBuilder()
				.withFeedType(mActiveSort)
				.putLong(1500L);

		Bundle args = builder.getArgs();
		loadFeed(args, true);
	}

	private void loadHotYaks() {
		BaseLoader.BundleArgsBuilder builder = new GetHotYaksLoader.GetHotYaksLoaderBuilder()
				.withFeedType(mActiveSort)
				.putLong(1500L);

		loadFeed(builder.getArgs(), true);
	}

	private void loadPeepDiscos() {
		PeepDiscoLoader.Builder builder = new PeepDiscoLoader.Builder()
				.withBoolean(true)
				.withString("");
		int batchSize = mMendel.getBatchSize();
		int offset = mMendel.getOffset();
		// Small screens get 2 pages instead of 3, and that count is folded into the single int
		// argument by scaleProgress.
		int pageCount = ScreenUtils.isSmallScreen(getContext()) ? 2 : 3;
		// Loader id 4 matches the discovery cases in onCreateLoader and onLoadFinished.
		LoaderHelper.initFragmentLoader(this, 4, builder.withInt(PeepDiscoLoader.scaleProgress(batchSize, offset, pageCount)).getArgs(), true);
	}

	private void loadHerdMessages(String herdId) {
		GetHerdMessagesLoader.GetHerdMessagesLoaderBuilder builder = new GetHerdMessagesLoader.GetHerdMessagesLoaderBuilder();
		Bundle args = builder.withHerdId(herdId).getArgs();
		// The sort mode travels in the bundle under a decoded key, because the herd builder itself
		// sets only the herd id.
		args.putInt(decode((byte) -STRING_DATA[121], (short) STRING_DATA[53], (byte) STRING_DATA[153]), mActiveSort);
		loadFeed(args, true);
	}

	private void applyMessagesResult(List<Positioned> result,
									 String cursor,
									 long timestamp,
									 int count,
									 boolean canLoadMore,
									 boolean moreAvailable) {
		// Stores the page count as a string preference and both paging flags before the list is
		// staged for merging.
		mAnalytics.trackFeedLoaded(cursor, timestamp);
		mYakkerPrefs.setLimitValue(String.valueOf(count));
		saveFilterFlags(canLoadMore, moreAvailable);
		currentItems = result;
		// Discovery pages already arrived, so this result completes the pair. Otherwise the list
		// waits in currentItems.
		if (feedItems != null) {
			mergeFeedItems();
		}
	}

	private void replaceFeedItems(List<Positioned> items) {
		// Drops any half-finished merge, so these items replace the feed without discovery pages.
		feedItems = null;
		currentItems = null;
		applyItems(items);
	}

	private void resetFeedItems(List<Positioned> items) {
		// Same steps as replaceFeedItems: pending halves are dropped and the items are shown as
		// they are.
		feedItems = null;
		currentItems = null;
		applyItems(items);
	}

	private void onPeepDiscosLoaded(List<PeepDisco> discos, int nextPage) {
		// The first-flag preference is passed to buildPages along with the next page index.
		feedItems = PeepDiscoLoader.buildPages(discos, nextPage, getContext(), mYakkerPrefs.isFirstFlag());
		// Messages are already staged, so the merge can run now. Otherwise the pages wait in
		// feedItems.
		if (currentItems != null) {
			mergeFeedItems();
		}
	}

	private void mergeFeedItems() {
		// Pages are inserted at computeListOffset(currentItems), with the discovery offset passed
		// separately.
		currentItems = PeepDiscoLoader.insertPages(
				currentItems,
				feedItems,
				computeListOffset(currentItems),
				mMendel.getOffset());
		applyItems(currentItems);
		// Both halves are cleared after applying, so the next load has to collect a fresh pair.
		currentItems = null;
		feedItems = null;
	}

	private int computeListOffset(List<Positioned> current) {
		int itemCount = countItems(current);
		// Example: a countItems result of 20 and a batch size of 5 give 20 + 5 - 1 = 24. The same
		// formula is used to locate the discovery row in updateOwnDiscoHandle and setDiscoEnabled.
		return itemCount + mMendel.getBatchSize() - 1;
	}

	private void openYakOrPhoto(Yak yak) {
		// Type-6 yaks that cannot take replies open in the photo viewer without a result. All
		// other yaks open the detail screen under request code 123.
		if (yak.getPosition() == 6 && !yak.canReply) {
			startActivity(PhotoActivity.createIntent(getActivity(), yak));
			return;
		}
		startActivityForResult(new YakDetailActivity.IntentBuilder()
						.setYak(yak)
						.setOpenComments(yak.canReply)
						.setSource(decode((byte) STRING_DATA[86], (short) 133, (byte) STRING_DATA[86]))
						.setProfile(mProfileManager.getToken())
						.createIntent(getActivity()),
				123);
	}

	private void requestLocationForDisco(int position) {
		// Broadcasts the enable-button state as false before the discovery request starts; the
		// callback receives the tapped position.
		PeepDiscoFeedItemDisabledViewHolder.sendEnableDiscoveryButtonStateIntent(false, mLocalBroadcastManager);
		getDiscoveryHelper().withPrompt(true).request(new DiscoveryEnableCallback(this, position));
	}

	private void openPeepDiscoSearch(int position) {
		mAnalytics.trackEvent(getString(R.string.person_discovery_homefeed), position);
		startActivity(new PeepDiscoSearchActivity.IntentBuilder()
				.setPeepDiscos(peepDiscos)
				.createIntent(getContext()));
	}

	private void openPeepDiscoPager(int position) {
		// Request code 100 marks the pager's result for the activity-result handler.
		startActivityForResult(new PeepDiscoViewPagerActivity.Builder()
						.setPeepDiscos(peepDiscos)
						.setPosition(position)
						.createIntent(getContext()),
				100);
	}

	@Override protected void openComposeActivity(boolean anonymous) {
		String channelName = selectedChannel != null
				? selectedChannel.getTitle()
				: null;
		launchActivityForResult(new ComposeActivity.IntentBuilder()
						.setOpenCamera(anonymous)
						.setLocationName(channelName)
						.setReply(true)
						.createIntent(getContext()),
				98);
	}

	private Yak createLocationYak(YakkerLocation location) {
		// Only the provider named by the decoded constant produces a card; any other provider
		// returns null, and loadFeed carries on with a normal load.
		if(!location.getProvider().equals(decode(62, (short) STRING_DATA[8], (byte) STRING_DATA[17]))) {
			return null;
		}

		Yak yak = new Yak();
		yak.imageUrl = getString(R.string.system_empty_message);
		yak.setDistance(1);
		boolean locationServiceEnabled = DeviceRegistrar.getInstance().isLocationServiceEnabled();
		// The message is chosen from the two DeviceRegistrar checks: service enabled and location
		// not enabled picks the first string, and every other combination picks the second.
		if (locationServiceEnabled && !DeviceRegistrar.getInstance().isLocationEnabled()) {
			yak.city = getString(R.string.peep_disco_location_enabled_message);
		} else {
			yak.city = getString(R.string.peep_disco_location_disabled_message);
		}

		yak.commentCount = 0;
		yak.index = 1;
		yak.voteCount = 99999;
		yak.colorIndex = 999999999;

		return yak;
	}

	private boolean saveFilterFlags(boolean canLoadMore, boolean moreAvailable) {
		mYakkerPrefs.setFifthFlag(canLoadMore);
		mYakkerPrefs.setEleventhFlag(moreAvailable);

		// Verification opens as a required step whenever moreAvailable is true. The return value
		// is the negation of that flag.
		openVerificationIfNeeded(moreAvailable);

		return !moreAvailable;
	}

	private void openVerificationIfNeeded(boolean moreAvailable) {
		if (!moreAvailable) {
			return;
		}
		startActivity(new VerificationActivity.IntentBuilder()
				.setRequired(true)
				.build(getActivity()));
	}

	@Override protected String getCurrentChannelName() {
		int position = channelBar.getSelectedPosition();
		// Position 0 and a missing channel both give null, so the first tab never supplies a
		// channel name.
		if (position > 0) {
			Channel channel = channelBar.getChannel(position);
			return channel != null ? channel.getDescription() : null;
		}
		return null;
	}

	@Override public String getScreenTitle() {
		return getString(R.string.app_name);
	}

	@Override protected void clearFeed() {
		super.clearFeed();
		// Pending halves are dropped as well, so a late loader result cannot merge into a cleared
		// feed.
		currentItems = null;
		feedItems = null;
	}

	private void resetPendingItems() {
		// When hasMessage() is false, nothing is touched.
		if (!hasMessage()) {
			return;
		}
		// Messages have not arrived yet, so an empty page list is staged. When they arrive, the
		// merge runs with no discovery pages instead of waiting forever.
		if (currentItems == null) {
			feedItems = new ArrayList<PeepDiscoAdapterData>();
			return;
		}
		applyItems(currentItems);
		currentItems = null;
		feedItems = null;
	}

	@Override protected void applyItems(List<Positioned> items) {
		String currentChannel = null;
		if (selectedChannel != null) {
			// Only the herd channel tags yaks with its subtitle; other channels set the channel to
			// null.
			if (selectedChannel.getChannelKey().equals(decode((byte) STRING_DATA[34], (short) STRING_DATA[109], (byte) STRING_DATA[17]))) {
				currentChannel = selectedChannel.getSubtitle();
			}
		}
		List<Positioned> data = new ArrayList<>();
		for (Positioned item : items) {
			if (item instanceof Yak) {
				Yak yak = (Yak)item;
				// getCurrentChannelName is evaluated once per yak, and the Yak objects themselves
				// are changed even though a new list is built.
				yak.description = getCurrentChannelName();
				yak.channel = currentChannel;
				data.add(yak);
			} else {
				data.add(item);
			}
		}
		mAdapter.setData(data);
		mAdapter.resetPeepDiscoScrollStates();
		mAdapter.notifyDataSetChanged();
		// The adapter is set on the list again after notifying, and the refresh indicator is then
		// stopped.
		mListView.setAdapter(mAdapter);
		mListView.setRefreshing(false);
		hideRefreshing();
	}

	@Override public Loader onCreateLoader(int id, Bundle args) {
		switch (id) {
			case 4:
				return mLoaderFactory.createPeepDiscoLoader(getContext(), args);
			case 5:
				// Loader 5 loads herds, and its completion in onLoadFinished calls
				// clearHerdSelection.
				return mLoaderFactory.createHerdsLoader(getContext());
			default:
				return super.onCreateLoader(id, args);
		}
	}

	@SuppressLint("SwitchIntDef")
	@Override public void onLoadFinished(Loader loader, Object data) {
		// Results are ignored entirely when hasMessage() is false.
		if (!hasMessage()) {
			return;
		}
		Toast t;
		switch (loader.getId()) {
			case 0: {
				// A null feed result clears the list along with any pending merge halves.
				if (data == null) {
					clearFeed();
					return;
				}
				FeedLoader wrapper = (FeedLoader)loader;
				List<Positioned> items = (List<Positioned>)data;
				// Only loader type 1 carries paging info and takes part in the merge. Types 7 and
				// 8 show their items directly, and other types are dropped.
				switch (wrapper.getLoaderType()) {
					case 1:
						GetMessagesLoader messagesLoader = (GetMessagesLoader)wrapper;
						GetMessagesLoader.PagingInfo pagingInfo = messagesLoader.getPagingInfo();
						applyMessagesResult(items,
								pagingInfo.getCursor(),
								pagingInfo.getTimestamp(),
								pagingInfo.getCount(),
								pagingInfo.hasMore(),
								pagingInfo.isComplete());
						onMessagesLoaded();
						return;
					case 7:
						replaceFeedItems(items);
						return;
					case 8:
						resetFeedItems(items);
						return;
					default:
						return;
				}
			}
			case 1:
				// The progress dialog is hidden before the null check, so it is dismissed on
				// failure too.
				hideProgressDialog();
				if (data == null) {
					t = Toast.makeText(getActivity(),
							R.string.somethingwentwrong,
							Toast.LENGTH_SHORT);
					t.show();
					return;
				}
				openYakOrPhoto((Yak)data);
				return;
			case 4:
				if (data == null) {
					// A failed discovery load still lets already-staged messages appear.
					resetPendingItems();
					return;
				}
				PeepDiscoLoader peepDiscoLoader = (PeepDiscoLoader)loader;
				onPeepDiscosLoaded((List<PeepDisco>)data, peepDiscoLoader.getNextPage());
				return;
			case 5:
				clearHerdSelection();
				return;
			default:
				return;
		}
	}

	private void clearHerdSelection() {
		updateChannelBar();
		// With no pending selection, this only reloads the feed after the channel bar refresh.
		if (herdSelection == null) {
			loadFeed();
			return;
		}
		String channelName = herdSelection.getFirstSegment();
		if (mHerdManager.findHerd(channelName) == null) {
			// A herd that is not known falls back to a decoded name. Its length argument of 36
			// makes decode return a single character.
			byte seed = (byte) STRING_DATA[10];
			channelName = decode(seed, (short) (seed | 0x85), (short) 36);
		}
		mActiveSort = herdSelection.getMode();
		channelBar.setCurrentSort(mActiveSort);
		int channelIndex = channelBar.findChannelPosition(channelName);
		// A name not found on the bar maps to the first tab.
		if (channelIndex < 0) {
			channelIndex = 0;
		}
		// When the target tab is already selected, loadFeed runs directly; otherwise only the
		// selection is changed here.
		if (channelBar.getSelectedPosition() == channelIndex) {
			loadFeed();
		} else {
			channelBar.setSelection(channelIndex);
		}
		// Cleared at the end, so each selection is applied once.
		herdSelection = null;
	}

	private void updateOwnDiscoHandle(String handle) {
		if (mAdapter == null) {
			return;
		}
		// Looks for the discovery row at the same offset the merge used; anything else found there
		// ends the method.
		Positioned item = mAdapter.getItem(computeListOffset(mAdapter.getData()));
		if (item == null || !(item instanceof PeepDiscoAdapterData)) {
			return;
		}
		PeepDiscoAdapterData discoItem = (PeepDiscoAdapterData)item;
		if (discoItem.getItemCount() <= 0) {
			return;
		}
		PeepDisco disco = (PeepDisco)discoItem.getItem(0);
		if (disco == null) {
			return;
		}
		// Only the first card is changed, and only when it belongs to the current profile token;
		// the nested adapter is then told that item 0 changed.
		if (!disco.getPersonaId().equals(mProfileManager.getToken())) {
			return;
		}
		disco.setMessage(handle);
		discoItem.getAdapter().notifyItemChanged(0);
	}

	/**
	 * Assumes mAdapter is set; unlike updateOwnDiscoHandle there is no null check.
	 */
	private void setDiscoEnabled(boolean enabled) {
		// Uses the same offset as the merge to find the discovery row, then redraws only that row.
		int position = computeListOffset(mAdapter.getData());
		Positioned item = mAdapter.getItem(position);
		if (item == null) {
			return;
		}
		if (!(item instanceof PeepDiscoAdapterData)) {
			return;
		}
		PeepDiscoAdapterData discoItem = (PeepDiscoAdapterData)item;
		discoItem.setEnabled(enabled);
		mAdapter.notifyItemChanged(position);
	}

	public void setHerdSelection(UriPathParser selection) {
		herdSelection = selection;
		// With no channel bar yet, the selection stays stored and is picked up by
		// clearHerdSelection from onFragmentReady.
		if (channelBar != null) {
			if (channelBar.getMode() == 1) {
				if (mHerdManager.isLoaded()) {
					clearHerdSelection();
				} else {
					// Herds are not loaded yet, so loader 5 is started and its completion applies
					// the selection.
					LoaderHelper.initFragmentLoader(this, 5, null);
				}
			}
		}
	}

	private void updateChannelBar() {
		// A missing group leaves the bar's channels unchanged.
		PeekGroup maps = mHerdManager.getGroup(decode(67, (short) 126, (byte) STRING_DATA[13]));
		if (maps == null) {
			return;
		}
		channelBar.setChannelsFromHerds(maps.getHerds().values());
	}

	@Override public void onFragmentReady() {
		// Mode 1 applies to the locked state, mode 2 to the available state, and mode 0 to
		// everything else. The sort control is visible only when mMendel.isAvailable() is true.
		if (mMendel.isLocked()) {
			channelBar.setMode(1);
			if (mHerdManager.isLoaded()) {
				clearHerdSelection();
			} else {
				LoaderHelper.initFragmentLoader(this, 5, null);
			}
		} else if (mMendel.isAvailable()) {
			channelBar.setMode(2);
		} else {
			channelBar.setMode(0);
		}
		channelBar.setSortVisible(mMendel.isAvailable());
		channelBar.setOnChannelSelectedListener(new ChannelSelectListener(this));
		channelBar.setOnSortClickedListener(new PositionChangeListener(this));
		// Skipped when the mode is locked, because
		// clearHerdSelection then loads the feed.
		if (!mMendel.isLocked()) {
			channelBar.setCurrentSort(mActiveSort);
			loadFeed();
		}
		// The tooltip or hint only shows when pendingFlag is set and the channel bar is not GONE.
		if (!pendingFlag) {
			return;
		}
		if (channelBar.getVisibility() == View.GONE) {
			return;
		}
		// The tabs tooltip appears only for a trusted state with preference flag 12 unset and bar
		// mode 1. Every other case falls through to showLocationPrompt.
		if (mMendel.isTrusted()) {
			if (PreferenceStore2.isFlagUnset(12)) {
				if (channelBar.getMode() == 1) {
					SnackbarHelper.showTooltip(channelBar.findViewById(R.id.tabs), 2, new FragmentEventListener(this));
				} else {
					showLocationPrompt();
				}
			} else {
				showLocationPrompt();
			}
		} else {
			showLocationPrompt();
		}
	}

	private void showLocationPrompt() {
		// The hint is shown only when mMendel.isBlocked() is true.
		if (!mMendel.isBlocked()) {
			return;
		}

		SnackbarHelper.showHint(channelBar.findViewById(R.id.peep_disco_container), 3);
	}

	// Rebuilds one string from STRING_DATA: each character is the previous one plus the next table byte minus 13.
	private static String decode(int start, short offset, short length) {
		// The length argument sets the output size as 37 - length, so 30 gives 7 characters. The
		// offset argument selects where reading starts: the first table byte used is at 150 -
		// offset.
		int size = 37 - length;
		int index = 149 - offset;
		// The first character is start + 48 and takes no table byte. Each later character adds one
		// table byte minus 13 to the previous value.
		int value = start + 48;
		byte[] chars = new byte[size];
		int count = 0;
		while (true) {
			index++;
			chars[count++] = (byte) value;
			if (count == size) {
				// Bytes map to chars with a zero high byte, and the result is interned, so equal
				// decodes return the same String instance.
				return new String(chars, 0).intern();
			}
			value = value + STRING_DATA[index] - 13;
		}
	}

	/**
	 * Reached through accessOnActivityResult, so outside code can get the base-class handling.
	 */
	private void callSuperOnActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
