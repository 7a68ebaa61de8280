/*
 * Shows the message feed for one herd inside the shared feed screen. newInstance and
 * buildArguments copy a Herd's fields into an arguments Bundle, and the typed getters below read
 * them back under the same decoded keys. onCreateView reads the herd id and title, sets the screen
 * title and headings, then calls setupSort, which loads either herd messages or a location feed;
 * applyItems then stamps each loaded Yak and hands the list to the adapter. Activity results,
 * votes and sort clicks go to helper listeners that hold this fragment. The add-herd menu item
 * opens a dialog that saves a herd built from the latitude and longitude arguments and closes the
 * activity with the new herd's id.
 */
package com.dradetor.yak.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.loader.feed.FeedForLocationLoader;
import com.dradetor.yak.data.loader.feed.GetHerdMessagesLoader;
import com.dradetor.yak.data.loader.feed.GetHotYaksForLocationLoader;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.ui.activity.ComposeActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.SaveHerdDialogFragment;
import com.dradetor.yak.ui.view.VoteView;
import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.List;

import unnamed.HerdActivityResultListener;
import unnamed.HerdSortClickListener;
import unnamed.HerdVoteClickListener;
import unnamed.AppStringUtils;
import unnamed.YakkerLocationTracker;
import unnamed.PrefsStore;
import unnamed.ActivityResultHandler;
import unnamed.Positioned;

public class HerdFragment extends BaseYakFragment {

	// encoded string data, read by decode()
	private static final byte[] TABLE = {25, 65, 83, -6, -4, 12, -15, -28, 41, -40, 34, -13, -3, 18, -12, 5, -2, -27, 12,
		0, -3, -15, 12, -42, -6, 36, -13, -4, 12, -35, 20, -1, 5, 13, 20, -18, -30, 28, 12, -15, -33, 36, -9, 10, 2,
		-9, -34, 43, -18, 5, 5, -9, 8, 5, 5, -7, 0, -16, 7, -3, 12, -29, 18, 10, -2, 2, 1, -12, -1, 5, 10, -1, 2, 7,
		-37, 13, 20, -18, -30, 28, 12, -15, -4, 12, -15, -28, -6, -4, 12, -15, -25, 20, 18, -12, 10, 0, -18, 0, 0,
		13, -17, 14, -10, 6, 3, -12, 5, -2, -12, 10, -9, -8, 1, -20, 10, -5, 10, -37, 33, -4, -3, 2, 3, 30, -5, 18,
		0, -4, -14, -2, -21, 20, -1, 5, 9, -46, 34, -7, 16, -12, 5, -2, -14, 10, -13, 22, -43, 38, -9, -12, 2, 12,
		-30, 26, -27, 24, 4, -16, 13, 9, -49, 49, -3, 0, -6, -3, 2, -13, -3, 18, -12, 5, -2, -4, 12, -15, -25, 34,
		-2, -8, 1, 10, 0, -18, 0, -3, 12, -28, 33, -20, 10, -5, 10};

	/**
	 * Mixed into many decode arguments with a bitwise OR, so changing it changes which strings
	 * those calls rebuild, including Bundle keys that writers and readers must share.
	 */
	private static int sOffset = 2;

	/**
	 * Filled in onCreateView and read by both compose methods, so composing before the view is
	 * created passes null.
	 */
	private String herdId;

	private String herdTitle;

	public HerdFragment() {
		super(R.layout.fragment_yak_feed);
	}

	/**
	 * Lets the activity result listener reach the base implementation
	 */
	public static void callSuperOnActivityResult(HerdFragment fragment, int requestCode, int resultCode, Intent data) {
		// Goes through the private superOnActivityResult because calling fragment.onActivityResult
		// would run this class's override and send the result back to the presenter.
		fragment.superOnActivityResult(requestCode, resultCode, data);
	}

	public static HerdFragment newInstance(final Herd herd) {
		return newInstance(herd, false);
	}

	public static HerdFragment newInstance(final Herd herd, final boolean isReportedYak) {
		// build the fragment instance
		HerdFragment herdFragment = new HerdFragment();

		// bundle the arguments
		Bundle args = buildArguments(herd);
		// Uses the same key as isFlagSet, which shouldShowMenu needs before the add-herd menu
		// appears.
		args.putBoolean(decode((short) (sOffset | 0x71), TABLE[134], TABLE[161]), isReportedYak);

		herdFragment.setArguments(args);

		return herdFragment;
	}

	public static Bundle buildArguments(Herd herd) {
		// bundle the arguments
		Bundle args = new Bundle();
		// The herd is not the source of this value; it comes from the shared preference store.
		PrefsStore prefs = PrefsStore.getInstance(TeldaNex.getInstance());
		args.putString(decode((short) 165, TABLE[138], (byte) 69), prefs.getRawString());
		byte titleLength = (byte) -TABLE[100];
		// Holds the herd title; getStringArgument, applyItems and onCreateView read this key.
		args.putString(decode((short) 77, titleLength, (byte) (titleLength << 2)), herd.getTitle());
		// Holds the display name, which getTitleArgument and getSourceName return.
		args.putString(decode((short) (sOffset | 0x55), (byte) (sOffset | 9), (byte) 52), herd.getDisplayName());
		args.putString(decode((short) (sOffset | 0x11), TABLE[101], (byte) 60), herd.getTitle());
		args.putBoolean(decode((short) (sOffset | 0x7c), TABLE[33], (byte) (sOffset | 0x31)), herd.isOwned());
		// Location herds get no id key, so readers fall back to "" and take the location branches
		// in setupSort and onCreateView.
		if (!herd.isLocationHerd()) {
			args.putString(decode((short) (sOffset | 0x65), TABLE[138], (byte) (TABLE[138] | 0x28)), herd.getId());
		}
		// isNotVotable and isPinned both read this key, so each returns the herd's location flag.
		args.putBoolean(decode((short) TABLE[153], TABLE[101], (byte) 57), herd.isLocationHerd());
		args.putBoolean(decode((short) TABLE[19], TABLE[33], (byte) (sOffset | 0x31)), herd.isPostingAllowed());
		// Latitude and longitude are kept as strings; setupSort parses them with
		// Double.parseDouble.
		args.putString(decode((short) (sOffset | 0x60), TABLE[43], (byte) 56), herd.getLatitude());
		args.putString(decode((short) TABLE[5], TABLE[134], (byte) 56), herd.getLongitude());
		args.putBoolean(decode((short) (sOffset | 0x31), (byte) (sOffset | 9), (byte) 57), herd.isReadOnly());
		if (!AppStringUtils.isBlank(herd.getYakId())) {
			args.putString(decode((short) 73, TABLE[43], (byte) (sOffset | 0x41)), herd.getYakId());
		}
		// getHerdPosition reads this; onCreateView attaches the vote listener only when it is
		// above zero.
		args.putInt(decode((short) TABLE[8], TABLE[103], (byte) 61), herd.getPosition());
		return args;
	}

	@Override
	public void bindYak(Yak yak, View convertView) {
		// populate the source id
		yak.description = getStringArgument("");

		super.bindYak(yak, convertView);
	}


	/**
	 * True only when the fragment came from newInstance with isReportedYak set; a fragment without
	 * arguments gives false.
	 */
	protected boolean isFlagSet() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) (sOffset | 0x71), TABLE[134], TABLE[161]));
	}

	/**
	 * Reads the key written from herd.isOwned().
	 */
	protected boolean isFlagCleared() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) (sOffset | 0x7c), TABLE[33], (byte) (sOffset | 0x31)));
	}

	/**
	 * Reads the key written from herd.isPostingAllowed(); canPost returns this.
	 */
	protected boolean canCompose() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) TABLE[19], TABLE[33], (byte) (sOffset | 0x31)));
	}

	protected boolean isNotVotable() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) TABLE[153], TABLE[101], (byte) 57));
	}

	protected boolean isReadOnly() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) (sOffset | 0x31), (byte) (sOffset | 9), (byte) 57));
	}

	protected boolean isPinned() {
		return getArguments() != null
			&& getArguments().getBoolean(decode((short) TABLE[153], TABLE[101], (byte) 57));
	}

	protected int getHerdPosition() {
		return getArguments() != null
			? getArguments().getInt(decode((short) TABLE[8], TABLE[103], (byte) 61)) : 0;
	}

	protected String getStringArgument(String defaultValue) {
		byte titleLength = (byte) -TABLE[100];
		return getArguments() != null
			? getArguments().getString(decode((short) 77, titleLength, (byte) (titleLength << 2)), defaultValue)
			: defaultValue;
	}

	protected String getTitleArgument(String defaultValue) {
		return getArguments() != null ? getArguments().getString(
			decode((short) (sOffset | 0x55), (byte) (sOffset | 9), (byte) 52), defaultValue) : defaultValue;
	}

	/**
	 * buildArguments never writes this key, so for bundles it builds the default comes back.
	 */
	protected boolean getBooleanArgument(boolean defaultValue) {
		return getArguments() != null
			? getArguments().getBoolean(decode((short) 181, TABLE[15], (byte) 56), defaultValue) : defaultValue;
	}

	protected String getOwnerArgument(String defaultValue) {
		return getArguments() != null
			? getArguments().getString(decode((short) (sOffset | 0x60), TABLE[43], (byte) 56), defaultValue)
			: defaultValue;
	}

	protected String getRegionArgument(String defaultValue) {
		return getArguments() != null
			? getArguments().getString(decode((short) TABLE[5], TABLE[134], (byte) 56), defaultValue)
			: defaultValue;
	}

	/**
	 * Loads the feed for this herd
	 */
	@Override
	protected void setupSort() {
		// Runs before the arguments are read, so any preparation the base class does comes before
		// the loader is chosen.
		prepareFeedLoad();

		// check the args bundle
		Bundle feedLoaderArgs = null;
		final String channel = mArgs.getString(
			decode((short) (sOffset | 0x65), TABLE[138], (byte) (TABLE[138] | 0x28)), "");
		// A herd id is only used when the herd is not a location herd; otherwise the feed is
		// loaded by coordinates.
		if (!channel.equals("") && !isNotVotable()) {

			// build loader args
			feedLoaderArgs = new GetHerdMessagesLoader.GetHerdMessagesLoaderBuilder().withHerdId(channel).withFeedType(mActiveSort).getArgs();

			// do the load
			loadFeed(feedLoaderArgs, true);

		} else {

			// set the location
			YakkerLocation location = new YakkerLocation(
				decode((short) (sOffset | 0x74), TABLE[13], (byte) (TABLE[1] - 1)));
			// getString returns the decoded default when the key is missing or holds null, but a
			// value that is not a number makes parseDouble throw NumberFormatException.
			location.setLatitude(Double.parseDouble(mArgs.getString(
				decode((short) (sOffset | 0x60), TABLE[43], (byte) 56),
				decode((short) (sOffset | 0x81), (byte) -TABLE[130], TABLE[19]))));
			location.setLongitude(Double.parseDouble(mArgs.getString(
				decode((short) TABLE[5], TABLE[134], (byte) 56),
				decode((short) (sOffset | 0x81), (byte) -TABLE[130], TABLE[19]))));

			// Sort value 1 picks the hot-yaks loader; any other value uses the plain location
			// feed.
			if (mActiveSort == 1) {
				feedLoaderArgs = new GetHotYaksForLocationLoader.GetHotYaksForLocationLoaderBuilder()
					.withLocation(location)
					.putLong(1500L)
					.getArgs();
			} else {
				feedLoaderArgs = new FeedForLocationLoader.FeedForLocationLoaderBuilder()
					.withLocation(location)
					.getArgs();
			}

			// do the load
			loadFeed(feedLoaderArgs, true);
		}
	}

	@Override
	protected void applyItems(final List<Positioned> items) {

		// Every input item is added exactly once, in order, so the adapter gets a list of the same
		// length.
		final List<Positioned> itemsToUpdate = new ArrayList<>();

		final String herdId = mArgs.getString(
			decode((short) (sOffset | 0x65), TABLE[138], (byte) (TABLE[138] | 0x28)), "");
		byte titleLength = (byte) -TABLE[100];
		final String herdTitle = mArgs.getString(decode((short) 77, titleLength, (byte) (titleLength << 2)), "");

		// default visibility set
		for (final Positioned item : items) {
			if (item instanceof Yak) {
				final Yak yak = (Yak) item;
				// Yaks are hidden when the herd was marked as owned.
				yak.setHidden(isFlagCleared());
				yak.description = herdTitle;
				if (isPinned()) {
					// Location herds give their yaks a fixed decoded channel instead of the herd
					// id, which is "" for them anyway.
					yak.channel = decode((short) (sOffset | 0x81), (byte) -TABLE[130], TABLE[19]);
					itemsToUpdate.add(yak);
				} else {
					yak.channel = herdId;
					itemsToUpdate.add(yak);
				}
			} else {
				// Items that are not Yaks pass through unchanged.
				itemsToUpdate.add(item);
			}
		}

		// set the items
		mAdapter.setData(itemsToUpdate);
		// The adapter is refreshed and reattached before the refresh spinner stops and the scroll
		// position is restored, so the restored position applies to the new data.
		mAdapter.notifyDataSetChanged();

		// set the adapter onto the list
		mListView.setAdapter(mAdapter);
		mListView.setRefreshing(false);

		// set the position
		restoreScrollPosition();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Setup the logic and handlers
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// Kept in fields so openCompose and openComposeWithFlag can pass them to the compose
		// screen.
		herdId = mArgs.getString(decode((short) (sOffset | 0x65), TABLE[138], (byte) (TABLE[138] | 0x28)), "");
		byte titleLength = (byte) -TABLE[100];
		herdTitle = mArgs.getString(decode((short) 77, titleLength, (byte) (titleLength << 2)), "");

		// get title
		if (!AppStringUtils.isBlank(herdId)) {
			// An id the manager does not know leaves mTitle and the headings as the base class set
			// them.
			final Herd herd = HerdManager.getInstance().findHerd(herdId);
			if (herd != null) {
				// The title depends on whether the herd's channel matches a fixed decoded value.
				mTitle = herd.getChannel().equals(decode((short) (sOffset | 0x81), TABLE[138], (byte) (sOffset | 0x41)))
					? decode((short) (sOffset | 0x3c), TABLE[43], TABLE[145])
					: decode((short) 160, TABLE[33], (byte) (TABLE[33] | 0x12));
				updateHeadings(herd.getLatitude(), herd.getLongitude());
			}
		} else {

			// Location herds always use the second of the two titles above.
			mTitle = decode((short) 160, TABLE[33], (byte) (TABLE[33] | 0x12));

			// update headings
			YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
			// resolveLocation runs even when the arguments hold coordinates; its formatted values
			// are used only as fallbacks.
			updateHeadings(getOwnerArgument(location.getFormattedLatitude()),
				getRegionArgument(location.getFormattedLongitude()));
		}

		if (getHerdPosition() > 0) { // offer voting
			mAdapter.setOnVoteClickListener(voteClickListener);
		}

		// load the feed
		setupSort();

		// setup options
		if (shouldShowMenu()) {
			// The menu is requested only when shouldShowMenu holds, matching the check in
			// onCreateOptionsMenu.
			setHasOptionsMenu(true);
		}

		return view;
	}

	/**
	 * Starts the compose activity
	 */
	@Override
	protected void openCompose() {
		// Request code 98 comes back through onActivityResult, which hands it to the presenter.
		startActivityForResult(
			new ComposeActivity.IntentBuilder()
				.setYakMessage(herdId)
				.setChannelName(herdTitle)
				.setReply(false)
				.createIntent(getContext()),
			98);
	}

	/**
	 * Starts the compose activity
	 */
	@Override
	protected void openComposeWithFlag(final boolean cleared) {
		// Same as openCompose except that it goes through the base launch helper and passes the
		// flag as setOpenCamera.
		launchActivityForResult(new ComposeActivity.IntentBuilder()
				.setOpenCamera(cleared)
				.setYakMessage(herdId)
				.setChannelName(herdTitle)
				.setReply(false)
				.createIntent(getContext()),
			98);
	}

	/**
	 * Built together with the fragment and holds it; onResume and onActivityResult forward to it.
	 */
	private ActivityResultHandler presenter = new HerdActivityResultListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// Forwarded only after the base resume has run.
		presenter.onResume();
	}

	public Handler handler = new Handler();

	private VoteView.OnVoteClickListener voteClickListener = new HerdVoteClickListener(this);

	private void showSaveDialog() {

		// For the alert dialog
		SaveHerdDialogFragment fragment = new SaveHerdDialogFragment();
		// Pre-fills the dialog with the herd title argument.
		fragment.setHerdName(getStringArgument(""));
		fragment.showForFragment(this);
	}

	@Override
	public String getSourceId() {
		return getStringArgument("");
	}

	@Override
	public String getSourceName() {
		return getTitleArgument("");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Reads the arguments again here, so the menu shows only for a reported yak whose herd is
		// not read-only.
		if (shouldShowMenu()) {
			inflater.inflate(R.menu.addherd, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.addherd: {
				if (shouldShowMenu()) {
					showSaveDialog();
				}
			}
			break;
		}
		// Falls through to the base handler for every item, including addherd, and returns its
		// result.
		return super.onOptionsItemSelected(item);
	}

	private boolean shouldShowMenu() {
		return !isReadOnly() && isFlagSet();
	}

	@Override
	public void onActivityResult(int i, int j, Intent intent) {
		// The presenter can reach the base handling through callSuperOnActivityResult.
		presenter.onActivityResult(i, j, intent);
	}

	@Override
	protected String getFeedKey() {
		// The feed key is the herd title argument, as getSourceId returns it.
		return getSourceId();
	}

	@Override
	protected boolean canPost() {
		return canCompose();
	}

	@Override
	protected boolean isHomeFeed() {
		return false;
	}

	// signal for visibility
	@Override
	protected void updateEmptyState(final boolean show) {
		// Only personal feeds show the empty-state message; others hide it and return.
		if (!isPersonal()) {
			mListView.hideMessage();
			return;
		}
		// The show flag picks the enabled or disabled icon, title and message together.
		final int resIcon = show ? R.drawable.ic_herd_empty_enabled : R.drawable.ic_herd_empty_disabled;
		mListView.showMessage(resIcon,
			show ? mMendel.getEnabledTitle() : mMendel.getDisabledTitle(),
			show ? mMendel.getEnabledMessage() : mMendel.getDisabledMessage());
	}

	/**
	 * Only a dialog whose tag matches the decoded save-herd tag is handled here; any other dialog
	 * goes to the base class.
	 */
	@Override
	public void onDialogResult(BaseDialogFragment fragment) {

		// the save herd fragment
		if (fragment.getFragmentTag().equals(decode((short) 152, TABLE[19], (byte) -TABLE[29]))) {

			// make sure the user gave us a name
			String herdName = ((SaveHerdDialogFragment) fragment).getNameText();
			// A blank name does nothing: the result is consumed and not passed to the base class.
			if (!AppStringUtils.isBlank(herdName)) {

				// Create a new herd model
				final Herd herd = Herd.create(herdName, getOwnerArgument(""), getRegionArgument(""));

				// build manager params
				boolean herdManagerParams = getBooleanArgument(false);

				// Save it to the manager
				HerdManager.getInstance().addHerd(herd, herdManagerParams);

				Intent returnIntent = new Intent();
				// The new herd's id goes back under the same key that buildArguments uses for herd
				// ids.
				returnIntent.putExtra(decode((short) (sOffset | 0x65), TABLE[138], (byte) (TABLE[138] | 0x28)),
					herd.getId());

				Activity parent = getActivity();
				// Result code 1 tells the caller a herd was saved; the activity finishes right
				// after.
				parent.setResult(1, returnIntent);
				parent.finish();
			}
			return;
		}

		super.onDialogResult(fragment);
	}

	@Override
	public void setupSortHeader() {
		// Mode 3 is passed as given; clicks are handled by HerdSortClickListener, which holds this
		// fragment.
		channelBar.setMode(3);
		channelBar.setOnSortClickedListener(new HerdSortClickListener(this));
	}

	/**
	 * Rebuilds a string from the encoded table: each byte is the previous one plus the next table entry plus one
	 */
	private static String decode(short index, byte length, byte first) {
		// The output byte count is 22 minus length, so length must be below 22 for a valid array
		// and below 21 because the loop writes out[0] before checking; reading runs forward from
		// table position 185 minus index and must stay inside TABLE.
		int position = 185 - index;
		// The first output byte is first plus 48; each later byte adds the next table entry plus
		// one to the previous value, truncated to a byte.
		int value = first + 48;
		int size = 22 - length;
		byte[] out = new byte[size];
		int last = size - 1;
		int i = 0;
		while (true) {
			out[i] = (byte) value;
			if (i == last) {
				break;
			}
			i++;
			value = value + TABLE[position] + 1;
			position++;
		}
		// The hibyte constructor sets each char's high byte to 0, so every byte maps to one char
		// from 0 to 255; intern lets equal keys share one instance.
		return new String(out, 0).intern();
	}

	/**
	 * Reaches BaseYakFragment's onActivityResult directly, skipping this class's override that
	 * forwards to the presenter.
	 */
	private void superOnActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
