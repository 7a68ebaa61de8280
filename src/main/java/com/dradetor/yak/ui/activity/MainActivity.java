/*
 * Hosts the main tabbed screen: a ViewPager of five fragments built by MainActivityAdapter, with
 * SlidingTabLayout tabs whose badges show the herd count, the number of conversations with unread
 * messages, the network monitor's page value and a profile marker. Each incoming intent is
 * consumed by handleIntent, which routes it first by URI scheme and host and then by an integer
 * type extra to tabs, fragments, other activities or network requests. Between onStart and onStop
 * the activity holds a local broadcast receiver, a network listener and a sync listener, and it
 * refreshes every badge on each start. Most string constants, such as intent actions, extra keys,
 * schemes and hosts, are rebuilt at run time by decodeString from one shared byte table.
 */
package com.dradetor.yak.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerSyncListener;
import com.calroto.sdk.messaging.Conversation;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.layer.ConversationActivity;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.adapter.MainActivityAdapter;
import com.dradetor.yak.ui.contactus.ContactUsFragment;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.RulesDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.HerdFragment;
import com.dradetor.yak.ui.fragment.HomeFragment;
import com.dradetor.yak.ui.fragment.MessagesFragment;
import com.dradetor.yak.ui.fragment.PhotoHerdFragment;
import com.dradetor.yak.ui.fragment.ProfileFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;
import com.dradetor.yak.ui.view.navigation.SlidingTabLayout;
import com.dradetor.yak.ui.view.navigation.TeldaNexMainToolbar;

import java.util.Iterator;

import unnamed.Analytics;
import unnamed.LoaderHelper;
import unnamed.AppStringUtils;
import unnamed.AppLogger;
import javax.inject.Inject;
import unnamed.MainSyncListener;
import unnamed.YakDetailOpener;
import unnamed.SelectTabRunnable;
import unnamed.SelectHomeTabRunnable;
import unnamed.ConversationCreateCallback;
import unnamed.UriPathParser;
import unnamed.UriFirstSegment;
import unnamed.YakkerLocationTracker;
import unnamed.SessionStore;
import unnamed.Listeners;
import unnamed.MainActivityReceiver;
import unnamed.MainCallback;
import unnamed.MainActivityClickListener;
import unnamed.PageChangeHandler;

public class MainActivity extends BaseActivity
{

	/**
	 * Static, so every instance shares it; onStart creates and registers a new one, and onStop
	 * unregisters it and clears the field, so it is non-null only between those two calls.
	 */
	private static LayerSyncListener layerSyncListener;

	/**
	 * decodeString reads this table as a chain of deltas: after a chosen start index, each entry
	 * plus one is added to the previous character. Single entries are also read directly as
	 * decodeString arguments, so changing any value can alter several decoded strings at once.
	 */
	private static final byte[] encodedBytes = new byte[] { 98, 16, -127, 110, 4, -8, 12, -1, -10, 6, -25, 9, -35, 26, -12, -1, 5, -35, 26, 1, 16, -12, 5, -2, 11, -1, -5, 2, 1, 16, -12, 5, -2, 16, -14, -14, 0, 11, -14, 13, -12, 1, -4, -10, 2, 2, -8, -8, 12,
			-11, 7, -8, 34, -10, -8, 13, -48, 36, -9, 10, 2, -9, -34, 43, -18, 5, 5, -9, 8, 5, 0, -20, 18, 0, -3, -18, 12, -10, -4, 18, -17, 1, 13, -25, 9, -7, 19, -25, 9, 33, -4, -10, 2, 2, -8, -18, 12, 0, -33, 30, 2, 2, -3, 16, -12, 11, 11, -11, -6,
			-13, -4, 18, -16, -2, 26, -13, 0, -20, 18, 0, -3, -12, -1, 5, 1, 16, -12, 5, -2, 16, -24, 6, -3, -9, 25, -12, -20, 0, -19, -4, 0, 8, -4, -5, 8, 5, -72, 67, -17, -52, 74, -1, -25, 9, -62, 52, 11, 1, 16, -12, 5, -2, 16, -13, 0, -20, 18, 0, -3, 11, -11,
			-6, -13, -4, 18, -16, -2, -1, -1, -74, 74, -17, 1, 13, -25, 9, -62, 52, 11, -3, 11, -2, 5, -20, 1, 16, 14, -14, -5, 18, -16, 16, -12, 11, 11, -16, -12, 12, 0, -5, -2, -14, 29, -23, -6, 11, 5, -8, 5, 28, 12, -15, -69, 40, -6, -37, 69, 11, -4, -3,
			-78, 67, 0, -1, 10, -81, 75, -4, 4, -4, -76, 86, -23, 17, -6, -72, 76, -85, 69, 8, 5, -8, -11, -55, 16, -12, 11, 11, -17, 0, -12, 8, 16, -12, -6, 15, -13, 0, -20, 18, 0, -3, 2, -13, -3, 10, 12, -25, 9, -1, -7, 12, 0, -4, 12, -15, 14, -49, 36,
			-8, 12, -8, -3, -2, -12, 12, 0, -5, -2, -14, -3, 9, -6 };

	/**
	 * Combined with bit masks, shifts and offsets to compute decodeString arguments, so changing
	 * it shifts every string decoded through those expressions.
	 */
	private static int maskValue = 191;

	@Inject
	public Analytics mAnalytics;
	@Inject
	public HerdManager mHerdManager;
	@Inject
	public LocalBroadcastManager mLocalBroadcastManager;
	@Inject
	public ProfileManager mProfileManager;
	@Inject
	public TeldaNex mTeldaNex;

	private Listeners.Listener networkListener;
	/**
	 * Holds the name that selectHerdAndRefresh stores when no matching herd is found; the static
	 * accessors can also read and write it.
	 */
	private String currentHerdName;

	/**
	 * The main fragment manager
	 */
	private FragmentManager fragmentManager;

	private SlidingTabLayout tabLayout;
	private ViewPager viewPager;
	private Yak currentYak;
	private Listeners networkMonitor;
	private MainActivityAdapter pagerAdapter;
	/**
	 * selectTab and selectPageTab set this before each page change, and isSuppressPageScroll
	 * reports it; selectPageTab always clears it.
	 */
	private boolean suppressPageScroll = false;
	/**
	 * Created once per instance and registered with the local broadcast manager only between
	 * onStart and onStop.
	 */
	private BroadcastReceiver localReceiver = new MainActivityReceiver(this);

	// Static accessors for the activity's state and actions.

	public static void accessUpdateUnreadBadges(MainActivity activity) {
		activity.updateUnreadBadges();
	}

	public static Yak getCurrentYak(MainActivity activity) {
		return activity.currentYak;
	}

	/**
	 * The setters return the value they store, so a caller can assign it and use it in one
	 * expression; these accessors let classes outside the activity reach its private state and
	 * methods.
	 */
	public static Yak setCurrentYak(MainActivity activity, Yak yak) {
		activity.currentYak = yak;
		return yak;
	}

	public static void accessRouteByProfileState(MainActivity activity) {
		activity.routeByProfileState();
	}

	public static void accessSelectPageTab(MainActivity activity, int i) {
		activity.selectPageTab(i);
	}

	public static void accessSelectTab(MainActivity activity, int i, boolean z) {
		activity.selectTab(i, z);
	}

	public static void accessOpenHerdByName(MainActivity activity, String str) {
		activity.openHerdByName(str);
	}

	public static boolean setSuppressPageScroll(MainActivity activity, boolean z) {
		activity.suppressPageScroll = z;
		return z;
	}

	public static String setCurrentHerdName(MainActivity activity, String str) {
		activity.currentHerdName = str;
		return str;
	}

	public static void accessUpdateHerdTab(MainActivity activity) {
		activity.updateHerdTab();
	}

	public static void accessSetProfileBadge(MainActivity activity, int i) {
		activity.setProfileBadge(i);
	}

	public static String getCurrentHerdName(MainActivity activity) {
		return activity.currentHerdName;
	}

	public static SlidingTabLayout getTabLayout(MainActivity activity) {
		return activity.tabLayout;
	}

	public static boolean isSuppressPageScroll(MainActivity activity) {
		return activity.suppressPageScroll;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must run before anything below reads the injected managers, starting with
		// initAnalytics.
		getSession().inject(this);

		fragmentManager = getSupportFragmentManager();
		networkMonitor = Listeners.getInstance((Context) this);
		networkListener = new MainCallback(this);
		initAnalytics();

		// True only when there is no saved state, that is on a fresh launch. Only then are the
		// pager fragments pre-added, because on recreation the fragment manager restores the
		// earlier fragments with their tags.
		boolean recreating = savedInstanceState == null;
		setupViews(recreating);
		// Must run after setupViews, which assigns tabLayout.
		setupPageListener();

		byte composeKey = encodedBytes[243];
		// When this boolean launch extra is set (it defaults to false), the status update screen
		// opens under request code 99, and onActivityResult handles its result.
		if (getIntent().getBooleanExtra(decodeString(composeKey, (short) (composeKey | 0xe8), encodedBytes[89]), false)) {
			startActivityForResult(new UpdateStatusActivity.IntentBuilder().setStatusText(getString(R.string.update_status_title))
					.setAnonymous(false).build(this), 99);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both onCreate and startStatusUpdate use request code 99; every other code, including
		// 1092 from startHandleCreation, goes to the base class.
		switch (requestCode) {
			case 99:
				if (resultCode == Activity.RESULT_OK) {
					String userId = null;
					if (data != null) {
						// The value is read from the result extras; when data is null or the extra
						// is empty, the profile token is used instead.
						userId = data.getStringExtra(decodeString(encodedBytes[243], encodedBytes[0], encodedBytes[89]));
					}
					if (TextUtils.isEmpty(userId)) {
						userId = mProfileManager.getToken();
					}
					Intent userSearchIntent = new Intent(decodeString(encodedBytes[265],
							(short) (maskValue & 0x3d8), encodedBytes[89]));
					// The broadcast carries the value under the same decoded key it was read from.
					userSearchIntent.putExtra(decodeString(encodedBytes[243], encodedBytes[0], encodedBytes[89]), userId);
					mLocalBroadcastManager.sendBroadcast(userSearchIntent);
				}
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

	private void initAnalytics() {
		// The launch is tracked on every onCreate, but identify runs once, because the preference
		// flag is set right after it and later launches skip the call.
		this.mAnalytics.trackLaunch();
		if (!this.mYakkerPrefs.isAnalyticsIdentified()) {
			this.mAnalytics.identify(this.mYakkerPrefs.getRawString());
			this.mYakkerPrefs.setAnalyticsIdentified(true);
		}
	}

	private void setupViews(boolean primaryAccountActive) {
		setContentView(R.layout.activity_main);
		TeldaNexMainToolbar toolbar = (TeldaNexMainToolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(null);
			// The drawer click listener is attached only when an action bar exists.
			toolbar.setDrawerPixelClick(new MainActivityClickListener(this));
		}
		this.viewPager = (ViewPager) findViewById(R.id.view_pager);
		// With five pages, keeping four pages on each side of the current one means the pager
		// never destroys a page fragment while the user swipes.
		this.viewPager.setOffscreenPageLimit(4);
		if (primaryAccountActive) {
			readFlagExtra();
		}
		this.tabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
		setupPager(isSessionActive());
	}

	// Adds the five pager fragments up front and detaches them right away.
	private void readFlagExtra() {
		// Each fragment is added under the adapter's tag for its position and detached at once, so
		// it exists in the fragment manager without being shown; a position whose fragment or tag
		// is null is skipped.
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();
		for (int i = 0; i < 5; i++) {
			Fragment fragment = MainActivityAdapter.createFragment(i);
			String fragmentTag = MainActivityAdapter.getFragmentTag(i);
			if (fragment != null && fragmentTag != null) {
				transaction.add(this.viewPager.getId(), fragment, fragmentTag);
				transaction.detach(fragment);
			}
		}
		transaction.commit();
	}

	private void setupPager(boolean hasUserId) {
		// Rebuilding is skipped when an adapter exists and already matches the requested
		// profile-tab state; otherwise a new adapter replaces the old one and the tabs are rebound
		// to the pager.
		if (this.pagerAdapter != null && this.pagerAdapter.isShowProfileTab() == hasUserId) {
			return;
		}
		this.viewPager.setAdapter(this.pagerAdapter = new MainActivityAdapter(this.fragmentManager, hasUserId));
		this.tabLayout.setTabResources(new int[] { 2130903237, 2130903236, 2130903236, 2130903236, 2130903236 });
		this.tabLayout.setViewPager(this.viewPager);
	}

	private void setupPageListener() {
		this.tabLayout.setOnPageChangeListener(new PageChangeHandler(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		YakkerLocationTracker.getInstance().connectClient();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The filter takes three decoded actions; the receiver is unregistered in onStop, so it
		// gets no broadcasts sent between a stop and the next start.
		IntentFilter filter = new IntentFilter();
		byte b = (byte) (maskValue & 0x55);
		filter.addAction(decodeString(b, (short) (b | 0x62), encodedBytes[89]));
		byte b1 = (byte) (maskValue & 0x55);
		filter.addAction(decodeString(b1, (short) (b1 << 2), (short) -encodedBytes[56]));
		filter.addAction(decodeString((byte) -encodedBytes[130], 278, (short) -encodedBytes[146]));
		this.mLocalBroadcastManager.registerReceiver(this.localReceiver, filter);
		this.networkMonitor.register(this.networkListener);

		// Because handleIntent replaces the stored intent with an empty one, a start that follows
		// onNewIntent does not route the same intent twice.
		handleIntent();
		if (SessionStore.getInstance().isExpired()) {
			SessionStore.getInstance().notifyListeners();
		}
		// The profile-tab flag is updated from the session on every start, not only when
		// setupPager runs at creation.
		this.pagerAdapter.setShowProfileTab(isSessionActive());
		refreshMainState();

		layerSyncListener = new MainSyncListener(this);
		getLayerClient().registerSyncListener(layerSyncListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The new intent must be stored before handleIntent runs, because handleIntent reads it
		// through getIntent.
		setIntent(intent);
		handleIntent();
	}

	@Override
	@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		this.mLocalBroadcastManager.unregisterReceiver(this.localReceiver);
		this.networkMonitor.unregister(this.networkListener);
		// The static listener is unregistered and cleared, so the next onStart registers a fresh
		// one.
		getLayerClient().unregisterSyncListener(layerSyncListener);
		layerSyncListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public BaseFragment getCurrentFragment() {
		// Returns the fragment at the pager's current position; if findFragment returns null, the
		// cast also yields null.
		return (BaseFragment) this.pagerAdapter.findFragment(this.viewPager.getCurrentItem());
	}

	public Fragment getFragment(int position) {
		return this.pagerAdapter.findFragment(position);
	}

	private void setTabBadgeCount(int tabIndex, int count) {
		// A count of zero or less becomes the empty string, which setTabBadge treats as hide; for
		// example, 3 shows "3" and 0 hides the badge.
		String str = "";
		if (0 < count) {
			str = String.valueOf(count);
		}
		setTabBadge(tabIndex, str);
	}

	public void setTabBadge(int tabIndex, String str) {
		// The adapter maps a tab number to its pager position; -2 means the tab has no position in
		// the current adapter, and the method then changes nothing.
		int adaptedTabIndex = this.pagerAdapter.adjustPosition(tabIndex);
		if (-2 == adaptedTabIndex) {
			return;
		}
		TextView badge = this.tabLayout.getBadgeView(adaptedTabIndex);
		if (null == badge) {
			return;
		}
		// Empty or null text hides the badge and also clears it, so an old number is not shown
		// when the badge becomes visible again.
		if (TextUtils.isEmpty(str)) {
			badge.setVisibility(View.GONE);
			badge.setText("");
			return;
		}
		badge.setText(String.valueOf(str));
		badge.setVisibility(View.VISIBLE);
	}

	private void handleIntent() {
		Intent intent = getIntent();
		// The stored intent is replaced before any routing, so every path below consumes it. A
		// later call sees the empty intent, gets past the null check, finds no data or extras and
		// returns.
		setIntent(new Intent());

		// While this flag is set, verification starts and the incoming intent is dropped without
		// routing.
		if (this.mYakkerPrefs.isEleventhFlag()) {
			startActivity(new VerificationActivity.IntentBuilder().setRequired(true).build(this));
			return;
		}
		if (intent == null) {
			return;
		}
		this.networkMonitor.restore(this);
		this.mTeldaNex.setBadgeCount(0);
		Uri uri = intent.getData();

		// For the first scheme, each case matches the host's hash code and then confirms with
		// equals, so an unknown host or a hash collision leaves target at -1.
		if (uri != null && uri.getScheme().equals(decodeString(encodedBytes[99], encodedBytes[236], (short) 89))) {
			this.mTeldaNex.setBadgeCount(0);
			String host = uri.getHost();
			int target = -1;
			switch (host.hashCode()) {
				case -1224577496:
					if (host.equals(decodeString(encodedBytes[99], (short) (maskValue & 0x6a), (short) -encodedBytes[146]))) {
						target = 3;
					}
					break;
				case -892481550:
					if (host.equals(decodeString(encodedBytes[99], 65, (short) 83))) {
						target = 5;
					}
					break;
				case -819951495:
					if (host.equals(decodeString(encodedBytes[99], (short) (encodedBytes[226] + 1), encodedBytes[241]))) {
						target = 2;
					}
					break;
				case -309425751:
					if (host.equals(decodeString(encodedBytes[212], encodedBytes[57], (short) 80))) {
						target = 4;
					}
					break;
				case -203614157:
					if (host.equals(decodeString((byte) -encodedBytes[130], 267, encodedBytes[246]))) {
						target = 6;
					}
					break;
				case 119395:
					if (host.equals(decodeString(encodedBytes[89], 82, (short) 89))) {
						target = 7;
					}
					break;
				case 3436891: {
					byte b = (byte) (maskValue & 0x60);
					short s = (short) (b | 0x54);
					if (host.equals(decodeString(b, s, (short) (s & 0x1d8)))) {
						target = 1;
					}
					break;
				}
				case 738950403:
					if (host.equals(decodeString(encodedBytes[212], encodedBytes[7], encodedBytes[147]))) {
						target = 8;
					}
					break;
				case 951526432:
					if (host.equals(decodeString(encodedBytes[212], (short) (maskValue & 0x3f9), encodedBytes[147]))) {
						target = 0;
					}
					break;
				default:
					break;
			}
			switch (target) {
				// Every target returns here except 8 and -1, which fall on to the scheme and
				// extras checks below.
				case 0:
					openContactUs(uri.getPath());
					return;
				case 1:
					handleUrlRequest(new UriFirstSegment(uri));
					return;
				case 2:
					startHandleCreation(uri.getPath());
					return;
				case 3:
					startVerification(uri.getPath());
					return;
				case 4: {
					String path = uri.getPath();
					// An empty path, or one equal to the fragment that openProfile removes,
					// selects the user's own profile tab 4; any other path opens that profile.
					if (TextUtils.isEmpty(path)) {
						selectPageTab(4);
						return;
					}
					byte b = (byte) -encodedBytes[12];
					if (path.equals(decodeString(b, (short) (b | 0xc), encodedBytes[265]))) {
						selectPageTab(4);
					} else {
						openProfile(path);
					}
					return;
				}
				case 5:
					showRulesDialog();
					return;
				case 6:
					// Makes the same choice as extras type 4012: the search screen when the first
					// flag is set, otherwise tab 1.
					if (this.mYakkerPrefs.isFirstFlag()) {
						openPeepDiscoSearch();
					} else {
						selectTab(1, true);
					}
					return;
				case 7: {
					if (intent.getExtras() == null) {
						return;
					}
					Bundle extras = intent.getExtras();
					// The message id extra defaults to empty and uses the same key as the second
					// scheme and extras type 4000; the last path segment becomes the first id.
					String messageId = extras.getString(decodeString(encodedBytes[89], 80, encodedBytes[236]), "");
					createConversation(uri.getLastPathSegment(), messageId, extras);
					return;
				}
				case 8:
					// This case only breaks, so after the home tab is chosen, an intent with
					// extras also goes through the type switch below.
					forwardToHomeFragment(new UriPathParser(uri));
					break;
				default:
					break;
			}
		}

		// The second scheme accepts two hosts, and both lead to the same conversation request as
		// target 7.
		if (uri != null && uri.getScheme().equals(decodeString((byte) (maskValue & 0x5f), encodedBytes[86],
				(short) -encodedBytes[146]))) {
			String host = uri.getHost();
			int target = -1;
			switch (host.hashCode()) {
				case -1880829838:
					if (host.equals(decodeString((byte) (maskValue & 0x56), (short) (maskValue & 0x3ec),
							(short) (encodedBytes[241] + 1)))) {
						target = 0;
					}
					break;
				case 162019872:
					if (host.equals(decodeString(encodedBytes[1], (short) (maskValue & 0x3c5),
							(short) (encodedBytes[241] + 1)))) {
						target = 1;
					}
					break;
				default:
					break;
			}
			switch (target) {
				case 0:
				case 1: {
					if (intent.getExtras() == null) {
						return;
					}
					Bundle extras = intent.getExtras();
					String messageId = extras.getString(decodeString(encodedBytes[89], 80, encodedBytes[236]), "");
					createConversation(uri.getLastPathSegment(), messageId, extras);
					return;
				}
				default:
					break;
			}
		}

		if (intent.getExtras() == null) {
			return;
		}
		Bundle extras = intent.getExtras();
		// A missing type reads as 0, matches no case and returns.
		switch (extras.getInt(decodeString(encodedBytes[99], encodedBytes[196], (short) 65), 0)) {
			case 4000: {
				String yakId = extras.getString(decodeString((byte) (maskValue & 0x5f), encodedBytes[16], (short) 89), "");
				int openMode = extras.getInt(decodeString((byte) (maskValue & 0x5f), 210, encodedBytes[147]), 1);
				// A blank yak id only shows the home tab. Open mode 1, which is also the default,
				// shows tab 0 and a progress dialog and then enqueues the message request with
				// YakDetailOpener holding the extras; any other mode only posts SelectTabRunnable
				// after 500 ms.
				if (AppStringUtils.isBlank(yakId)) {
					selectTab(0, true);
					return;
				}
				if (openMode == 1) {
					selectTab(0, true);
					showProgressDialog(getString(R.string.opening_yak), getString(R.string.please_wait));
					String messageId = extras.getString(decodeString(encodedBytes[89], 80, encodedBytes[236]), "");
					getNetworkBridge().createGetMessageRequest(yakId, messageId).enqueue(new YakDetailOpener(this, extras));
					return;
				}
				new Handler().postDelayed(new SelectTabRunnable(this), 500L);
				return;
			}
			case 4001:
				this.mLocalBroadcastManager.sendBroadcast(new Intent(decodeString((byte) (maskValue & 0x56),
						(short) -encodedBytes[213], encodedBytes[89])));
				return;
			case 4006:
				selectHerdAndRefresh(extras.getString(decodeString(encodedBytes[99], encodedBytes[11], (short) 80), ""));
				return;
			case 4007:
				new Handler().postDelayed(new SelectHomeTabRunnable(this), 500L);
				return;
			case 4009: {
				// Type 4009 starts the conversation screen with every extra copied over and then
				// continues into the tab handling of 4008.
				Intent conversationIntent = new Intent(this, ConversationActivity.class);
				conversationIntent.putExtras(intent.getExtras());
				startActivity(conversationIntent);
				// falls through to also show the messages tab
			}
			case 4008: {
				// Without an active session nothing more happens, even for 4009 after its activity
				// has started.
				if (!getAppState().getSessionInfo().active) {
					return;
				}
				selectTab(2, true);
				// The refresh reaches the tab 2 fragment only when it exists and is a
				// MessagesFragment.
				Fragment fragment = this.pagerAdapter.findFragment(2);
				if (fragment == null) {
					return;
				}
				if (fragment instanceof MessagesFragment) {
					MessagesFragment.dispatchRefreshState((MessagesFragment) fragment);
				}
				return;
			}
			case 4010: {
				String profileId = extras.getString(decodeString(encodedBytes[13], 289, (short) 80), "");
				// An empty id, or the user's own token, shows tab 4; any other id goes to
				// openProfile, which first removes the same path fragment as target 4.
				if (TextUtils.isEmpty(profileId)) {
					selectPageTab(4);
					return;
				}
				if (profileId.equals(mProfileManager.getToken())) {
					selectPageTab(4);
					return;
				}
				openProfile(profileId);
				return;
			}
			case 4011:
				showRulesDialog();
				return;
			case 4012:
				if (this.mYakkerPrefs.isFirstFlag()) {
					openPeepDiscoSearch();
				} else {
					selectTab(1, true);
				}
				return;
			default:
				return;
		}
	}

	private void openContactUs(String path) {
		openFragment(ContactUsFragment.newInstance(path));
	}

	private void handleUrlRequest(UriFirstSegment segment) {
		openHerdFromUri(segment);
	}

	private void selectHerdAndRefresh(@NonNull String str) {
		// A known herd opens its screen at once; otherwise the name is kept in currentHerdName and
		// the home fragment's loader 5 starts with no arguments.
		Herd herd = mHerdManager.findHerd(str);
		if (herd != null) {
			openHerdScreen(herd);
			return;
		}
		this.currentHerdName = str;
		Fragment fragment = this.pagerAdapter.findFragment(0);
		if (fragment == null) {
			return;
		}
		if (fragment instanceof HomeFragment) {
			LoaderHelper.initFragmentLoader((HomeFragment) fragment, 5, null);
		}
	}

	private void openHerdByName(@NonNull String str) {
		Herd herd = mHerdManager.findHerd(str);
		if (herd != null) {
			openHerdScreen(herd);
		} else {
			// An unknown name switches to tab 1 and logs a debug message instead of opening
			// anything.
			showHerdNotFoundError();
		}
	}

	private void openHerdScreen(Herd herd) {
		// Photo herds and other herds use different fragments, and both open through openFragment.
		if (herd.isPhotoHerd()) {
			openFragment(PhotoHerdFragment.newInstance(herd));
			return;
		}
		openFragment(HerdFragment.newInstance(herd));
	}

	private void openHerdFromUri(UriFirstSegment segment) {
		String herdName = segment.getFirstSegment();
		// An empty first segment shows tab 1 instead of a herd.
		if (TextUtils.isEmpty(herdName)) {
			selectTab(1, true);
		} else {
			openHerdByName(herdName);
		}
	}

	protected void showHerdNotFoundError() {
		selectTab(1, true);
		byte b = encodedBytes[36];
		AppLogger.logDebug(this, new Object[] { decodeString(b, (short) (b | 0xd6), encodedBytes[223]) });
	}

	private void startVerification(String str) {
		VerificationActivity.IntentBuilder verificationBuilder = new VerificationActivity.IntentBuilder();
		byte b = (byte) -encodedBytes[12];
		// Removes every occurrence of the fragment that handleIntent target 4 compares against and
		// passes what remains as the verification code.
		startActivity(verificationBuilder.setCode(str.replace(decodeString(b, (short) (b | 0xc), encodedBytes[265]), ""))
				.build(this));
	}

	private void startHandleCreation(String str) {
		byte b = (byte) -encodedBytes[12];
		// After the same fragment is removed, only one exact value starts handle creation under
		// request code 1092, which onActivityResult passes to the base class; any other path does
		// nothing.
		String replace = str.replace(decodeString(b, (short) (b | 0xc), encodedBytes[265]), "");
		int i = -1;
		switch (replace.hashCode()) {
			case -1352294148:
				if (replace.equals(decodeString(encodedBytes[99], (short) maskValue, encodedBytes[147]))) {
					i = 0;
				}
				break;
			default:
				break;
		}
		switch (i) {
			case 0:
				startActivityForResult(new HandleCreationActivity.IntentBuilder(this).withString(getString(R.string.handle_creation_title))
						.withText(getString(R.string.handle_creation_message)).build(), 1092);
				break;
			default:
				break;
		}
	}

	private void openProfile(String str) {
		byte b = (byte) -encodedBytes[12];
		openProfileUser(str.replace(decodeString(b, (short) (b | 0xc), encodedBytes[265]), ""));
	}

	private void openProfileUser(String str) {
		Bundle bundle = new Bundle();
		String key = decodeString((byte) (maskValue & 0x55), (short) (maskValue + 5), encodedBytes[89]);
		String user;
		// An empty id falls back to the user's own token, which the profile fragment then receives
		// under the decoded key.
		if (TextUtils.isEmpty(str)) {
			user = this.mProfileManager.getToken();
		} else {
			user = str;
		}
		bundle.putString(key, user);
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(bundle);
		openFragment(fragment);
	}

	private void showRulesDialog() {
		// Once the preference passes the limit of 3, the rules dialog is skipped and the anonymous
		// status update screen opens under request code 99.
		if (this.mYakkerPrefs.isAboveLimit(3)) {
			startStatusUpdate();
			return;
		}
		new RulesDialogFragment().showForActivity(this);
	}

	private void startStatusUpdate() {
		startActivityForResult(new UpdateStatusActivity.IntentBuilder().setStatusText(getString(R.string.handle_creation_title))
				.setAnonymous(true).build(this), 99);
	}

	private void openPeepDiscoSearch() {
		startActivity(new PeepDiscoSearchActivity.IntentBuilder().createIntent(this));
	}

	private void forwardToHomeFragment(UriPathParser parser) {
		// Selects the home tab with suppressPageScroll false; the parser goes to HomeFragment only
		// when its first segment is non-empty and fragment 0 is a HomeFragment.
		selectTab(0, false);
		if (!TextUtils.isEmpty(parser.getFirstSegment())) {
			Fragment fragment = this.pagerAdapter.findFragment(0);
			if (fragment instanceof HomeFragment) {
				((HomeFragment) fragment).setHerdSelection(parser);
			}
		}
	}

	private void createConversation(String str, String str2, Bundle bundle) {
		// ConversationCreateCallback handles the request's result, together with the original
		// extras.
		getNetworkBridge().createGetMessageRequest(str, str2).enqueue(new ConversationCreateCallback(this, bundle));
	}

	private void selectPageTab(int i) {
		// Has the same effect as selectTab(i, false).
		this.suppressPageScroll = false;
		this.viewPager.setCurrentItem(i, true);
	}

	private void selectTab(int i, boolean z) {
		// The flag is stored before the animated page change starts.
		this.suppressPageScroll = z;
		this.viewPager.setCurrentItem(i, true);
	}

	@Override
	protected boolean isBackFinishEnabled() {
		return false;
	}

	private boolean isSessionActive() {
		return getAppState().getSessionInfo().active;
	}

	private void refreshMainState() {
		// Refreshes the four badge tabs: the herd count on 1, unread conversations on 2, the
		// monitor's current page on 3 and the profile marker on 4, each passed through the
		// adapter's adjustPosition.
		updateHerdTab();
		updateUnreadBadges();
		updateNetworkState();
		routeByProfileState();
	}

	// Shows how many conversations have unread messages on the messages tab.
	private void updateUnreadBadges() {
		// Without an active session, or when the client is not both authenticated and connected,
		// the method returns and the previous badge stays as it was.
		if (!isSessionActive()) {
			return;
		}
		LayerClient layerClient = getLayerClient();
		if (!layerClient.isAuthenticated() || !layerClient.isConnected()) {
			return;
		}
		// Counts conversations that have unread messages rather than the messages themselves;
		// conversations with 5, 0 and 2 unread give 2.
		int total = 0;
		Iterator<Conversation> it = layerClient.getConversations().iterator();
		while (it.hasNext()) {
			Integer totalUnreadMessageCount = it.next().getTotalUnreadMessageCount();
			if (totalUnreadMessageCount != null && totalUnreadMessageCount.intValue() > 0) {
				total++;
			}
		}
		String str = null;
		// Counts from 1 to 99 show the number, a count above 99 shows a fixed decoded label, and 0
		// leaves str null, which setTabBadge hides.
		if (0 < total) {
			if (total <= 99) {
				str = String.valueOf(total);
			} else {
				str = decodeString((byte) -encodedBytes[12], 249, (short) 9647);
			}
		}
		setTabBadge(2, str);
	}

	private void updateHerdTab() {
		setHerdBadge(this.mHerdManager.getCount());
	}

	private void setHerdBadge(int i) {
		setTabBadgeCount(1, i);
	}

	private void updateNetworkState() {
		setProfileBadge(this.networkMonitor.getCurrentPage());
	}

	private void setProfileBadge(int i) {
		setTabBadgeCount(3, i);
	}

	private void routeByProfileState() {
		// The marker shows unless the profile is loaded and either a stored name exists or the
		// profile has been seen; an unloaded profile always shows it.
		boolean z = true;
		if (this.mProfileManager.isProfileLoaded()) {
			if (this.mProfileManager.hasStoredName() || this.mProfileManager.hasSeenProfile()) {
				z = false;
			}
		}
		updateProfileTab(z);
	}

	private void updateProfileTab(boolean z) {
		if (z) {
			setTabBadge(4, decodeString((byte) -encodedBytes[12], encodedBytes[57], encodedBytes[36]));
		} else {
			// The empty string hides the tab 4 badge.
			setTabBadge(4, "");
		}
	}

	@Override
	public void onPositive(BaseDialogFragment dialog) {
		String tag = dialog.getFragmentTag();
		int i = -1;
		// A matching tag sets the int preference to 3, opens the status update and returns without
		// calling the base class; every other tag goes to super.onPositive.
		switch (tag.hashCode()) {
			case -581510033: {
				byte b = encodedBytes[243];
				short s = (short) (maskValue >>> 2);
				if (tag.equals(decodeString(b, s, (short) (s + 3)))) {
					i = 0;
				}
				break;
			}
			default:
				break;
		}
		switch (i) {
			case 0:
				mYakkerPrefs.setIntValue(3);
				startStatusUpdate();
				return;
			default:
				break;
		}
		super.onPositive(dialog);
	}

	// Decodes a string from the encoded byte table.
	private static String decodeString(short startAt, int paraLength, short endAt) {
		// Builds a string of 36 - startAt characters. The first character is endAt + 32, and each
		// later one adds buffer[index] + 1 to the previous, with index starting at paraLength + 5.
		// For example, startAt 30 gives six characters from five reads, at paraLength + 5 through
		// paraLength + 9.
		int index = paraLength + 4;
		byte[] buffer = encodedBytes;
		// startAt must be below 36, and the last index read, paraLength + length + 3, must lie
		// inside the table; otherwise the array access throws.
		int length = 36 - startAt;
		char[] chars = new char[length];
		int last = length - 1;
		int value = endAt + 32;
		int position = -1;
		while (true) {
			position++;
			// The int is cast to char, so a running value outside the char range wraps.
			chars[position] = (char) value;
			if (position == last) {
				// Interning makes equal decoded strings share one instance.
				return new String(chars).intern();
			}
			index++;
			value = value + buffer[index] + 1;
		}
	}
}
