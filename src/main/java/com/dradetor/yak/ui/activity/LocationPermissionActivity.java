/*
 * Shows a screen asking the user to grant runtime permissions and finishes once they are granted.
 * onCreate injects dependencies and builds the views. checkAndRequestPermissions asks only for the
 * permissions not yet held, always under request code 2. onRequestPermissionsResult records the
 * outcome in two flags, and onPostResume reads them to show either a rationale dialog or a
 * settings dialog. onPositive and onNegative handle the buttons of those dialogs: they either ask
 * again or finish with a result code. Permission names and the dialog tag are rebuilt at run time
 * by decodeString.
 */
package com.dradetor.yak.ui.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.ConfirmationDialogFragment;

import unnamed.Analytics;
import javax.inject.Inject;
import unnamed.LocationPermissionClickListener;
import unnamed.SessionStore;

public class LocationPermissionActivity extends BaseActivity {
    /**
     * Result code passed to setResult when the activity finishes with every checked permission
     * held.
     */
    private static final int PERMISSION_SUCCESS = 1;

    private static final byte[] STRING_DATA = {50, 2, -81, -96, 43, -2, -9, 2, 8, -6, -13, 18, -12, 5, -2, -43, 36, -9, 10, 2,
            -9, -34, 43, -18, 5, 5, -9, 8, 5, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65,
            18, 1, -1, 1, 13, -1, 11, -26, 2, 4, -10, 25, -20, 2, -13, -3, 18, -12, 5, -2, 12, -11, 13, -4, -7, -6, -55,
            65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 18, 1, -1, 1, 13, -1, 11, -29, 11, -15, 16, 0, -15, 25, -20, 2,
            -13, -3, 18, -12, 5, -2, 12, -11, 13, -4, -7, -6, -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 40, -6,
            -10, 10, -16, 25, -27, 18, -5, -16, 12, -5, -14, 10, 18, -13, 0, -6, 2, -18, 5, -3, 12, -11, 13, -4, -7, -6,
            -55, 65, -12, 12, -6, -5, 9, -1, -11, 5, -2, -65, 35, -14, -5, 2, 26, -16, -9, 6, -2, -10, 25, -13, 0, -20,
            18, -16};
    /**
     * Read only when building one permission-name argument, where it is masked before being passed
     * as an offset.
     */
    private static int decodeMask = 242;

    private PercentRelativeLayout permissionLayout;

    /**
     * Set by onRequestPermissionsResult when the first result is refused or the primary permission
     * is still missing; onPostResume then shows the rationale dialog.
     */
    private boolean locationGranted = false;
    /**
     * Set when the primary permission is held but the secondary one is not; onPostResume then
     * shows the settings dialog.
     */
    private boolean permissionDenied = false;

    @Inject public Analytics mAnalytics;

    /**
     * Static entry point that lets code outside this class run the private request path on a given
     * instance.
     */
    public static void runPermissionCheck(LocationPermissionActivity activity) {
        activity.checkAndRequestPermissions();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the analytics call, because mAnalytics is only filled in by
        // inject.
        getSession().inject(this);
        mAnalytics.trackLocationPermissionScreen();
        initViews();
    }

    public void initViews() {
        setContentView(R.layout.activity_onboarding);
        permissionLayout = (PercentRelativeLayout) findViewById(R.id.no_results_percentlayout);

        // The screen reuses a shared layout, so the spacer and swipe-refresh views are hidden and
        // the footer is forced visible.
        findViewById(R.id.no_results_spacer).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.no_results_title)).setText(R.string.location_permission_title);
        ((TextView) findViewById(R.id.no_results_subtitle)).setText(R.string.location_permission_subtitle);

        TextView permissionsButton = (TextView) findViewById(R.id.no_results_cta);
        permissionsButton.setText(R.string.location_permission_allow);
        permissionsButton.setOnClickListener(new LocationPermissionClickListener(this));

        ImageView permissionImage = (ImageView) findViewById(R.id.no_results_image);
        permissionImage.setImageResource(R.drawable.ic_location_permission);

        findViewById(R.id.no_results_swipe_refresh).setVisibility(View.GONE);
        findViewById(R.id.no_results_footer).setVisibility(View.VISIBLE);
    }

    private void checkAndRequestPermissions() {
        // Before Android M, permissions are granted at install time, so there is nothing to
        // request.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        // The primary check fails if either of two permissions is missing.
        boolean primaryMissing = !mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[31], 118), this)
                || !mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], (byte) -STRING_DATA[94], (short) (decodeMask & 0x15c)), this);
        boolean secondaryMissing = !mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[41], STRING_DATA[96]), this);

        String[] permissionsRequested;
        // Builds the smallest request: both names, only the primary one, or only the secondary
        // one. When nothing is missing the method returns without showing a system prompt.
        if (primaryMissing && secondaryMissing)
            permissionsRequested = new String[] {decodeString(STRING_DATA[96], STRING_DATA[31], 118),
                    decodeString(STRING_DATA[96], STRING_DATA[41], STRING_DATA[96])};
        else if (primaryMissing)
            permissionsRequested = new String[] {decodeString(STRING_DATA[96], STRING_DATA[31], 118)};
        else if (secondaryMissing)
            permissionsRequested = new String[] {decodeString(STRING_DATA[96], STRING_DATA[41], STRING_DATA[96])};
        else
            return;

        // When the session store reports a valid signature, the request is copied into an array
        // one slot longer and one more permission name is placed in the last slot.
        if (SessionStore.getInstance().isSignatureValid()) {
            // one extra permission is appended to the request
            String[] extendedPermissions = new String[permissionsRequested.length + 1];
            for (int i = 0; i < permissionsRequested.length; i++) {
                extendedPermissions[i] = permissionsRequested[i];
            }
            extendedPermissions[permissionsRequested.length] = decodeString(STRING_DATA[96], (byte) -STRING_DATA[94], STRING_DATA[125]);
            // Request code 2 must match the case handled in onRequestPermissionsResult, or the
            // answer is ignored.
            ActivityCompat.requestPermissions(this, extendedPermissions, 2);
        } else {
            ActivityCompat.requestPermissions(this, permissionsRequested, 2);
        }
    }

    private void showRationaleDialog() {
        // The final true argument marks this dialog as dismissable, which onNegative later reads
        // to choose the result code.
        ConfirmationDialogFragment.newInstance(R.string.location_rationale_title,
                                               R.string.location_rationale_message,
                                               R.string.location_rationale_allow,
                                               R.string.not_now,
                                               true).showForActivity(this);
    }

    private void showSettingsDialog() {
        // Passes false as the final argument, so a negative answer from this dialog finishes with
        // PERMISSION_SUCCESS rather than 0.
        ConfirmationDialogFragment.newInstance(R.string.location_settings_title,
                                               R.string.location_settings_message,
                                               R.string.location_settings_positive,
                                               R.string.location_settings_negative,
                                               false).showForActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2:
                // An empty result array means the request was interrupted, and it is treated like
                // a refusal.
                if (grantResults.length == 0) {
                    locationGranted = true;
                } else if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    locationGranted = true;
                } else if (!mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[31], 118), this)) {
                    locationGranted = true;
                } else {
                    locationGranted = false;
                    // With the primary permission held, the activity finishes with
                    // PERMISSION_SUCCESS only if the secondary one is also held. Otherwise it
                    // marks the secondary one as denied and stays open.
                    if (mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[41], STRING_DATA[96]), this)) {
                        permissionDenied = false;
                        setResult(PERMISSION_SUCCESS);
                        finish();
                    } else {
                        permissionDenied = true;
                    }
                    // the result of this check is not used
                    mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], (byte) -STRING_DATA[94], STRING_DATA[125]), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPostResume() {
        super.onPostResume();

        // The flags set by the permission callback are acted on here, once the activity is
        // resumed.
        if (locationGranted) showRationaleDialog();
        else if (permissionDenied) showSettingsDialog();
    }

    @Override
    public void onBackPressed() {
        // super is never called, so back never closes the screen directly. If both permissions are
        // already held, pressing back does nothing.
        if (!mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[31], 118), this))
            showRationaleDialog();
        else if (!mPermissions.isPermissionGranted(decodeString(STRING_DATA[96], STRING_DATA[41], STRING_DATA[96]), this))
            showSettingsDialog();
    }

    @Override
    public void onPositive(BaseDialogFragment fragment) {
        String tag = fragment.getFragmentTag();
        // Only the dialog whose tag matches this decoded string is handled here; any other tag
        // goes to the base class.
        if (tag.equals(decodeString(STRING_DATA[48], STRING_DATA[96], (short) (STRING_DATA[96] | 0x8f)))) {
            fragment.dismiss();
            checkAndRequestPermissions();
        } else {
            super.onPositive(fragment);
        }
    }

    @Override
    public void onNegative(BaseDialogFragment fragment) {
        String tag = fragment.getFragmentTag();
        if (tag.equals(decodeString(STRING_DATA[48], STRING_DATA[96], (short) (STRING_DATA[96] | 0x8f)))) {
            fragment.dismiss();
            // A dismissable dialog finishes with result 0. A non-dismissable one finishes with
            // PERMISSION_SUCCESS.
            if(((ConfirmationDialogFragment) fragment).isDismissable())
                setResult(0);
            else
                setResult(PERMISSION_SUCCESS);
            finish();
        } else {
            super.onNegative(fragment);
        }
    }

    // Rebuilds a string from the encoded table
    private static String decodeString(int seed, short length, int offset) {
        // The first character comes from seed, and the output has length plus 26 characters.
        // Reading starts at STRING_DATA position 147 minus offset.
        int value = 97 - seed * 30;
        int position = 0;
        int size = length + 26;
        byte[] data = STRING_DATA;
        int index = 146 - offset;
        byte[] result = new byte[size];
        if (data == null) {
            value = index + value + 1;
        }
        // Each next character is the previous one plus the next table entry plus one. For example,
        // if the start is v and the next entries are 2 and -1, the characters are v, v+3, v+3.
        while (true) {
            index++;
            result[position++] = (byte) value;
            if (position == size) {
                // The deprecated String(byte[], int) constructor with high byte 0 turns each byte
                // into a character directly; the result is interned, so repeated calls return the
                // same instance.
                return new String(result, 0).intern();
            }
            value = value + data[index] + 1;
        }
    }
}
