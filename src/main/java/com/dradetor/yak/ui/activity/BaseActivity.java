/*
 * Base screen for the app's activities, covering setup, session tracking, back handling,
 * transitions, progress and message dialogs, and dialog button routing. onCreate injects
 * dependencies, applies the locale and fixes window and orientation settings. onStart may begin a
 * tracking session, persists remote settings, connects the Layer client and registers a local
 * receiver that onStop unregisters. Back presses go to the current fragment first, then apply any
 * stored result before finishing with a slide animation. Returning intents whose action matches
 * one of two decoded strings restore or select an item in the current yak fragment, and
 * pendingFragmentTag keeps the same item id from being applied twice in a row.
 */
package com.dradetor.yak.ui.activity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.calroto.sdk.LayerClient;
import com.squareup.picasso.Picasso;
import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.fragment.BaseFragment;
import com.dradetor.yak.ui.fragment.BaseYakFragment;
import com.dradetor.yak.ui.view.navigation.DebugNavDrawer;

import unnamed.ActivityBroadcastReceiver;
import unnamed.AppComponent;
import unnamed.AppConfig3;
import unnamed.AppState;
import unnamed.BackPress;
import unnamed.DialogRouter;
import unnamed.FinishOnDismissListener;
import unnamed.FocusEditTextRunnable;
import com.dradetor.yak.layer.LayerManager.IdentityStore;
import javax.inject.Inject;
import unnamed.RemoteConfig2;
import unnamed.PermissionChecker;
import unnamed.SessionTracker;
import unnamed.AppStringUtils;
import unnamed.DeviceRegistrar;
import unnamed.PrefsStore;

public class BaseActivity extends AppCompatActivity implements BaseDialogFragment.Listener {
    /**
     * Table read only by decodeString. Single entries are also used as numeric arguments to its
     * calls, so changing any byte can alter every decoded string, not just one.
     */
    private static final byte[] encodedStrings = {80, -51, 110, 110, 5, -5, -2, -5, 1, 21, -14, 8, -15, 12, -7, 11, -41, 13, -1, -10, 7, 21, -37, 2, 11, 22, -19, -8, 4, -5, 10, -1, -13, 46, -37, 8, -11, -3, 8, -19, -15, 2, -7, 56, -52, 1, 12, 3, -9, -6, 11, 6, 2, -19, 11, -6, 1, 42, -37, 8, -11, -3, 8, -13, 10, -14, 3, 6, 5, 54, -69, 14, -15, 0, 11, -5, 7, -12, 69, -19, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, -17, 27, -1, -15, 19, -8, -3, -7, -12, 12, 14, -15, 0, 11, -5, 7, -12, -2, -17, 11, -13, 21, -19, 15, 24, -24, -15, 12, -7, 11, 13, -8, -2, -7, 17, -26, 6, 24, -10, 15, -2, -8, 10, -6, 2, 43, 3, -2, 6, 1, 5, 12, 3, -19, 15, -26, 6, 24, -10, 3, -2, 6, -14, -33, -5, 11, 3, -3, 6, 2, -19, 11, -6, 1, 28, -19, 2, -2, -4, -13, 17, 1, 24, -10, 34, -27, 16, -27, 29, -19, -8, -2, -7, 17, 31, -44, 3, 2, 39, -31, 0, 1, -12, 2, 0, 8, -9, -6, 1};
    /**
     * Added to 2 to form the start argument of one decode in handleLaunchIntent; nothing in this
     * class changes it.
     */
    private static int flowOffset = 70;
    @Inject
    public RemoteConfig2 mMendelManager;
    @Inject
    public PrefsStore mYakkerPrefs;
    @Inject
    public DeviceRegistrar mYakker;
    @Inject
    public LayerManager mLayerManager;
    @Inject
    public PermissionChecker mPermissions;
    @Inject
    public LocalBroadcastManager mLocalBroadcastManager;
    @Inject
    public NetworkBridge mNetworkBridge;

    /**
     * Taken from its singleton in onCreate; onPositive and onNegative forward dialog button
     * presses to it.
     */
    private DialogRouter dialogRouter;

    protected Toolbar toolbar;

    protected DebugNavDrawer navDrawer;
    /**
     * When false, onResume returns right after super and never builds the debug drawer; changed
     * through setCanResume.
     */
    protected boolean canResume = true;

    private AppConfig3 appConfig;
    /**
     * Last item id passed to the current yak fragment by handleLaunchIntent, used to skip an
     * identical id that arrives next.
     */
    private String pendingFragmentTag;
    private ProgressDialog progressDialog;
    /**
     * resultCode and pendingResultIntent are set together by setPendingResult, and onBackPressed
     * applies them only when the intent is non-null.
     */
    private int resultCode;
    private Intent pendingResultIntent;
    private View contentView;

    /**
     * Registered in onStart and unregistered in onStop, so it only hears broadcasts while the
     * activity is started.
     */
    private BroadcastReceiver broadcastReceiver = new ActivityBroadcastReceiver(this);

    /**
     * Returns the field set in onCreate, so it is null for an activity that has not yet been
     * created.
     */
    public static AppConfig3 getAppConfig(BaseActivity baseActivity) {
        return baseActivity.appConfig;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before any @Inject field is read; mYakker is used two lines below.
        getSession().inject(this);
        appConfig = AppConfig3.getInstance();
        dialogRouter = DialogRouter.getInstance();
        mYakker.updateLocale();

        // Let the window draw the system bar backgrounds on Lollipop+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        // Read from a boolean resource, so resource qualifiers can lock some configurations to
        // portrait and leave others free.
        if (getResources().getBoolean(R.bool.lock_portrait)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    protected AppComponent getSession() {
        return TeldaNex.getInstance().getAppComponent();
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Set only here, after onCreate, so getContentView returns null until then.
        contentView = findViewById(android.R.id.content);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A session starts only when the app reports this as the first or only started activity.
        // Its source is the string extra under a decoded key if present, otherwise a default
        // string resource.
        if (TeldaNex.getInstance().isOneActivityStarted() || TeldaNex.getInstance().isFirstActivityStarted()) {
            Bundle extras = getIntent().getExtras();
            if (extras != null && extras.containsKey(decodeString((short) 85, encodedStrings[114], encodedStrings[184]))) {
                SessionTracker.getInstance().startSession(getIntent().getExtras()
                        .getString(decodeString((short) 85, encodedStrings[114], encodedStrings[184])));
            } else {
                SessionTracker.getInstance().startSession(getString(R.string.session_source_default));
            }
        }
        if (mMendelManager.hasSettings()) {
            mMendelManager.persistSettings();
        }
        // Runs on every start, before the receiver is registered, so a client whose first start
        // only triggered authentication is connected on a later start.
        readFlagExtra();
        IntentFilter intentFilter = new IntentFilter();
        // The filter holds one decoded action, so the receiver gets only broadcasts with that
        // exact action.
        intentFilter.addAction(decodeString((short) encodedStrings[188], encodedStrings[135], (byte) (encodedStrings[114] + 1)));
        mLocalBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!canResume) {
            return;
        }
        // Built once per activity instance, on the first resume that canResume allows.
        if (navDrawer == null) {
            navDrawer = new DebugNavDrawer(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The session ends and settings refresh on every stop that leaves no started activity.
        if (TeldaNex.getInstance().hasNoStartedActivities()) {
            SessionTracker.getInstance().endSession();
            RemoteConfig2.getInstance().refresh(true);
        }
        // Balances the registration in onStart on every stop.
        mLocalBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    public NetworkBridge getNetworkBridge() {
        return mNetworkBridge;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super so the dialog window is closed while the activity still owns it.
        dismissProgressDialog();
        super.onDestroy();
    }

    public View getContentView() {
        return contentView;
    }

    public void setToolbarTitle(@StringRes int titleId) {
        setToolbarTitle(getString(titleId));
    }

    public void setToolbarTitle(String title) {
        setToolbarTitleAndSubtitle(title, null);
    }

    public void setToolbarTitleAndSubtitle(String title, String subtitle) {
        // The toolbar is looked up again on every call. In a layout without R.id.toolbar nothing
        // happens, and no support action bar is set either.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar == null) {
            return;
        }
        // A null or empty title becomes "". The subtitle is set only when non-empty, so passing
        // null leaves any earlier subtitle in place.
        applyToolbarTitle(TextUtils.isEmpty(title) ? "" : title);
        if (!TextUtils.isEmpty(subtitle)) {
            setToolbarSubtitle(subtitle);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow this enables arrives in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void hideToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens a system screen for this package.
     */
    public void openAppSettings() {
        Intent intent = new Intent();
        // Both the action and the URI prefix are decoded from the table; the data URI is that
        // prefix followed by this package name.
        intent.setAction(decodeString((short) 129, encodedStrings[114], encodedStrings[73]));
        intent.setData(Uri.parse(new StringBuilder()
                .append(decodeString((short) 63, (byte) -encodedStrings[48], (byte) -encodedStrings[22]))
                .append(getPackageName()).toString()));
        startActivity(intent);
    }

    /**
     * This and setToolbarSubtitle use the toolbar field directly, so it must already have been
     * found by setToolbarTitleAndSubtitle or hideToolbar.
     */
    public void applyToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setToolbarSubtitle(String subtitle) {
        toolbar.setSubtitle(subtitle);
    }

    public void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }

    public void finishWithNoResult() {
        finishWithResult(null);
    }

    /**
     * The result is RESULT_OK even with a null intent, so finishWithNoResult still reports
     * success.
     */
    public void finishWithResult(Intent intent) {
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home behaves like the back key, then still returns the superclass answer for the
                // item.
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBackPressed() {
        // Back is ignored once the activity is finishing or destroyed; isDestroyed needs API 17,
        // hence the version check.
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        BaseFragment fragment = getCurrentFragment();
        boolean handled = false;
        if (fragment != null) {
            // The fragment handles back first. The base getCurrentFragment returns null, so this
            // applies only in subclasses that override it.
            handled = BackPress.Delegate.dispatch(fragment);
        }
        if (handled) {
            return;
        }
        if (pendingResultIntent != null) {
            // The stored result is set just before super, which finishes the activity when nothing
            // else consumes back.
            setResult(resultCode, pendingResultIntent);
        }
        super.onBackPressed();
        // Subclasses that return false from isBackFinishEnabled skip the exit slide.
        if (!isBackFinishEnabled()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(0, R.anim.slide_out_right);
        }
    }

    public void openFragment(Fragment fragment) {
        // Only the fragment class and its arguments travel in the intent; PagerDetailActivity
        // creates a new instance, so other state on the given object is not carried over.
        startActivity(PagerDetailActivity.newIntent(this, fragment.getClass(), fragment.getArguments()));
    }

    public void openFragmentForResult(Fragment fragment, int requestCode) {
        startActivityForResult(PagerDetailActivity.newIntent(this, fragment.getClass(), fragment.getArguments()), requestCode);
    }

    @Override
    public void startActivity(Intent intent) {
        // Both start overrides add a slide-in transition on Lollipop and later, and openFragment
        // and openFragmentForResult go through them; startActivityForResultNoTransition calls
        // super directly to skip it.
        super.startActivity(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    public void startActivityForResultNoTransition(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes an item id from a returning intent to the current yak fragment.
     *
     * @return false if the intent could not be handled
     */
    private boolean handleLaunchIntent(Intent intent) {
        // Returns false and clears the pending id when there is no intent, no action, or the
        // current fragment is not a BaseYakFragment.
        if (intent == null || intent.getAction() == null || !(getCurrentFragment() instanceof BaseYakFragment)) {
            this.pendingFragmentTag = null;
            return false;
        }
        BaseYakFragment baseYakFragment = (BaseYakFragment) getCurrentFragment();
        String action = intent.getAction();
        int actionType = -1;
        // The hash picks a branch and equals against the decoded string confirms it, so an action
        // that only collides on hash stays at -1 and falls to default.
        switch (action.hashCode()) {
            case 190457293: {
                short start = (short) -encodedStrings[44];
                byte seed = (byte) (start & 0xef);
                if (action.equals(decodeString(start, seed, (byte) (seed - 1)))) {
                    actionType = 0;
                }
                break;
            }
            case 1584959496: {
                byte seed = encodedStrings[188];
                if (action.equals(decodeString((short) (flowOffset + 2), seed, (byte) (seed - 4)))) {
                    actionType = 1;
                }
                break;
            }
            default:
                break;
        }
        // Both branches return true even when they skip a repeat. A repeat clears the pending id,
        // so for ids A, A, A the first is applied and stored, the second clears, and the third is
        // applied again.
        switch (actionType) {
            case 0: {
                String stringExtra = intent.getStringExtra(decodeString((short) 188, encodedStrings[176], encodedStrings[135]));
                if (stringExtra == null || stringExtra.equals(this.pendingFragmentTag)) {
                    this.pendingFragmentTag = null;
                    return true;
                }
                // The three position values default to 0 when their extras are missing.
                baseYakFragment.restoreItemPosition(stringExtra,
                        intent.getIntExtra(decodeString((short) encodedStrings[43], encodedStrings[17], (byte) (encodedStrings[188] + 1)), 0),
                        intent.getIntExtra(decodeString((short) encodedStrings[135], encodedStrings[17], (byte) (encodedStrings[188] + 1)), 0),
                        intent.getIntExtra(decodeString((short) encodedStrings[73], encodedStrings[25], (byte) -encodedStrings[22]), 0));
                this.pendingFragmentTag = stringExtra;
                return true;
            }
            case 1: {
                String stringExtra = intent.getStringExtra(decodeString((short) (encodedStrings[9] - 1), encodedStrings[73], encodedStrings[114]));
                if (stringExtra == null || stringExtra.equals(this.pendingFragmentTag)) {
                    this.pendingFragmentTag = null;
                    return true;
                }
                // A blank but non-null id is not selected, yet it is still stored as pending.
                if (!AppStringUtils.isBlank(stringExtra)) {
                    baseYakFragment.selectItem(stringExtra);
                }
                this.pendingFragmentTag = stringExtra;
                return true;
            }
            default:
                this.pendingFragmentTag = null;
                return false;
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        // The enter transition is held while the fragment repositions for the returned item, then
        // released.
        supportPostponeEnterTransition();
        handleLaunchIntent(data);
        supportStartPostponedEnterTransition();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A handled intent also clears the pending id, so the next result with the same id is
        // applied. Unhandled intents go to super, which delivers results to fragments.
        if (handleLaunchIntent(data)) {
            this.pendingFragmentTag = null;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideKeyboard() {
        // The service name is decoded from the table. The keyboard is hidden using the root view's
        // window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                decodeString((short) 187, encodedStrings[176], (byte) -encodedStrings[153]));
        inputMethodManager.hideSoftInputFromWindow(
                findViewById(android.R.id.content).getRootView().getWindowToken(), 0);
    }

    protected void requestFocusDelayed(EditText editText) {
        // Posting to the main looper delays the focus until work already queued there has run, and
        // moves it to the UI thread.
        new Handler(Looper.getMainLooper()).post(new FocusEditTextRunnable(this, editText));
    }

    protected BaseFragment getCurrentFragment() {
        // The null default turns off fragment back dispatch and launch-intent handling until a
        // subclass overrides this.
        return null;
    }

    protected boolean isBackFinishEnabled() {
        return true;
    }

    public AppState getAppState() {
        return AppState.getInstance();
    }

    /**
     * Authenticates with Layer, or connects its client, when the prefs hold a value.
     */
    private void readFlagExtra() {
        // Stops when the prefs value is null or empty. An unauthenticated manager only starts
        // authentication on this call, and connect is called only when the client is neither
        // connected nor connecting.
        if (TextUtils.isEmpty(mYakkerPrefs.getRawString())) {
            return;
        }
        if (mLayerManager == null) {
            return;
        }
        if (!mLayerManager.isAuthenticated()) {
            mLayerManager.authenticateIfNeeded();
            return;
        }
        LayerClient client = mLayerManager.getClient();
        if (client == null) {
            return;
        }
        if (!client.isConnected() && !client.isConnecting()) {
            client.connect();
        }
    }

    /**
     * @return the current layer client
     */
    protected LayerClient getLayerClient() {
        // These three getters rely on injection having set mLayerManager, unlike readFlagExtra,
        // which checks it.
        return mLayerManager.getClient();
    }

    /**
     * @return current layer identity provider
     */
    protected IdentityStore getLayerProvider() {
        return mLayerManager.getIdentityStore();
    }

    /**
     * @return the `Picasso` instance held by the Layer manager
     */
    protected Picasso getPicasso() {
        return mLayerManager.getPicasso();
    }

    public void showProgressDialog(String title, String message) {
        showProgressDialog(title, message, false);
    }

    /**
     * A message shown while a request runs, in the progress dialog that its answer dismisses.
     */
    public void showMessage(String title, String message) {
        // Shown as a progress dialog that cannot be cancelled.
        showProgressDialog(title, message);
    }

    public void showProgressDialog(String title, String message, boolean canCancel) {
        // Any earlier dialog is dismissed first, so only one is tracked; it is indeterminate, and
        // canCancel decides whether back can cancel it.
        dismissProgressDialog();
        progressDialog = ProgressDialog.show(this, title, message, true, canCancel);
    }

    public void setProgressCancelable(boolean cancelable) {
        if (progressDialog != null) {
            // Affects only touches outside the dialog; back-key cancelling was fixed when it was
            // shown.
            progressDialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    public void setProgressDismissListener(DialogInterface.OnDismissListener listener) {
        // A listener set while no dialog exists is dropped, so call this after showProgressDialog.
        if (progressDialog == null) {
            return;
        }
        progressDialog.setOnDismissListener(listener);
    }

    public void dismissProgressDialog() {
        // The field is cleared even when the dialog had already stopped showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public ProgressDialog getProgressDialog() {
        return progressDialog;
    }

    /**
     * Shows a message with an OK button; with finishOnDismiss the activity closes when the message
     * goes away.
     */
    public void showMessageDialog(String title, String message, boolean finishOnDismiss) {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (finishOnDismiss) {
            // Any dismissal, whether by OK, back or an outside touch, finishes the activity.
            dialog.setOnDismissListener(new FinishOnDismissListener(this));
        }
        dialog.show();
    }

    /**
     * Closes the screen with RESULT_OK, handing the given intent back to the screen that started it.
     */
    public void restart(Intent intent) {
        // Same effect as finishWithResult: RESULT_OK plus the given intent, then finish.
        setResult(RESULT_OK, intent);
        finish();
    }

    public void sendLocalBroadcast(Intent intent) {
        // The broadcast stays inside the app process; this activity's receiver gets it only while
        // started and only for the filtered action.
        mLocalBroadcastManager.sendBroadcast(intent);
    }

    public void setPendingResult(int resultCode, Intent intent) {
        // Nothing is delivered here; onBackPressed uses these values later.
        this.resultCode = resultCode;
        pendingResultIntent = intent;
    }

    @Override
    @CallSuper
    public void onPositive(BaseDialogFragment dialogFragment) {
        String fragmentTag = dialogFragment.getFragmentTag();
        int dialogType = -1;
        // Two decoded tags are recognized: the first hands the dialog and this activity to the
        // router, the second marks the router's dialog dismissed; other tags do nothing.
        // Subclasses must call super to keep this routing.
        switch (fragmentTag.hashCode()) {
            case -791747448:
                if (fragmentTag.equals(decodeString((short) 153, encodedStrings[188], (byte) (encodedStrings[9] - 1)))) {
                    dialogType = 0;
                }
                break;
            case 1210703127:
                if (fragmentTag.equals(decodeString((short) 176, (byte) -encodedStrings[44], encodedStrings[9]))) {
                    dialogType = 1;
                }
                break;
            default:
                break;
        }
        switch (dialogType) {
            case 0:
                dialogRouter.onDialogConfirmed(dialogFragment, this);
                break;
            case 1:
                dialogRouter.markDismissed();
                break;
            default:
                break;
        }
    }

    @Override
    @CallSuper
    public void onNegative(BaseDialogFragment dialogFragment) {
        String fragmentTag = dialogFragment.getFragmentTag();
        // Only the second tag from onPositive reacts here, by marking the router's dialog
        // declined.
        if (fragmentTag.hashCode() == 1210703127
                && fragmentTag.equals(decodeString((short) 176, (byte) -encodedStrings[44], encodedStrings[9]))) {
            dialogRouter.markDeclined();
        }
    }

    /**
     * Decodes a string from the encoded table.
     */
    private static String decodeString(short start, short seed, short size) {
        // The output length is 45 minus size, so size must be below 45, or the first store fails
        // on an empty array. The first char is 121 minus seed, and each next one subtracts the
        // next table byte, starting at index 192 minus start. For size 42 the three chars are v, v
        // - t[i], v - t[i] - t[i+1]. The deprecated String(byte[], int) constructor puts each byte
        // in the low 8 bits of a char, and intern makes repeated decodes return one shared
        // instance.
        int length = 45 - size;
        int value = 121 - seed;
        int count = 0;
        int index = 192 - start;
        byte[] data = encodedStrings;
        byte[] out = new byte[length];
        if (data == null) {
            value = value - index;
            index++;
        }
        while (true) {
            out[count++] = (byte) value;
            if (count == length) {
                return new String(out, 0).intern();
            }
            value = value - data[index];
            index++;
        }
    }

    @Override
    @CallSuper
    public void onNeutral(BaseDialogFragment dialogFragment) {

    }

    /**
     * Empty hook as well; the base class does nothing when a dialog is dismissed.
     */
    @Override
    @CallSuper
    public void onDialogDismissed(BaseDialogFragment dialogFragment) {

    }
}
