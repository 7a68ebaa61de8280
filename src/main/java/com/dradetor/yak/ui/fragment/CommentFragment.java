/*
 * Shows one post and its replies in a pull-to-refresh list, with a composer for replying and menus
 * for reporting or deleting. setupViews puts the post at index 0 of the shared items list and
 * starts two loaders: id 1 fetches the post and id 2 fetches its replies. onLoadFinished passes
 * their results to applyLoadedYak and setComments, which rebuild items and the adapter. A reply
 * goes through onSend, which may open a verification or handle activity or a threat-check dialog
 * before sendComment enqueues the request; dialog answers come back through onPositive and
 * onNegative. finishWithResult copies the post's current title, votes, index and reply count into
 * the host activity's pending result.
 */
package com.dradetor.yak.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.data.loader.CommentLoader;
import com.dradetor.yak.data.loader.YakLoader;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.data.models.configuration.ThreatCheck;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.PhotoActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.adapter.YakDetailAdapter;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.DeleteYakDialogFragment;
import com.dradetor.yak.ui.dialog.RulesDialogFragment;
import com.dradetor.yak.ui.dialog.ThreatCheckDialogFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;
import com.dradetor.yak.ui.reporting.ReportingActivity;
import com.dradetor.yak.ui.view.PhotoLinkCardView;
import com.dradetor.yak.ui.view.RefreshListView;
import com.dradetor.yak.ui.view.TextComposer;
import com.dradetor.yak.ui.view.VoteView;
import com.dradetor.yak.ui.view.navigation.TeldaNexMainToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.CommentResultHandler;
import unnamed.CommentVoteListener;
import unnamed.CommentRefreshListener;
import unnamed.CommentPreDrawListener;
import unnamed.PostCommentCallback;
import unnamed.CommentLoadTask;
import unnamed.ScrollToCommentTask;
import unnamed.BlockYakCallback;
import unnamed.CommentReloadTask;
import unnamed.Analytics;
import unnamed.LoaderHelper;
import unnamed.AppStringUtils;
import unnamed.PostCommentRequest;
import unnamed.ScreenUtils;
import unnamed.ModerationRequest;
import javax.inject.Inject;
import unnamed.YakFlowManager;
import unnamed.SessionStore;
import unnamed.EventTracker;
import unnamed.EndpointConfig2;
import unnamed.ActivityResultHandler;
import unnamed.LoaderFactory;
import unnamed.Positioned;
import unnamed.DeviceRegistrar;

/**
 * Acts as the composer's listener, the loader callbacks for both loaders, and the adapter's
 * child-click listener. Each of these routes back into the shared items list and the selectedYak
 * and pending fields.
 */
public class CommentFragment extends BaseYakDetailFragment implements TextComposer.TextComposerListener, LoaderManager.LoaderCallbacks, Adapter.ChildItemClickListener
{
    /**
     * Table read only by decodeString. Every bundle key, intent action, extra name, dialog tag and
     * analytics name in this class is built from it, and several call sites also use its entries
     * as arguments.
     */
    private static final byte[] encodedBytes = { 56, 115, 84, 30, 4, -16, 7, -11, 4, 15, -36, 16, -22, 12, -36, -10, 4, -18, 12, 9, -11, -13, 36, -40, 5, -14, -6, 5, 8, -10, -9, 6, 5, 14, -24, -10, -6, -5, 14, -21, -2, 29, -30, 26, -22, -14, 1, -16, 2, -38, 6, 4, -17, 44, -40, 5, -14, -6, 5, 30, -47, 14, -9, -9, 5, -12, -9, -11, -13, -4, -10, 4, -18, 12, 31, -47, -1, -3, 5, -12, -9, 9, -13, 10, 1, -22, 26, -27, -6, 11, -18, 0, -16, 11, 19, -22, -15, 5, 10, -11, -5, -10, 14, -29, 3, 21, -13, -22, -14, 1, -16, 0, -5, 3, -2, 2, 9, 0, -22, 12, -29, 3, 21, -13, 10, -14, 1, -16, 45, -30, -14, -14, 19, -27, 3, 29, -24, -10, -11, 39, -27, -17, -3, 15, -9, -1, 0, -5, 3, -17, -23, -13, 10, 1, -22, 46, -40, 0, -1, -11, 36, -40, 5, -14, -6, 5, 30, -47, 14, -9, -9, 5, -12, -9, -11, -13, 38, -34, -13, 21, -13, 31, -30, 13, -30, 26, -22, -11, -5, -10, 14, 28, -47, 0, -1, 36, -34, -3, -2, -36, -18, 16, -11, -6, -4, -10, 4, -18, 12, 21, -27, -17, -3, 15, -9, -1, 48, -15, -1, -3, 5, -12, -9, -2 };
    /**
     * Used only as an operand when computing decodeString arguments. No code in this class assigns
     * it after initialization.
     */
    private static int seedValue = 108;
    @Inject
    public Analytics mAnalytics;
    @Inject
    public LoaderFactory mLoaderFactory;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public DeviceRegistrar mYakker;
    /**
     * The reply a context action or dialog targets. showDeleteDialog and handleFlag set it;
     * startReporting and onPositive read it.
     */
    private Yak selectedYak;
    /**
     * Its data is the items list, so any change to items needs a notify call before the screen
     * updates.
     */
    private YakDetailAdapter yakAdapter;
    private TextComposer composer;
    /**
     * Toolbar menu anchor captured in onCreateOptionsMenu and exposed through actionMenuViewOf.
     */
    private View actionMenuView;
    /**
     * Set by loadComments. When it is true, setComments schedules a delayed CommentLoadTask
     * instead of scrolling to the top.
     */
    private boolean refreshPending;
    private RefreshListView refreshList;
    /**
     * Backing rows for the adapter. When the list is not empty, index 0 is the post, followed by
     * replies, then optionally a "no replies" placeholder or an empty Yak used as the reply row.
     */
    private final ArrayList<Positioned> items;
    /**
     * Blocks double sends. onSend sets it before posting or showing the threat-check dialog.
     * onResume, loadComments, a failed length check, closed replies and a positive threat-check
     * answer clear it.
     */
    private boolean pending;
    /**
     * All delayed scroll and reload tasks go through this handler, so onPause can cancel them
     * together.
     */
    private Handler handler;
    /**
     * Makes sure the rules dialog is shown at most once until the user answers it.
     */
    private boolean rulesShown;
    /**
     * Receives every activity result through onActivityResult and is also notified in onResume.
     */
    private ActivityResultHandler activityResultHandler;
    VoteView.OnVoteClickListener voteListener;
    
    public CommentFragment() {
        // items starts empty; setupViews adds the post once the view exists.
        this.items = new ArrayList<Positioned>();
        this.pending = false;
        this.handler = new Handler();
        this.rulesShown = false;
        this.activityResultHandler = new CommentResultHandler(this);
        this.voteListener = new CommentVoteListener(this);
    }
    
    /**
     * This and the static accessors below let code holding a fragment instance reach its private
     * fields and methods.
     */
    public static void scrollToEnd(final CommentFragment fragment) {
        fragment.scrollToLastItem();
    }
    
    public static Handler handlerOf(final CommentFragment fragment) {
        return fragment.handler;
    }
    
    public static YakDetailAdapter adapterOf(final CommentFragment fragment) {
        return fragment.yakAdapter;
    }
    
    public static void broadcastText(final CommentFragment fragment, final String s) {
        fragment.returnWithText(s);
    }
    
    /**
     * Returns the value that was passed in, not the previous one.
     */
    public static boolean setPending(final CommentFragment fragment, final boolean pending) {
        fragment.pending = pending;
        return pending;
    }
    
    public static void publishResult(final CommentFragment fragment) {
        fragment.finishWithResult();
    }
    
    public static TextComposer composerOf(final CommentFragment fragment) {
        return fragment.composer;
    }
    
    public static View actionMenuViewOf(final CommentFragment fragment) {
        return fragment.actionMenuView;
    }
    
    public static RefreshListView refreshListOf(final CommentFragment fragment) {
        return fragment.refreshList;
    }
    
    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        // Injection has to happen here, before onViewCreated reads mAnalytics and the other
        // injected fields.
        this.getFragmentComponent().inject(this);
    }
    
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_comments, viewGroup, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        // When the source argument equals the "opened" source string, an open event is logged. Any
        // other source is logged as a view together with that source.
        if (!this.getStringArgument().equalsIgnoreCase(this.getString(R.string.yak_source_opened))) {
            this.mAnalytics.trackYakViewed(this.getYak(), this.getStringArgument());
        }
        else {
            this.mAnalytics.trackYakOpened(this.getYak());
        }
        // The refresh style is set after setupViews because updateRefreshStyle needs refreshList
        // to be assigned.
        setupViews(view, bundle);
        updateRefreshStyle();
    }
    
    private void setupViews(final View view, final Bundle bundle) {
        // Restores arguments after recreation: onSaveInstanceState copies them into the bundle,
        // and getYak returns null until they are back.
        if (bundle != null && this.getYak() == null) {
            this.setArguments(bundle);
        }
        this.setHasOptionsMenu(true);
        this.getBaseActivity().setToolbarTitle(this.readIntentText());
        this.composer = (TextComposer) view.findViewById(R.id.composer);
        this.refreshList = (RefreshListView) view.findViewById(R.id.refresh_list_view);
        this.composer.setTextComposerListener(this);
        this.refreshList.setOnRefreshListener(new CommentRefreshListener(this));
        // The same padding is applied to the refresh layout and to the top of the RecyclerView.
        // Turning clipToPadding off lets rows scroll into the padded area.
        final int padding = ScreenUtils.getLayoutDimension(this.getContext());
        this.refreshList.getRefreshLayout().setListPadding(padding);
        final RecyclerView recyclerView = this.refreshList.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
        recyclerView.setPadding(0, padding, 0, 0);
        recyclerView.setClipToPadding(false);
        this.yakAdapter = new YakDetailAdapter(this.getActivity(), this.getTracker().getNotificationSettings().enabled);
        this.yakAdapter.setOnVoteClickListener(this.voteListener);
        // The post is inserted before the null and blank-id checks below. If there is no post, a
        // null row goes in briefly before the activity finishes.
        this.items.add(0, this.getYak());
        this.yakAdapter.setData(this.items);
        this.refreshList.setAdapter(this.yakAdapter);
        // On API 21 and above, the activity's postponed enter transition is resumed right away if
        // layout is done. If layout is still pending, a pre-draw listener is registered instead.
        if (Build.VERSION.SDK_INT >= 21) {
            if (this.refreshList.isLayoutRequested()) {
                this.refreshList.getViewTreeObserver().addOnPreDrawListener(new CommentPreDrawListener(this));
            }
            else {
                this.getActivity().supportStartPostponedEnterTransition();
            }
        }
        this.yakAdapter.setShouldContextMenuShowOnSingleClick(true);
        this.yakAdapter.setOnChildItemClickListener(this);
        // The activity closes when there is no post or the post id is blank, because both loaders
        // need that id.
        if (this.getYak() == null) {
            this.getActivity().finish();
            return;
        }
        if (AppStringUtils.isBlank(this.getYak().yakId)) {
            this.getActivity().finish();
            return;
        }
        // When the flag argument is true, the composer gets focus and loading runs with
        // refreshPending set. setComments then posts a CommentLoadTask after 500 ms instead of
        // scrolling to the top.
        if (this.readFlagArgument()) {
            this.composer.focusInput();
            this.loadComments(true);
        }
        else {
            this.refreshComments();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Clears any send lock left over from before the fragment was paused.
        this.pending = false;
        // The composer is hidden when there is no post or replies are closed, so onSend can only
        // run from a visible composer.
        if (this.getYak() == null || !this.getYak().canReply) {
            this.composer.setVisibility(View.GONE);
        }
        else {
            this.composer.setVisibility(View.VISIBLE);
            String hint;
            // A custom hint from mMendel takes priority. Without one, the sync settings' replyHint
            // is used.
            if (!this.mMendel.hasCustomHint()) {
                hint = this.getTracker().getSyncSettings().replyHint;
            }
            else {
                hint = this.mMendel.getCommentHint();
            }
            this.composer.setHint(hint);
        }
        this.activityResultHandler.onResume();
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // A null token removes every pending callback and message, so delayed scroll tasks do not
        // run while the fragment is paused.
        this.handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    public void onSaveInstanceState(final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The arguments are copied in so setupViews can restore them if getYak comes back null
        // after recreation.
        bundle.putAll(this.getArguments());
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released here. scrollToLastItem, setAnonymous and setComments check
        // refreshList for null because of this.
        this.yakAdapter.setData(null);
        this.refreshList = null;
        this.composer = null;
    }
    
    private boolean isBlockedText(final String s) {
        // Returns false when isAboveLimit(2) is true and the session flag (default true) is false.
        // Otherwise the result depends only on whether some threat check matches the text.
        if (this.mYakkerPrefs.isAboveLimit(2) && !SessionStore.getInstance().getBoolean(decodeString(encodedBytes[24], encodedBytes[83], 77), decodeString((byte) -encodedBytes[34], encodedBytes[11], (short) (encodedBytes[11] | 0x6e)), true)) {
            return false;
        }
        return AppStringUtils.findMatchingThreatCheck(s) != null;
    }
    
    private boolean showDeleteDialog(final Yak selectedYak) {
        final DeleteYakDialogFragment deleteYakDialogFragment = new DeleteYakDialogFragment();
        deleteYakDialogFragment.setYak(selectedYak);
        // Returns true so the menu event counts as handled.
        deleteYakDialogFragment.showForFragment(this);
        // Kept so onPositive can act on this comment. A null yak means the dialog
        // targets the whole thread.
        this.selectedYak = selectedYak;
        return true;
    }
    
    private boolean handleFlag(final Yak selectedYak) {
        // The comment's body value is the key looked up under the reported setting. A hit shows a
        // toast instead of opening the report screen again.
        if (this.mYakker.containsSetting(decodeString((byte) (seedValue & 0xb0), encodedBytes[24], 170), selectedYak.body)) {
            Toast.makeText(this.getActivity(), this.getString(R.string.reply_already_reported), 0).show();
            return true;
        }
        // Has to be set before startReporting, which reads selectedYak instead of taking a
        // parameter.
        this.selectedYak = selectedYak;
        this.startReporting(selectedYak.isUnindexed());
        return true;
    }
    
    private boolean sendComment(final String s, final int n) {
        // If replies have closed since the composer was shown, pending is reset and the keyboard
        // is dismissed so the user can leave the screen. Returns false.
        if (!this.getYak().canReply) {
            Toast.makeText(this.getActivity(), R.string.replies_closed, 0).show();
            this.pending = false;
            this.hideSoftInput();
            this.composer.clearInputFocus();
            return false;
        }
        // Stores that the threat-check step has been seen, on every send that gets this far.
        this.mYakkerPrefs.putBooleanPref(this.getString(com.dradetor.yak.R.string.pref_key_threat_check_seen), true);
        this.hideSoftInput();
        this.composer.clearInputFocus();
        final NetworkBridge networkBridge = this.getNetworkBridge();
        final String messageId = this.getYak().yakId;
        // onNegative passes 1 after the user confirms a flagged text, which marks the request as
        // confirmed. onSend passes 0.
        final boolean confirmed = n == 1;
        final String threadToken = this.getYak().channel;
        // The handle is used only when the composer reports anonymous and the profile has a stored
        // name.
        final boolean useHandle = this.composer.isAnonymous() && this.mProfileManager.hasStoredName();
        final PostCommentRequest request = networkBridge.createPostCommentRequest(messageId, s, confirmed, threadToken, useHandle);
        // Minimum duration in milliseconds.
        request.setMinDuration(1500L);
        this.showMessage(this.getString(R.string.posting_reply), this.getString(R.string.please_wait));
        // PostCommentCallback receives the response and the fragment instance for any follow-up.
        request.enqueue(new PostCommentCallback(this));
        return true;
    }
    
    private boolean isTextValid() {
        // Reads the composer's text, not the string given to onSend. The trimmed length must be
        // between 2 and 200 inclusive; for example "  a " trims to 1 character and is rejected.
        final int length = this.composer.getText().trim().length();
        if (length < 2) {
            return false;
        }
        return length <= 200;
    }
    
    /**
     * Reload without the delayed follow-up task; refreshPending ends up false.
     */
    public void refreshComments() {
        this.loadComments(false);
    }
    
    public void loadComments(final boolean refreshPending) {
        this.refreshPending = refreshPending;
        this.pending = false;
        final Yak yak = this.getYak();
        if (yak != null) {
            // A blank id empties the list, including the post row, and starts no loaders.
            if (AppStringUtils.isBlank(this.getYak().yakId)) {
                this.items.clear();
                this.yakAdapter.notifyDataSetChanged();
                return;
            }
            // A size of 1 means only the post is shown, so a loading row is added while the
            // replies are fetched.
            if (this.items.size() == 1) {
                this.yakAdapter.addLoadingYak();
            }
            // Loader 1 takes the post id and an empty string. Loader 2 also takes the channel and
            // the canDelete2 flag. Both ids must match the cases in onCreateLoader and
            // onLoadFinished.
            LoaderHelper.initFragmentLoader(this, 1, new YakLoader.Builder(yak.yakId, "").getArgs());
            LoaderHelper.initFragmentLoader(this, 2, new CommentLoader.CommentArgsBuilder(yak.yakId).putString(yak.channel).putBoolean(yak.canDelete2).getArgs());
        }
        else {
            this.items.clear();
            this.yakAdapter.notifyDataSetChanged();
        }
    }
    
    private void applyLoadedYak(final Yak yak) {
        // A null load result keeps the current post, and that post is re-set and re-inserted.
        final Yak loaded = yak == null ? this.getYak() : yak;
        this.setYak(loaded);
        // Swaps out only row 0 and leaves any replies already loaded in place.
        if (!this.items.isEmpty()) {
            this.items.remove(0);
        }
        final Yak current = this.getYak();
        this.items.add(0, current);
        if (current.canReply) {
            this.yakAdapter.setThreadCanReply(true);
            final Positioned last = this.items.get(this.items.size() - 1);
            // Append the reply row unless the list already ends with it
            if (Yak.isValidKind(last.getPosition()) && !last.getTitle().equals(decodeString((byte) 73, encodedBytes[91], (short) encodedBytes[128]))) {
                this.items.add(new Yak());
            }
        }
        this.yakAdapter.notifyDataSetChanged();
    }
    
    private void setComments(final List<Yak> list) {
        this.items.clear();
        final Yak yak = this.getYak();
        this.items.add(yak);
        for (final Yak yak2 : list) {
            // Each reply inherits the post's style, theme, badge, channel and report permission.
            // canReply is forced to false so only the post opens replies.
            yak2.threadStyle = yak.threadStyle;
            yak2.threadTheme = yak.threadTheme;
            yak2.canReport = yak.canReport;
            yak2.canReply = false;
            yak2.channel = yak.channel;
            yak2.threadBadge = yak.threadBadge;
            this.items.add(yak2);
        }
        // Counted before any placeholder or reply row is added. For example, 4 replies give 5
        // items and a count of 4, and no replies gives 0.
        this.getYak().commentCount = this.items.size() - 1;
        // Only the post is left, so a "no replies" placeholder is added, using the city field for
        // its text.
        if (this.items.size() <= 1) {
            final Yak yak3 = new Yak();
            yak3.city = this.getString(R.string.no_replies_placeholder);
            yak3.isPlaceholder = true;
            this.items.add(yak3);
        }
        else if (yak.canReply) {
            this.yakAdapter.setThreadCanReply(true);
            this.items.add(new Yak());
        }
        this.yakAdapter.setData(this.items);
        this.yakAdapter.notifyDataSetChanged();
        // With the view destroyed, the result is still published to the host and no scrolling is
        // attempted.
        if (this.refreshList == null) {
            this.finishWithResult();
            return;
        }
        this.refreshList.setRefreshing(false);
        // No target comment in the arguments: either schedule the delayed load task (when
        // refreshPending) or scroll to the top. Both paths publish the result.
        if (AppStringUtils.isBlank(this.readArgumentText())) {
            if (this.refreshPending) {
                this.handler.postDelayed(new CommentLoadTask(this), 500L);
                this.finishWithResult();
            }
            else {
                this.refreshList.getRecyclerView().scrollToPosition(0);
                this.finishWithResult();
            }
            return;
        }
        // A target text is present, so the list scrolls to the matching reply before the result is
        // published.
        this.scrollToNewComment();
        this.finishWithResult();
    }
    
    private void showEmptyState() {
        // Skips the work once the fragment is detached, because getString and the adapter need a
        // live fragment.
        if (this.getActivity() != null && this.isAdded()) {
            // The post row is removed too, so the list shows only the placeholder.
            this.items.clear();
            final Yak yak = new Yak();
            yak.city = this.getString(R.string.no_replies_placeholder);
            yak.isPlaceholder = true;
            this.items.add(yak);
            this.yakAdapter.setData(this.items);
            this.yakAdapter.notifyDataSetChanged();
            this.refreshList.setRefreshing(false);
        }
    }
    
    private void scrollToNewComment() {
        final String argumentText = this.readArgumentText();
        // The argument is cleared right after reading it, so later loads do not scroll to the same
        // comment again.
        this.getArguments().putString(decodeString(encodedBytes[6], encodedBytes[31], 120), null);
        final Iterator<Positioned> iterator = this.items.iterator();
        int index;
        while (true) {
            // index is reset to -1 on each pass, so running off the end of the list without a
            // match leaves -1.
            index = -1;
            if (!iterator.hasNext()) {
                break;
            }
            final Positioned positioned = iterator.next();
            // The first reply of a valid kind whose body equals the target text is chosen.
            if (!Yak.isValidKind(positioned.getPosition()) || !((Yak) positioned).body.equals(argumentText)) {
                continue;
            }
            if (!this.items.contains(positioned)) {
                return;
            }
            // The value is one past the match, and the task below subtracts one again. A match at
            // position 3 stores 4 and scrolls to 3.
            index = this.items.indexOf(positioned) + 1;
            break;
        }
        if (index == -1) {
            return;
        }
        // Posted on handler after 500 ms, so onPause can cancel it.
        this.handler.postDelayed(new ScrollToCommentTask(this, index - 1), 500L);
    }
    
    private void postCommentForThread(final String s, final boolean b, final String s2) {
        // A null yak leaves the comment id null, so the request targets the whole thread.
        this.postComment(null, s, b, s2);
    }
    
    private void postComment(final Yak yak, final String s, final boolean b, final String s2) {
        // Always sends anonV2 as false.
        this.postCommentRequest(yak, s, b, false, s2);
    }
    
    private void postCommentRequest(final Yak yak, final String s, final boolean allowBlocked, final boolean anonV2, final String reason) {
        // The action string is turned into a ModerationAction. allowBlocked, the target yak and
        // anonV2 are handed to BlockYakCallback to handle the response.
        final ModerationRequest.ModerationAction fromValue = ModerationRequest.ModerationAction.fromValue(s);
        final NetworkBridge networkBridge = this.getNetworkBridge();
        final String messageId = this.getYak().yakId;
        String commentId;
        if (yak != null) {
            // The comment's body value is sent as the comment id; this is the same key handleFlag
            // checks.
            commentId = yak.body;
        }
        else {
            commentId = null;
        }
        networkBridge.createModerationRequest(fromValue, messageId, commentId, reason, anonV2).enqueue(new BlockYakCallback(this, allowBlocked, yak, anonV2));
    }
    
    private void startReporting(final boolean b) {
        // Needs selectedYak to be set. Unlike the menu report path, this one also passes the
        // comment body as the message. Request code 1231 returns through activityResultHandler.
        this.startActivityForResult(new ReportingActivity.Builder().setCancelOnTouchOutside(b).setTitle(this.selectedYak.yakId).setMessage(this.selectedYak.body).setCancelable(this.selectedYak.hasThumb()).createIntent(this.getActivity()), 1231);
    }
    
    protected void updateRefreshStyle() {
        // A custom style on the list wins. Otherwise: no active event uses style 1 with the
        // default image, an event without a custom image uses style 2, and an event with a custom
        // image uses style 1 with that image.
        if (!this.refreshList.hasCustomRefreshStyle()) {
            if (!EventTracker.getInstance().isEventActive()) {
                this.refreshList.setRefreshStyle(1);
                this.refreshList.setRefreshImage(R.drawable.ic_refresh_yak);
            }
            else if (!SessionStore.getInstance().hasCustomRefreshImage()) {
                this.refreshList.setRefreshStyle(2);
            }
            else {
                this.refreshList.setRefreshStyle(1);
                this.refreshList.setRefreshImage(EventTracker.getInstance().getRefreshImage(this.getContext()));
            }
        }
    }
    
    @Override
    public boolean onContextItemSelected(final MenuItem menuItem) {
        // The target reply is taken from the tag on the menu item's action view.
        final Yak yak = (Yak) menuItem.getActionView().getTag();
        switch (menuItem.getItemId()) {
            default: {
                return super.onContextItemSelected(menuItem);
            }
            case 2: {
                return this.handleFlag(yak);
            }
            case 1: {
                return this.showDeleteDialog(yak);
            }
        }
    }
    
    @Override
    public boolean onChildItemClick(final Adapter adapter, final BaseViewHolder holder, final View view, final int position, final View child) {
        switch (child.getId()) {
            case R.id.avatar:
            case R.id.handle: {
                final Yak yak = (Yak) adapter.getItem(position);
                final boolean isComment = yak.flagged;
                final YakFlowManager flowManager = YakFlowManager.getInstance();
                // The yak is only sent on when launchHandleCreation returns true. Unflagged yaks
                // go by id with auth; flagged ones go by body to the layer.
                if (flowManager.launchHandleCreation(this.getActivity(), this, 5005, yak)) {
                    if (!isComment) {
                        flowManager.sendYakWithAuth(this.getBaseActivity(), yak.yakId, yak.address, yak.location);
                    }
                    else {
                        flowManager.sendYakToLayer(this.getBaseActivity(), yak.body, yak.location, yak.address, null, null);
                    }
                }
                break;
            }
            case R.id.photo_link_card_view: {
                // Clicks on the card do nothing unless it is showing a photo. In that case the
                // event is logged, the photo screen opens with request code 123, and the click is
                // consumed.
                if (((PhotoLinkCardView) child).getState() != PhotoLinkCardView.State.PHOTO) {
                    break;
                }
                this.mAnalytics.trackYakEvent(decodeString((byte) 53, encodedBytes[24], 195), this.getYak());
                this.startActivityForResult(PhotoActivity.createIntent(this.getActivity(), this.getYak()), 123);
                return true;
            }
            case R.id.reply_action_label: {
                // The reply label moves focus to the composer and opens the keyboard, but the
                // click is not reported as consumed.
                this.composer.focusInput();
                this.showSoftInput();
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }
    
    @Override
    public void onActivityResult(final int n, final int n2, final Intent intent) {
        // Every result goes to the handler, including request codes 123, 1092, 1231 and 1241 that
        // this fragment starts.
        this.activityResultHandler.onActivityResult(n, n2, intent);
    }
    
    private void returnWithText(final String s) {
        final Intent intent = new Intent();
        intent.setAction(decodeString(encodedBytes[139], encodedBytes[19], 94));
        intent.putExtra(decodeString(encodedBytes[91], (byte) (encodedBytes[91] | 0x14), 175), s);
        // The text is sent as a local broadcast, so only receivers inside the app process get it.
        this.getBaseActivity().sendLocalBroadcast(intent);
    }
    
    private void finishWithResult() {
        final Intent intent = new Intent();
        intent.setAction(decodeString(encodedBytes[22], encodedBytes[19], (short) (encodedBytes[19] | 0x66)));
        // getYak must not be null here, because title, vote count, index and reply count are all
        // read from it.
        intent.putExtra(decodeString(encodedBytes[11], encodedBytes[46], (short) encodedBytes[53]), this.getYak().getTitle());
        intent.putExtra(decodeString(encodedBytes[183], encodedBytes[4], (short) (seedValue - 1)), this.getYak().voteCount);
        intent.putExtra(decodeString(encodedBytes[183], encodedBytes[4], (short) (encodedBytes[4] | 0x8a)), this.getYak().index);
        intent.putExtra(decodeString((byte) -encodedBytes[12], encodedBytes[6], 213), this.getYak().commentCount);
        // -1 equals Activity.RESULT_OK. The host activity keeps this as its pending result and it
        // is replaced on each call.
        this.getBaseActivity().setPendingResult(-1, intent);
    }
    
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // Cleared first so repeated calls do not stack menu items.
        menu.clear();
        menuInflater.inflate(R.menu.menu_comment, menu);
        // Visibility goes by item position: with no post both are hidden, on the user's own post
        // (matching handle) item 0 is hidden, on a reportable post item 1 is hidden, and otherwise
        // both are hidden.
        if (this.getYak() == null) {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }
        else if (this.getYak().handle.equals(this.mYakkerPrefs.getRawString())) {
            menu.getItem(0).setVisible(false);
        }
        else if (this.getYak().canReport) {
            menu.getItem(1).setVisible(false);
        }
        else {
            menu.getItem(0).setVisible(false);
            menu.getItem(1).setVisible(false);
        }
        // Keeps the toolbar's menu anchor for actionMenuViewOf. This needs the decor view to
        // contain a TeldaNexMainToolbar.
        this.actionMenuView = ((TeldaNexMainToolbar) this.findToolbarContainer(this.getActivity().getWindow().getDecorView())).getMenuAnchor();
    }
    
    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            default: {
                return super.onOptionsItemSelected(menuItem);
            }
            case R.id.comment_action_delete: {
                // A null yak makes the delete dialog and onPositive act on the whole thread.
                return this.showDeleteDialog((Yak) null);
            }
            case R.id.comment_action_report: {
                if (!this.getYak().canReport) {
                    Toast.makeText(this.getActivity(), R.string.yak_cannot_report, 0).show();
                    return true;
                }
                // The post id is checked against the reported setting, so the same post cannot be
                // reported twice from this device.
                if (DeviceRegistrar.getInstance().containsSetting(decodeString((byte) (seedValue & 0xb0), encodedBytes[48], (short) (encodedBytes[48] | 0x3d)), this.getYak().yakId)) {
                    Toast.makeText(this.getActivity(), R.string.yak_already_reported, 0).show();
                }
                else {
                    // Reports the post itself, so no message body is set, unlike startReporting.
                    this.startActivityForResult(new ReportingActivity.Builder().setCancelOnTouchOutside(this.getYak().isUnindexed()).setTitle(this.getYak().yakId).setCancelable(this.getYak().hasThumb()).createIntent(this.getActivity()), 1231);
                }
                return true;
            }
        }
    }
    
    private void showThreatCheckDialog(final ThreatCheck threatCheck) {
        final ThreatCheckDialogFragment threatCheckDialogFragment = new ThreatCheckDialogFragment();
        threatCheckDialogFragment.setThreatCheck(threatCheck);
        threatCheckDialogFragment.showForFragment(this);
    }
    
    private String readIntentText() {
        final Intent intent = this.getActivity().getIntent();
        // Falls back to the default title when there is no intent, no extras, or no title extra.
        if (intent == null) {
            return this.getString(R.string.comment_default_title);
        }
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return this.getString(R.string.comment_default_title);
        }
        return extras.getString(decodeString((byte) -encodedBytes[52], encodedBytes[6], (short) (encodedBytes[6] | 0x50)), this.getString(R.string.comment_default_title));
    }
    
    private String readArgumentText() {
        // Returns null when the key is missing; scrollToNewComment removes it after one use.
        return this.getArguments().getString(decodeString(encodedBytes[6], encodedBytes[31], 120), null);
    }
    
    private boolean readFlagArgument() {
        // False when there are no arguments or the key is missing, so loading runs without the
        // delayed task.
        if (this.getArguments() == null) {
            return false;
        }
        if (!this.getArguments().containsKey(decodeString(encodedBytes[31], (byte) (encodedBytes[105] - 1), (short) -encodedBytes[34]))) {
            return false;
        }
        return this.getArguments().getBoolean(decodeString(encodedBytes[31], (byte) (encodedBytes[105] - 1), (short) -encodedBytes[34]));
    }
    
    private int readCountArgument() {
        final Bundle arguments = this.getArguments();
        if (arguments == null) {
            // Defaults to 3 when there are no arguments or the key is missing.
            return 3;
        }
        return arguments.getInt(decodeString((byte) -encodedBytes[52], encodedBytes[83], (short) encodedBytes[91]), 3);
    }
    
    @Override
    public int getMode() {
        return this.readCountArgument();
    }
    
    @Override
    public boolean isEditable() {
        return false;
    }
    
    @Override
    public String getHint() {
        // A valid session gets the hint variant that mentions a handle.
        if (this.mProfileManager.isSessionValid()) {
            return this.getString(R.string.composer_hint_with_handle);
        }
        return this.getString(R.string.composer_hint);
    }
    
    @Override
    public void onSend(final String s) {
        // A length failure clears pending, so the next send attempt is not blocked.
        if (!this.isTextValid()) {
            this.pending = false;
            return;
        }
        if (!this.mProfileManager.isSessionValid()) {
            // Without a valid session and without the fifth flag, the user is sent to verification
            // (request 1241) and nothing is posted.
            if (!this.mYakkerPrefs.isFifthFlag()) {
                this.startActivityForResult(new VerificationActivity.IntentBuilder().withText(this.getString(R.string.reply_needs_handle)).build(this.getActivity()), 1241);
                return;
            }
            // Stops a second tap while a send or threat-check dialog is still in progress.
            if (this.pending) {
                return;
            }
            this.pending = true;
            final ThreatCheck threatCheck = AppStringUtils.findMatchingThreatCheck(s);
            // A matching threat check only stops the send when isBlockedText also agrees. pending
            // stays true until the dialog is answered.
            if (threatCheck != null && this.isBlockedText(s)) {
                this.showThreatCheckDialog(threatCheck);
                return;
            }
            this.sendComment(s, 0);
            return;
        }
        final HandleCreationActivity.IntentBuilder builder = new HandleCreationActivity.IntentBuilder(this.getActivity()).withString(this.getString(R.string.reply_needs_handle)).withText(this.getString(R.string.reply_needs_handle));
        // With a valid session this opens handle creation (request 1092). The label depends on
        // whether the post's position value is 6.
        if (this.getYak().getPosition() == 6) {
            builder.withLabel(this.getString(R.string.compose_photo_label));
        }
        else {
            builder.withLabel(this.getString(R.string.compose_label));
        }
        this.startActivityForResult(builder.build(), 1092);
    }
    
    @Override
    public boolean isValid(final boolean b) {
        if (!b) {
            return false;
        }
        // Rejected outright when isAboveLimit(3) is true. This is the same number onPositive
        // stores after the rules are accepted.
        if (this.mYakkerPrefs.isAboveLimit(3)) {
            return false;
        }
        // The rules dialog opens the first time through, and true is returned anyway so input can
        // continue behind it.
        if (!this.rulesShown) {
            this.rulesShown = true;
            new RulesDialogFragment().showForFragment(this);
        }
        return true;
    }
    
    @Override
    public void setAnonymous(final boolean b) {
        if (!b) {
            return;
        }
        // Skipped once the view is destroyed, because the reload task works on the list.
        if (this.refreshList == null) {
            return;
        }
        // Uses a fresh Handler, so onPause does not cancel this scroll.
        new Handler().postDelayed(new CommentReloadTask(this), 250L);
    }
    
    private void scrollToLastItem() {
        if (this.refreshList == null) {
            return;
        }
        if (this.refreshList.getRecyclerView() == null) {
            return;
        }
        if (this.yakAdapter == null) {
            return;
        }
        // An empty adapter gives -1 here, so no scroll is requested.
        if (this.yakAdapter.getItemCount() - 1 < 0) {
            return;
        }
        this.refreshList.getRecyclerView().smoothScrollToPosition(this.yakAdapter.getItemCount() - 1);
    }
    
    @Override
    public Loader onCreateLoader(final int n, final Bundle bundle) {
        // The ids match those passed to initFragmentLoader in loadComments. Any other id gets no
        // loader.
        switch (n) {
            case 1: {
                return this.mLoaderFactory.createYakLoader(this.getContext(), bundle);
            }
            case 2: {
                return this.mLoaderFactory.createCommentLoader(this.getContext(), bundle);
            }
            default: {
                return null;
            }
        }
    }
    
    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        // Results are dropped when this is not the active fragment.
        if (!this.isActiveFragment()) {
            return;
        }
        switch (loader.getId()) {
            case 1: {
                if (o != null) {
                    this.applyLoadedYak((Yak) o);
                    this.finishWithResult();
                    return;
                }
                // A failed post load keeps the current post if there is one. Only when no post
                // exists does the screen show a toast and close.
                if (this.getYak() != null) {
                    return;
                }
                Toast.makeText(this.getContext(), this.getString(R.string.yak_not_available), 0).show();
                this.getActivity().finish();
                return;
            }
            case 2: {
                // A null reply result replaces the whole list with the "no replies" placeholder.
                if (o == null) {
                    this.showEmptyState();
                }
                else {
                    this.setComments((List) o);
                }
                return;
            }
            default: {
                return;
            }
        }
    }
    
    public void updateYak(final Yak yak) {
        if (yak == null) {
            return;
        }
        // Only adapter row 0 is replaced and refreshed, and the result is published with the new
        // post data.
        this.yakAdapter.setDataAt(0, yak);
        this.yakAdapter.notifyItemChanged(0);
        this.setYak(yak);
        this.finishWithResult();
    }
    
    @Override
    public void onPositive(final BaseDialogFragment fragment) {
        final String tag = fragment.getFragmentTag();
        if (tag.equals(decodeString((byte) 53, encodedBytes[33], (short) encodedBytes[83]))) {
            // A dialog holding a yak means a single reply was chosen, so selectedYak is moderated
            // with allowBlocked true. Otherwise the thread-level action is sent.
            if (((DeleteYakDialogFragment) fragment).getYak() != null) {
                this.postComment(this.selectedYak, decodeString(encodedBytes[105], encodedBytes[13], 65), true, null);
                return;
            }
            this.postCommentForThread(decodeString(encodedBytes[105], encodedBytes[183], 200), true, null);
            return;
        }
        if (tag.equals(decodeString((byte) (encodedBytes[176] - 1), (byte) -encodedBytes[34], 146))) {
            // Confirming the dialog cancels the send: an enabled check logs false, and pending is
            // cleared so the user can edit and try again.
            if (((ThreatCheckDialogFragment) fragment).getThreatCheck().enabled) {
                this.mAnalytics.trackValueEvent(decodeString(encodedBytes[139], encodedBytes[4], (short) (encodedBytes[4] | 0x63)), Boolean.valueOf(false));
            }
            this.pending = false;
            return;
        }
        if (tag.equals(decodeString(encodedBytes[139], (byte) -encodedBytes[17], (short) encodedBytes[128]))) {
            // Accepting the rules clears rulesShown, stores 3, and puts focus back on the
            // composer.
            this.rulesShown = false;
            if (this.getView() != null) {
                this.getView().requestFocus();
            }
            this.mYakkerPrefs.setIntValue(3);
            this.composer.focusInput();
            return;
        }
        super.onPositive(fragment);
    }
    
    @Override
    public void onNegative(final BaseDialogFragment fragment) {
        final String tag = fragment.getFragmentTag();
        if (tag.equals(decodeString((byte) (encodedBytes[176] - 1), (byte) -encodedBytes[34], 146))) {
            final ThreatCheck threatCheck = ((ThreatCheckDialogFragment) fragment).getThreatCheck();
            // Declining the dialog sends the composer's current text as confirmed (n of 1) when
            // the check is enabled, then stores 2. This is the same number isBlockedText passes to
            // isAboveLimit.
            if (threatCheck.enabled) {
                this.sendComment(this.composer.getText(), 1);
                this.mYakkerPrefs.setIntValue(2);
            }
            this.mAnalytics.trackValueEvent(decodeString(encodedBytes[139], encodedBytes[4], (short) (encodedBytes[4] | 0x63)), Boolean.valueOf(threatCheck.enabled));
            return;
        }
        if (tag.equals(decodeString(encodedBytes[139], (byte) -encodedBytes[17], (short) encodedBytes[128]))) {
            // Declining the rules clears rulesShown so the dialog can appear again on the next
            // isValid call, and closes the keyboard.
            this.rulesShown = false;
            if (this.getView() != null) {
                this.getView().requestFocus();
            }
            this.hideSoftInput();
            return;
        }
        super.onNegative(fragment);
    }
    
    // Rebuilds a string from the encoded byte table: each next character is derived from the previous one and the table entry.
    private static String decodeString(final byte b, final byte b2, final int n) {
        // The string has b2 + 1 characters and reads b2 table entries starting at index n + 4. The
        // first character is 121 - b.
        final int length = b2 + 1;
        int index = n + 4;
        int value = 121 - b;
        final byte[] result = new byte[length];
        int position = 0;
        while (true) {
            // Each value is cut to a single byte before storing, so arithmetic below 0 or above
            // 127 wraps.
            result[position++] = (byte) value;
            if (position == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 turns each byte into a
                // char whose high byte is zero. The result is interned so equal keys share one
                // instance.
                return new String(result, 0).intern();
            }
            // Each next value is the previous value minus the current table entry minus 3.
            value = value - encodedBytes[index++] - 3;
        }
    }
    
    @Override
    public void onLoaderReset(final Loader loader) {
    }
}
