/*
 * Lets the user create or edit a handle, wiring an injected profile manager, prefs store and
 * analytics to a HandleCreationView and its HandleCreationPresenter. onCreate builds the view and
 * presenter, sets up the action bar and starts an availability check. It then either launches
 * verification for result or records the screen in analytics; the result comes back through
 * onActivityResult. onStart and onStop attach and detach an authentication listener, and extras
 * keys are rebuilt at run time by decodeString from a byte table. The nested IntentBuilder gathers
 * extras into a Bundle and puts them on an intent that starts this activity.
 */
package com.dradetor.yak.ui.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;

import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.R;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;

import unnamed.Analytics;
import unnamed.HandleCreationAuthListener;
import unnamed.HandleCreationPresenter;
import javax.inject.Inject;
import unnamed.PrefsStore;

public class HandleCreationActivity extends BaseActivity {
    /**
     * Both counters are rewritten modulo 128 in several methods, so once updated they stay within
     * 0..127; e.g. stateCounter 1 plus 73 gives 74 in stateIndex.
     */
    private static int stateCounter = 1;
    private static int stateIndex = 0;

    /**
     * Table read by decodeString: its parameters pick the first character, and the entries supply
     * the later characters.
     */
    private static final byte[] encodedKeys = {78, -112, -8, 61, 18, -10, 13, 13, -14, -10, 1, 12, 16, -26, 6, 11, -15, 13, 17, -24, 7, 4, 9, 42, -10, 9, 5, -36, 26, 14, -9, 9, -6, -17, 35, -17, 1, 3, 15, 1, -46, 38, -7, 12, 4, -7, -32, 45, -16, 7, 7, -7, 10, 7, 18, -10, 13, 13, -14, 3, -2, -8, 4, 4, -6, 27, -24, 7, 4, 9, 18, -10, 13, 13, -10, -1, -8, -1, 1, -1, 14, 14, -11, -3, 7, -2, -14, 3, 18, -10, 13, 13, -8, -16, 14, -8, -2, 4, -5, -1, 20, -10, 7, 0, 18, -5, -23, 11, 21, -10, 6, -8, -10, 18, -10, 13, 13, -15, 0, -11, 14, -13, 18, -13, 6, 6, -6, 25, -24, 7, 4, 9};

    private static int keySeed = 239;
    @Inject
    public PrefsStore mYakkerPrefs;
    @Inject
    public ProfileManager mProfileManager;

    private HandleCreationPresenter controller;
    /**
     * Holds a reference to this activity; onStart registers it and onStop unregisters it.
     */
    private LayerAuthenticationListener authenticationListener = new HandleCreationAuthListener(this);
    @Inject
    public Analytics mAnalytics;

    private HandleCreationView view;

    /**
     * Static accessor that hands out the private view to code holding an instance of this
     * activity.
     */
    public static HandleCreationView getView(HandleCreationActivity handleCreationActivity) {
        return handleCreationActivity.view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to run first, because mProfileManager, mYakkerPrefs and mAnalytics are
        // read below and would still be null otherwise.
        getSession().inject(this);

        view = (HandleCreationView) getLayoutInflater().inflate(R.layout.view_handle_creation, null);
        setContentView(view);
        controller = new HandleCreationPresenter(this, view);

        HandleCreationPresenter controller = this.controller;
        // A stored name means the user is editing an existing handle, so the edit title is tracked
        // instead of the create title.
        int titleRes = mProfileManager.hasStoredName() ? R.string.title_edit_handle : R.string.title_create_handle;
        controller.setTrackedHandle(getString(titleRes));
        view.setController(this.controller);
        view.setActivity(this);
        setSupportActionBar(view.getToolbar());
        // getSupportActionBar can return null, which is why both branches below are guarded.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // With the session flag set, up navigation is hidden and the title is cleared, in line
            // with onBackPressed ignoring back presses in the same case.
            if (hasSessionFlag()) {
                actionBar.setDisplayHomeAsUpEnabled(false);
                actionBar.setTitle(null);
            } else {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }

        // The availability check runs before the verification branch, so it happens whether or not
        // verification is launched.
        this.controller.checkHandleAvailability();

        // Without the prefs flag the user is sent through verification first
        if (!mYakkerPrefs.isFifthFlag()) {
            // Request code 1241 is matched in onActivityResult. The early return defers screen
            // tracking until verification reports success.
            Intent getVerificationIntent = new VerificationActivity.IntentBuilder().withFirstFlag(true).setRequired(hasSessionFlag()).withText(getTitleExtra()).build(this);
            startActivityForResult(getVerificationIntent, 1241);
            return;
        }
        this.mAnalytics.trackHandleScreen(getTitleExtra(), getSubtitleExtra());
    }


    @Override
    protected void onStart() {
        super.onStart();
        LayerManager manager = LayerManager.getPreferences();
        if (manager.isAuthenticated()) {
            int counter = stateCounter + 73;
            stateIndex = counter % 128;
            if (this.mProfileManager.hasStoredName()) {
                this.view.onHandleSaved();
                manager.getClient().registerAuthenticationListener(this.authenticationListener);
                return;
            }
        }
        if (this.mProfileManager.hasStoredName()) {
            int counter = stateIndex + 53;
            stateCounter = counter % 128;
            // Short-circuiting means authenticateIfNeeded is called only when no authentication
            // request is pending. The handle is marked saved only when that call also returns
            // false.
            if (!manager.isAuthRequested() && !manager.authenticateIfNeeded()) {
                this.view.onHandleSaved();
            }
        }
        manager.getClient().registerAuthenticationListener(this.authenticationListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Undoes the registration made in onStart, using the client returned by getLayerClient.
        getLayerClient().unregisterAuthenticationListener(authenticationListener);
    }

    private String getTitleExtra() {
        Bundle bundle;
        try {
            bundle = getIntent().getExtras();
        } catch (Exception e) {
            throw e;
        }
        // If there are no extras, or the key is missing, the create-handle title is used.
        return (bundle == null) ? getString(R.string.title_create_handle) : bundle.getString(decodeString((byte) encodedKeys[10], (byte) (-encodedKeys[60]), (byte) ((byte) (-encodedKeys[60]) | 0x29)), getString(R.string.title_create_handle));
    }

    @Nullable
    private String getSubtitleExtra() {
        Bundle bundle = getIntent().getExtras();
        // Returns null when there are no extras or when the key is absent.
        return (bundle == null) ? null : bundle.getString(decodeString(encodedKeys[10], encodedKeys[22], encodedKeys[127]), null);
    }

    public boolean hasFlagExtra() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        // Each flag reader passes different table-derived arguments, so each one looks up its own
        // extras key.
        if (bundle.getBoolean(decodeString(encodedKeys[10], encodedKeys[103], (byte) (encodedKeys[103] | 0x3b)))) {
            int counter = stateCounter + 53;
            stateIndex = counter % 128;
            return true;
        }
        return false;
    }

    public boolean readFlagExtra() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return false;
        } else {
            return extras.getBoolean(decodeString(encodedKeys[10], encodedKeys[37], encodedKeys[103]));
        }
    }

    public boolean hasSessionFlag() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return false;
        }
        if (bundle.getBoolean(decodeString(encodedKeys[10], encodedKeys[37], (byte) (keySeed & 381)))) {
            int counter = stateIndex + 1;
            stateCounter = counter % 128;
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // While the session flag is set, back presses are swallowed entirely, and nothing is
        // tracked.
        if (hasSessionFlag()) {
            return;
        }
        int counter = stateIndex + 99;
        stateCounter = counter % 128;
        super.onBackPressed();
        this.mAnalytics.trackBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1241:
                // -1 is Activity.RESULT_OK. Any other result, including cancellation, finishes
                // this activity, so the screen cannot be used without verification.
                if (resultCode == -1) {
                    mAnalytics.trackHandleScreen(getTitleExtra(), getSubtitleExtra());
                    return;
                }
                int counter = stateCounter + 123;
                stateIndex = counter % 128;

                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onDialogDismissed(BaseDialogFragment dialogFragment) {
        String tag = dialogFragment.getFragmentTag();
        int inlined = -1;
        // The hash switch narrows the candidates and equals confirms the match, so a tag that only
        // shares the hash still goes to the superclass.
        switch (tag.hashCode()) {
            case 1770098583:
                if (tag.equals(decodeString((byte) encodedKeys[103], (byte) encodedKeys[38], (short) 90))) {
                    inlined = 0;
                }
                break;
            default:
                break;
        }
        switch (inlined) {
            case 0:
                // Only the tag matched above is routed to the presenter, and every other dismissal
                // goes to the base activity.
                this.controller.handleDialogResult();
                return;
            default:
                super.onDialogDismissed(dialogFragment);
                return;
        }
    }

    @Override
    public void onNegative(BaseDialogFragment dialogFragment) {
        dialogFragment.getFragmentTag().hashCode();
        super.onNegative(dialogFragment);
    }

    // Rebuilds an obfuscated string from the delta-encoded table
    private static String decodeString(byte b, int i, short s) {
        // The output length is i + 17 characters. The first value is 67 - 2b, and each later value
        // adds the next table entry minus 1, starting at index 113 - s.
        int size = i + 17;
        int index = 0;
        int value = 67 - b * 2;
        byte[] bArr = encodedKeys;
        int position = 113 - s;
        byte[] decoded = new byte[size];
        int last = size - 1;
        if (bArr == null) {
            value = position + value - 1;
            position++;
        }
        while (true) {
            decoded[index] = (byte) value;
            if (index == last) {
                // The deprecated String(byte[], int) constructor with high byte 0 maps each byte
                // to a char in 0..255. intern returns the canonical instance.
                return new String(decoded, 0).intern();
            }
            index++;
            value = value + bArr[position] - 1;
            position++;
        }
    }


    /**
     * Accumulates extras in its own Bundle, then build attaches them to an intent whose target is
     * HandleCreationActivity.
     */
    public static class IntentBuilder {
        private static int stateA = 0;
        private static int stateB = 1;

        private static final byte[] encodedKeys = {58, -81, 75, -20, 8, -15, -15, 27, -5, -20, 8, -9, -2, -20, 9, 1, -9, 0, 12, -5, -20, 8, -15, -15, 8, -1, 6, -1, -3, -1, -16, -16, 9, 1, -9, 0, 12, -5, -20, 8, -15, -15, 6, 14, -16, 6, 0, -6, 3, -1, -22, 8, -9, -2, -20, 3, 21, -13, -23, 8, -8, 6, 8, -20, 8, -15, -15, 13, -2, 9, -16, 11, -20, 11, -8, -8, 4, -27, 22, -9, -6, -11};

        private static int seed = 66;


        /**
         * Values set by each with* call stay in this Bundle until build copies them onto the
         * intent with putExtras, so later calls overwrite earlier values under the same key.
         */
        Bundle extras = new Bundle();
        Intent intent;

        public IntentBuilder(Context context) {
            this.intent = new Intent(context, HandleCreationActivity.class);
        }

        public IntentBuilder withString(String str) {
            // Every setter rebuilds its own key through the nested decodeString and interns it
            // before storing the value.
            this.extras.putString(decodeString((byte) encodedKeys[17], (byte) ((byte) encodedKeys[17] | 7), (int) 17).intern(), str);
            return this;
        }

        public IntentBuilder withText(String str) {
            this.extras.putString(decodeString((byte) encodedKeys[17], encodedKeys[4], encodedKeys[17]).intern(), str);
            return this;
        }

        public IntentBuilder withLabel(String str) {
            this.extras.putString(decodeString((byte) encodedKeys[17], encodedKeys[17], (byte) (encodedKeys[17] | 0x23)).intern(), str);

            return this;
        }

        public IntentBuilder withFlag(boolean z) {
            this.extras.putBoolean(decodeString((byte) encodedKeys[17], (byte) encodedKeys[26], 60).intern(), z);

            return this;
        }

        public Intent build() {
            // Calling build more than once returns the same Intent instance with the current
            // extras merged in again.
            this.intent.putExtras(this.extras);
            return this.intent;
        }

        // Rebuilds an obfuscated string from the delta-encoded table
        private static String decodeString(byte b, short s, int i) {
            // Length is 26 - s. The first value is 2b + 65, and each later value subtracts the
            // next table entry and 3, reading from index i + 3.
            byte[] bArr = encodedKeys;
            int position = i + 3;
            int value = b * 2 + 65;
            int size = 26 - s;
            int index = 0;
            byte[] decoded = new byte[size];
            int last = size - 1;

            if (bArr == null) {
                int start = position;
                position++;
                value = value - start - 3;
            }

            while (true) {
                decoded[index] = (byte) value;
                if (index == last) {
                    // Uses the same high-byte-0 constructor as the outer decoder, but does not
                    // intern; the callers do that.
                    return new String(decoded, 0);
                }
                byte delta = bArr[position];
                index++;
                position++;
                value = value - delta - 3;
            }
        }
    }
}
