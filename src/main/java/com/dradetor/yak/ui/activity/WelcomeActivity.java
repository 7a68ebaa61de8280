/*
 * Shows a welcome screen with one action button; on API 23 and later, tapping it asks the system
 * for runtime permissions whose names are rebuilt at run time by decodeString. The permission
 * result callback sets three flags. onPostResume turns those flags into either an exit
 * confirmation dialog or a privacy dialog. The dialog callbacks ask again, open app settings or
 * finish the activity with a result code, so the screen closes only through finish calls in those
 * handlers, in the result callback or on older platforms.
 */
package com.dradetor.yak.ui.activity;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.ConfirmationDialogFragment;

import unnamed.Analytics;
import unnamed.AppComponent;
import javax.inject.Inject;
import unnamed.SessionStore;

public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Source bytes for decodeString, where the offset argument picks the start entry and each
     * further character adds an entry plus one to the previous character; single entries are also
     * read directly as seed, offset and length arguments.
     */
    private static final byte[] encodedStrings = {38, 125, -37, 70, 43, -2, -9, 2, 8, -6, -13, 18, -12, 5, -2, -43, 36, -9, 10, 2,
            -9, -34, 43, -18, 5, 5, -9, 8, 5, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65,
            18, 1, -1, 1, 13, -1, 11, -26, 2, 4, -10, 25, -20, 2, -13, -3, 18, -12, 5, -2, 12, -11, 13, -4, -7, -6, -55,
            65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 18, 1, -1, 1, 13, -1, 11, -29, 11, -15, 16, 0, -15, 25, -20, 2,
            -13, -3, 18, -12, 5, -2, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 40, -6,
            -10, 10, -16, 25, -27, 18, -5, -16, 12, -5, -14, 10, 18, -13, 0, -6, 2, -18, 5, -3, 12, -11, 13, -4, -7, -6,
            -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 35, -14, -5, 2, 26, -16, -9, 6, -2, -10, 25, -13, 0, -20,
            18, -16};

    /**
     * Stays null until appComponent.inject runs in onCreate, so setupViews and the click handler
     * depend on that order.
     */
    @Inject public Analytics mAnalytics;

    /**
     * Set when the first checked permission is still missing after a request; onPostResume then
     * shows the exit dialog, and this flag takes priority over mPermissionDenied.
     */
    private boolean mPermissionsHandled = false;
    /**
     * Set when the first permission is granted but the secondary one is not; onPostResume then
     * shows the privacy dialog.
     */
    private boolean mPermissionDenied = false;
    /**
     * Set when the first permission is missing and the platform reports no rationale should be
     * shown; onPositive then opens app settings instead of asking again.
     */
    private boolean mRationaleShown = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent;
        appComponent = getSession();
        // Injection has to come before initialize, otherwise mAnalytics is still null on the next
        // line.
        appComponent.inject(this);
        mAnalytics.initialize();
        setupViews();
    }

    public void setupViews() {
        setContentView(R.layout.welcome);

        mAnalytics.trackScreenView();

        // INVISIBLE keeps the button's space in the layout, while GONE on other views removes it.
        findViewById(R.id.welcome_button_sign_in).setVisibility(View.INVISIBLE);

        TextView desc = (TextView) findViewById(R.id.welcome_desc);
        desc.setText(R.string.welcome_desc_2);
        desc.setPadding(0, 0, 0, 0);
        desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        desc.setTypeface(null, Typeface.BOLD);

        findViewById(R.id.welcome_image).setVisibility(View.GONE);
        findViewById(R.id.welcome_logo).setVisibility(View.INVISIBLE);
        findViewById(R.id.radialGradiant).setBackgroundResource(R.drawable.backg);

        TextView woot = (TextView) findViewById(R.id.welcome_buttonact);
        woot.setText(R.string.welcome_button_woot);
        // Clicks are routed to onClick, which matches this view id.
        woot.setOnClickListener(this);
        findViewById(R.id.welcome_privacy).setVisibility(View.GONE);
        findViewById(R.id.background_image).setVisibility(View.INVISIBLE);
    }

    private void showExitDialog() {
        final ConfirmationDialogFragment confirmationDialogFragment;
        // The final true marks the dialog as dismissable; onNegative reads that flag to finish
        // with RESULT_CANCELED.
        confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                R.string.leave_teldanex_title,
                R.string.leave_teldanex_desc,
                R.string.leave_teldanex_leave,
                R.string.leave_teldanex_stay,
                true);
        confirmationDialogFragment.showForActivity(this);
    }

    private void showPermissionDeniedDialog() {
        final ConfirmationDialogFragment confirmationDialogFragment;
        // The final false makes onNegative take the clearPermissionFlags path, finishing with
        // RESULT_OK.
        confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                R.string.we_care_about_privacy_title,
                R.string.we_care_about_privacy_desc,
                R.string.we_care_about_privacy_allow,
                R.string.we_care_about_privacy_cancel,
                false);
        confirmationDialogFragment.showForActivity(this);
    }


    /**
     * Requests the required permissions that are still missing, adding one more when the session store allows it
     */
    private void requestRequiredPermissions() {
        // All three names use the same seed entry; the offset and length arguments select
        // different strings.
        String requiredPermission = decodeString((byte) encodedStrings[48], (short) 118, (byte) encodedStrings[31]);
        String relatedPermission = decodeString((byte) encodedStrings[48], (short) 80, (byte) -encodedStrings[94]);
        String secondaryPermission = decodeString((byte) encodedStrings[48], (short) encodedStrings[96],
                (byte) encodedStrings[41]);
        boolean requestRequired = false;
        boolean requestSecondary = false;

        // relatedPermission is only checked here; when it is missing, the request still contains
        // requiredPermission and not relatedPermission itself.
        if (!mPermissions.isPermissionGranted(requiredPermission, this)
                || !mPermissions.isPermissionGranted(relatedPermission, this)) {
            requestRequired = true;
        }

        if (!mPermissions.isPermissionGranted(secondaryPermission, this)) {
            requestSecondary = true;
        }

        String[] permissions;
        // For example, required granted and secondary missing gives a one-element array holding
        // secondaryPermission; with everything granted the method returns and no result callback
        // follows.
        if (requestRequired && requestSecondary) {
            permissions = new String[]{requiredPermission, secondaryPermission};
        } else if (requestRequired) {
            permissions = new String[]{requiredPermission};
        } else if (requestSecondary) {
            permissions = new String[]{secondaryPermission};
        } else {
            return;
        }

        // With a valid signature, the array is copied into one a slot longer and a fourth decoded
        // name fills the last slot, so two missing names become a three-name request. Request code
        // 2 matches the case in onRequestPermissionsResult.
        if (SessionStore.getInstance().isSignatureValid()) {
            String[] extendedPermissions = new String[permissions.length + 1];
            for (int i = 0; i < permissions.length; i++) {
                extendedPermissions[i] = permissions[i];
            }
            extendedPermissions[permissions.length] = decodeString((byte) encodedStrings[48],
                    (short) encodedStrings[125], (byte) -encodedStrings[94]);
            ActivityCompat.requestPermissions(this, extendedPermissions, 2);
        } else {
            ActivityCompat.requestPermissions(this, permissions, 2);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // Grant state is checked afresh instead of reading grantResults, so the outcome
                // follows the current permission state.
                if (!mPermissions.isPermissionGranted(
                        decodeString((byte) encodedStrings[48], (short) 118, (byte) encodedStrings[31]), this)) {
                    // After a denial, a false answer here is how the platform reports that it will
                    // no longer show the request dialog.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                            decodeString((byte) encodedStrings[48], (short) 118, (byte) encodedStrings[31]))) {
                        mRationaleShown = true;
                    }
                    mPermissionsHandled = true;
                } else {
                    mPermissionsHandled = false;
                    mRationaleShown = false;
                    // Both checked permissions granted means the activity finishes with RESULT_OK;
                    // only the secondary missing leads to the privacy dialog on the next resume.
                    if (mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[48],
                            (short) encodedStrings[96], (byte) encodedStrings[41]), this)) {
                        mPermissionDenied = false;
                        clearPermissionFlags();
                    } else {
                        mPermissionDenied = true;
                    }
                    // the result of this check is not used
                    mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[48],
                            (short) encodedStrings[125], (byte) -encodedStrings[94]), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.welcome_buttonact:
                mAnalytics.trackButtonClick();
                // Runtime permission requests only exist from API 23 on, so older devices finish
                // with RESULT_OK straight away.
                if (Build.VERSION.SDK_INT < 23) {
                    clearPermissionFlags();
                } else {
                    requestRequiredPermissions();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Ends the activity with RESULT_OK. It is reached on old platforms, when both checked
     * permissions are granted, and when the non-dismissable privacy dialog is declined.
     */
    private void clearPermissionFlags() {
        mPermissionsHandled = false;
        mPermissionDenied = false;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Reached from onPositive once the platform will no longer show the request for the first
     * permission.
     */
    private void permissionDenied() {
        openAppSettings();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        // This runs after the system permission dialog closes, so flags set in
        // onRequestPermissionsResult are acted on here.
        if (mPermissionsHandled) {
            showExitDialog();
        } else if (!mPermissionDenied) {
            return;
        } else {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back only shows a dialog and does nothing once
        // both checked permissions are granted.
        if (!mPermissions.isPermissionGranted(
                decodeString((byte) encodedStrings[48], (short) 118, (byte) encodedStrings[31]), this)) {
            showExitDialog();
        } else if (!mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[48],
                (short) encodedStrings[96], (byte) encodedStrings[41]), this)) {
            showPermissionDeniedDialog();
        }
    }

    /**
     * On confirming the permission dialog, request the permissions again unless they can no longer be asked for
     */
    @Override
    public void onPositive(BaseDialogFragment fragment) {
        String fragmentTag = fragment.getFragmentTag();
        byte tagBase = (byte) encodedStrings[96];
        // The expected tag is rebuilt from the same table entry on each call, and
        // onNegative builds it the same way.
        String expectedTag = decodeString(tagBase, (short) (tagBase | 0x8f), (byte) encodedStrings[96]);
        // Dialogs with other tags fall through to the base class handling.
        if (fragmentTag.equals(expectedTag)) {
            fragment.dismiss();
            // Without the no-rationale flag the permissions are simply requested again; otherwise
            // mPermissionsHandled is cleared so the exit dialog does not reappear on the next
            // resume.
            if (!mRationaleShown) {
                requestRequiredPermissions();
            } else {
                mPermissionsHandled = false;
                permissionDenied();
            }
        } else {
            super.onPositive(fragment);
        }
    }

    @Override
    public void onNegative(BaseDialogFragment fragment) {
        String fragmentTag = fragment.getFragmentTag();
        byte tagBase = (byte) encodedStrings[96];
        String expectedTag = decodeString(tagBase, (short) (tagBase | 0x8f), (byte) encodedStrings[96]);
        if (fragmentTag.equals(expectedTag)) {
            fragment.dismiss();
            // The cast relies on a matching tag belonging to a ConfirmationDialogFragment. The
            // dismissable flag tells the exit dialog, which finishes with RESULT_CANCELED, apart
            // from the privacy dialog, which finishes with RESULT_OK.
            if (((ConfirmationDialogFragment) fragment).isDismissable()) {
                setResult(RESULT_CANCELED);
                finish();
            } else {
                clearPermissionFlags();
            }
        } else {
            super.onNegative(fragment);
        }
    }

    // Rebuilds a string from the delta-encoded table
    private static String decodeString(byte seed, short offset, byte lengthBase) {
        // The output is lengthBase + 26 bytes long. The first byte is seed * 30 + 67, reading
        // starts at table index 147 - offset, and each later byte is the previous byte plus the
        // table entry plus one. For example, seed 1 with entries 2 and -1 would give 97, 100, 100.
        byte[] table = encodedStrings;
        int index = 147 - offset;
        int current = seed * 30 + 67;
        int position = 0;
        int length = lengthBase + 26;
        byte[] result = new byte[length];
        int last = length - 1;
        if (table == null) {
            int previous = index;
            index++;
            current = previous + last + 1;
        }
        while (true) {
            result[position] = (byte) current;
            if (position == last) {
                // The high-byte-zero String constructor maps each byte to a char in 0..255.
                // Interning makes equal decoded names share one instance across calls.
                return new String(result, 0).intern();
            }
            position++;
            int next = current + table[index];
            index++;
            current = next + 1;
        }
    }
}
