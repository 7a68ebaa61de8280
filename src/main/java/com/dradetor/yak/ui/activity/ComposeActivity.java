/*
 * Runs the screen for writing and posting a yak, and hands photos to a camera screen. Composer
 * callbacks set how a send goes: by profile state it asks for verification, opens handle creation,
 * or runs an optional threat-check dialog and then channel selection before postYak submits
 * through the network bridge. The picture path either opens a built-in camera screen at once or
 * offers a source dialog whose system capture or gallery result is then passed to that camera
 * screen. Request codes route results in onActivityResult and onRequestPermissionsResult, and
 * fragment tags route dialog buttons. All extra keys, tags, permissions and actions are built at
 * runtime by decodeString from byte tables.
 */
package com.dradetor.yak.ui.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.data.models.configuration.ThreatCheck;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.camera.BaseCameraActivity;
import com.dradetor.yak.ui.activity.camera.IntentCameraActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.dialog.TakePictureOrSelectFromGalleryDialogFragment;
import com.dradetor.yak.ui.dialog.ThreatCheckDialogFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;
import com.dradetor.yak.ui.view.FullScreenTextComposer;
import com.teldanex.location.YakkerLocation;

import java.io.File;
import java.io.IOException;

import unnamed.Analytics;
import unnamed.AppLogger;
import unnamed.AppStringUtils;
import unnamed.CameraHelper;
import unnamed.EndpointConfig2;
import javax.inject.Inject;
import unnamed.LoaderFactory;
import unnamed.MessageResponse;
import unnamed.ApiRequest;
import unnamed.PermissionChecker;
import unnamed.PostResultCallback;
import unnamed.PrefsStore;
import unnamed.SessionStore;
import unnamed.YakkerLocationTracker;

/**
 * Serves as its own composer listener, picture-source listener and dialog host, so send, primary
 * action, focus, dismiss and dialog button callbacks all land on one instance and share its
 * fields.
 */
public class ComposeActivity
        extends BaseActivity
        implements FullScreenTextComposer.ComposerListener, TakePictureOrSelectFromGalleryDialogFragment.PictureSourceListener {
    /**
     * The two permission codes tell onRequestPermissionsResult which action to run again once
     * granted: 4 reruns onPrimaryAction and 5 reruns onCameraSelected.
     */
    private static final int REQUEST_CAMERA_PERMISSION_FOR_CAPTURE_MODE = 4;
    private static final int REQUEST_CAMERA_PERMISSION_FOR_PICTURE_MODE = 5;
    /**
     * Results from the camera screen come back under this code. That screen is started by
     * onPrimaryAction, handlePhotoResult or handleGalleryResult, and its result goes to
     * handleCameraResult.
     */
    private static final int REQUEST_EXPANDED = 1004;
    /**
     * Code for the channel selection screen started in showChannelSelection; its result is handled
     * by handleChannelResult.
     */
    private static final int REQUEST_IMAGE_URI = 1007;
    /**
     * Code for the gallery picker from onGallerySelected.
     */
    private static final int REQUEST_MEDIA_STORE = 1006;
    /**
     * Code for the handle creation screen started from onSend; onActivityResult has no case for
     * it, so its result is dropped.
     */
    private static final int REQUEST_SHOW_FULL_SCREEN_COMPOSER = 1092;
    /**
     * Code for the system capture intent from onCameraSelected.
     */
    private static final int REQUEST_TAKE_PHOTO = 1005;
    /**
     * Code for the verification screen; on RESULT_OK onSend runs again with the saved composeText.
     */
    private static final int REQUEST_VERIFY_CODE = 1241;

    /**
     * Read only through the outer decodeString, which treats a run of consecutive entries as
     * successive differences. Editing one entry therefore changes every string whose run covers
     * it, from that character onward.
     */
    private static final byte[] encodedStrings = {38, 80, -118, -36, 6, -20, -6, 28, -12, 2, -3, 1, -4, 14, -26, 25, -6, -3, -8, -8,
            23, 7, -13, 10, -8, 7, -26, 11, 5, 8, 0, -5, 7, -26, 12, -1, 19, -19, 15, -2, 19, -11, 4, -10, 0, 10, -6, 1,
            42, -37, 8, -11, -3, 8, -6, 1, 4, -5, 1, -17, 11, -12, -12, 16, -1, 11, -9, -17, 11, 5, -16, 28, 2, -12, 8,
            -13, 17, -13, 10, -14, 3, 6, 5, 54, -63, 8, 1, -5, 8, 51, -51, -2, -17, 11, -6, 1, 64, -27, -4, 12, -6, 2,
            -26, 28, 2, -15, -4, -1, 3, 13, -5, 8, -11, -3, 8, -24, 30, -17, 11, -12, -12, 28, 2, -12, 8, -13, 17, -30,
            13, 13, -12, -4, 16, -14, -1, -11, 28, -12, 11, -1, -17, 11, -12, -12, 6, 24, -10, -20, 18, 8, -14, 0, 18,
            -6, 2, -8, -10, -20, -8, -5, 40, -31, 0, 1, -17, 11, -12, -12, 12, 14, -7, 7, 2, -17, 15, 1, -27, 28, -5, 7,
            -13, 0, 9, -7, -19, 17, 13, -12, 8, 12, -10, 13, 4, -19, 29, -24, -3, 14, -15, 2, -12, 8, -13, 17, 6, -20,
            -6, 28, -12, 2, -3, 1, -4, 14, 1, -27, 18, 8, -14, 0, 18, -6, 2, -13, 10, -14, 3, 6, 5, 54, -69, 14, -15, 0,
            11, -5, 7, -12, 69, -19, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, -17, 27, -1, -15, 19, -8, -3, -7, -12, 12, 14,
            -15, 0, 11, -5, 7, -12, -19, 4, 2, 17, -18, -12, 22, -10, -12, 22, -4, 12, -6, 2, -26, 25, -12, 3, 2, -18,
            24, 6, -11, 0, 7, -13, -7, -4, 12, -6, 2, 54, 5, 6, -20, -6, 28, -18, 3, 0, 13, -9, -6, -11, 15, 8, -7, -5,
            5, -16, 25, -3, -3, 7, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2, -17, 11, -6, 1, 64,
            -25, 2, -15, -11, 28, -12, 1, -6, 15, -9, -6, -17, 11, -12, -12, 23, 3, -13, 14, -27, 22, 5, -11, -11, 22,
            -24, 6, 32, -21, -7, -8, 42, -24, -14, 0, 18, -6, 2, 15, -2, -8, 10, -6, 2, -56, -3, -3, 7, -11, -2, 3, -7,
            13, 5, -1, -13, -20, -10, 13, 4, -19, 49, -37, 3, 2, -8, 39, -37, 8, -11, -3, 8, 33, -44, 17, -6, -6, 8, -9,
            -6, -17, 11, -12, -12, 28, -18, 3, 0, 13, -9, -6, -11, 28, -5, 7, -13, 0, 9, -7, -5, 8, -11, -3, 8, -24, 15,
            11, -13, 5, 4, -10, 0, 10, -6, 1, -17, 27, -1, -9, 5, 4, 1, -27, 11, 19, -6, -13, 10, -14, 3, 6, 5, 54, -66,
            11, -13, 5, 4, -10, 0, 10, -6, 1, 64, -41, 5, 9, -11, 15, -26, 26, -19, 4, 15, -13, 4, 13, -11, -19, 12, -1,
            5, -3, 17, -6, 2, -5, 7, -13, 0, 9, -7, -19, 15, 1, -4, -1, 15, 1, -17, 11, -12, -12, 15, -2, 3, 2, -3, -4,
            -11, 25, -9, -3, -13, 28, -5, 7, -13, 0, 9, -7, -31, 4, -19, -1, 3, 13, 1, 20, -21, 0, -6, -17, 11, -12,
            -12, 11, 12, -10, 13, 4, -19, -11, 29, -23, 9, 15, -18, 0, 14, 1, -17, 11, -12, -12, 12, 14, -7, 7, 2, -17,
            15, 1, -27, 28, -5, 7, -13, 0, 9, -7, -19, 23, 3, -13, 14, -27, 22, 5, -17, 11, -12, -12, 23, 3, -13, 14,
            -27, 17, 13, -12, 8, -13, 10, -14, 3, 6, 5, 54, -66, 11, -13, 5, 4, -10, 0, 10, -6, 1, 64, -21, 2, -12, 8,
            -13, 17, -5, 8, -11, -3, 8, -24, 28, 2, -12, 8, -13, 17, -30, 30, -13, 10, -27, 12, -1, 5, -3, 17, -6, 2,
            -26, 11, 19, -6};

    /**
     * OR-ed into some offsets passed to decodeString, so changing it moves where those strings are
     * read from.
     */
    private static int decodeKey = 176;

    /**
     * The injected fields stay null until getSession().inject(this) in onCreate, so nothing may
     * touch them before that call.
     */
    @Inject
    public Analytics mAnalytics;

    @Inject
    public LoaderFactory mLoaderFactory;

    @Inject
    public EndpointConfig2 mMendel;

    @Inject
    public PermissionChecker mPermissions;

    @Inject
    public ProfileManager mProfileManager;

    @Inject
    public PrefsStore mYakkerPrefs;

    /**
     * Launch extra passed on to camera screens and to channel selection.
     */
    private String locationName;
    /**
     * Launch extra that a channel selection result can replace. When it is non-empty, hasMessage
     * is true and postYak sends a peek submission with this value in place of a plain post.
     */
    private String message;
    private String channelName;
    /**
     * Text of the last send, kept across recreation through saved state. Threat checks and channel
     * selection read it, and it is sent again after verification succeeds.
     */
    private String composeText = "";
    /**
     * Snapshot of the composer's anonymous toggle, taken in onPrimaryAction; getPostMode turns it
     * into the post mode passed to camera screens.
     */
    private boolean useAnonymous = false;

    /**
     * Target of the system capture. It is saved in onSaveInstanceState so that handlePhotoResult
     * still finds the file if the activity was recreated while the capture app ran.
     */
    private File photoFile;
    private FullScreenTextComposer textComposer;
    /**
     * Null until onCreateOptionsMenu runs, which is why setSendEnabled checks it.
     */
    private MenuItem sendMenuItem;

    /**
     * These flags only ask for a dialog; onResume shows it and clears the flag.
     */
    private boolean showLocationDialog = false;
    private boolean isReply = false;
    private boolean showPendingDialog = false;

    /**
     * The static accessors give code that holds an instance read access to private state;
     * hasMessageText has the same empty rule as hasMessage.
     */
    public static String getMessage(ComposeActivity instance) {
        return instance.message;
    }

    public static String getChannelName(ComposeActivity instance) {
        return instance.channelName;
    }

    public static FullScreenTextComposer getTextComposer(ComposeActivity instance) {
        return instance.textComposer;
    }

    public static boolean hasMessageText(ComposeActivity instance) {
        return instance.hasMessage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_compose);
        // Injection comes right after the layout and before any use of injected fields, such as
        // onPrimaryAction at the end when openCamera is set.
        this.getSession().inject(this);

        boolean openCamera = false;
        Intent intent = this.getIntent();
        // Extras that are absent read as null strings and false booleans, so a bare intent opens
        // an empty compose screen with no camera.
        if (null != intent) {
            this.message = intent.getStringExtra(decodeString((byte) encodedStrings[414], (short) 348, (byte) encodedStrings[36]));
            this.channelName = intent.getStringExtra(decodeString((byte) -encodedStrings[161], (short) 596, (byte) encodedStrings[36]));
            openCamera = intent.getBooleanExtra(decodeString((byte) encodedStrings[492], (short) encodedStrings[83], (byte) encodedStrings[36]), false);
            this.locationName = intent.getStringExtra(decodeString((byte) encodedStrings[15], (short) 417, (byte) encodedStrings[36]));
            this.isReply = intent.getBooleanExtra(decodeString((byte) encodedStrings[273], (short) 516, (byte) encodedStrings[36]), false);
        }

        this.setToolbarTitle(getString(R.string.compose_title));
        // This first bind shows the default empty composeText; the second bind after restore shows
        // the saved text.
        this.bindComposer();

        // The keys here come from the same decodeString arguments as in onSaveInstanceState, so
        // the two must change together.
        if (null != savedInstanceState) {
            String file = savedInstanceState.getString(decodeString((byte) encodedStrings[20], (short) 295, (byte) encodedStrings[194]), (String) null);
            if (null != file) {
                this.photoFile = new File(file);
            } else {
                this.photoFile = null;
            }
            this.composeText = savedInstanceState.getString(decodeString((byte) encodedStrings[15], (short) 199, (byte) encodedStrings[194]), "");
            this.useAnonymous = savedInstanceState.getBoolean(decodeString((byte) encodedStrings[182], (short) encodedStrings[35], (byte) encodedStrings[194]), false);
        }

        this.bindComposer();
        // With openCamera the picture flow starts at once through the same handler as the
        // composer's primary action button.
        if (openCamera) {
            this.onPrimaryAction();
        }

        // The composer listener's focus callback with false, as when the input loses focus; this
        // screen does nothing on it.
        this.setAnonymous(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Dialogs requested elsewhere are shown here through flags, one per resume, with the
        // location one first. Both use the same tag, so onNeutral answers either by
        // starting an intent built with Uri.fromParts.
        if (this.showLocationDialog) {
            new GenericDialogFragment.Builder()
                    .setTitle(getString(R.string.location_dialog_title))
                    .setMessage(getString(R.string.location_dialog_message))
                    .setTag(decodeString((byte) encodedStrings[76], (short) (decodeKey | 0x104), (byte) encodedStrings[273]))
                    .setPositiveText(getString(R.string.ok))
                    .setNeutralText(getString(R.string.settings))
                    .show(this);

            showLocationDialog = false;
        }
        else if (this.showPendingDialog) {
            new GenericDialogFragment.Builder()
                    .setTitle(getString(R.string.pending_post_title))
                    .setMessage(getString(R.string.pending_post_message))
                    .setTag(decodeString((byte) encodedStrings[76], (short) (decodeKey | 0x104), (byte) encodedStrings[273]))
                    .setPositiveText(getString(R.string.ok))
                    .setNeutralText(getString(R.string.settings))
                    .show(this);

            showPendingDialog = false;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // A null path is stored when no photo exists, and onCreate turns that null back into a
        // null photoFile.
        outState.putString(decodeString((byte) encodedStrings[20], (short) 295, (byte) encodedStrings[194]),
                (null != this.photoFile) ? this.photoFile.getAbsolutePath() : null);
        outState.putString(decodeString((byte) encodedStrings[15], (short) 199, (byte) encodedStrings[194]), this.composeText);
        outState.putBoolean(decodeString((byte) encodedStrings[182], (short) encodedStrings[35], (byte) encodedStrings[194]), this.useAnonymous);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        getMenuInflater().inflate(R.menu.menu_compose, menu);

        // The send item is looked up each time the menu is built, and its enabled state is set at
        // once from the composer length check.
        sendMenuItem = menu.findItem(R.id.action_send);

        onDismissRequested();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // An invalid length makes send a no-op, but the event is still reported as consumed.
            if (!textComposer.isLengthInvalid()) {
                onSend(textComposer.getText2());
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns quietly when the layout lacks the composer view, leaving textComposer null;
     * otherwise it shows composeText and registers this activity as listener.
     */
    public void bindComposer() {
        this.textComposer = (FullScreenTextComposer) findViewById(R.id.full_screen_composer);
        if (textComposer == null) return;

        this.textComposer.setTextComposeMessage(this.composeText);
        this.textComposer.setTextComposerListener(this);
        this.textComposer.requestFocus();
    }

    /**
     * On RESULT_OK the data is handed to finishWithResult and the composer is cleared. Otherwise
     * the camera screen can ask to switch source: a true boolean extra opens the gallery and a
     * false one reopens capture, while a null intent does nothing.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            finishWithResult(data);
            this.textComposer.clearText();
            return;
        }

        if (null == data) return;

        if (data.getBooleanExtra(decodeString((byte) encodedStrings[76], (short) 262, (byte) encodedStrings[20]), false)) {
            onGallerySelected();
        } else {
            onCameraSelected();
        }
    }

    /**
     * Needs photoFile to be set, either by onCameraSelected or by restore. withBooleanExtra(false)
     * marks the string extra as a file path, where the gallery case passes a URI.
     */
    private void handlePhotoResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            int postMode = getPostMode();
            startActivityForResult(new IntentCameraActivity.Builder()
                    .withBooleanExtra(false)
                    .withStringExtra(this.photoFile.getAbsolutePath())
                    .setTitle(message)
                    .setMessage(channelName)
                    .setUseBuiltInCamera(false)
                    .setPositiveText(textComposer.getText2())
                    .setExtraInt(postMode)
                    .setNegativeText(locationName)
                    .setExtraBoolean(isReply)
                    .createIntent(this), REQUEST_EXPANDED);
        }
    }

    /**
     * The gallery URI string, not a file path, goes to the camera screen, and withBooleanExtra(true)
     * marks it as such. An OK result is expected to carry data.
     */
    private void handleGalleryResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            int postMode = getPostMode();
            startActivityForResult(new IntentCameraActivity.Builder()
                    .withBooleanExtra(true)
                    .withStringExtra(data.getData().toString())
                    .setTitle(message)
                    .setMessage(channelName)
                    .setUseBuiltInCamera(false)
                    .setPositiveText(textComposer.getText2())
                    .setExtraInt(postMode)
                    .setNegativeText(locationName)
                    .setExtraBoolean(isReply)
                    .createIntent(this), REQUEST_EXPANDED);
        }
    }

    /**
     * Posts only when the result is OK, carries data and holds a non-empty text extra. The message
     * and channel then come from the result, and a missing status extra gives 0, so postYak's
     * locStatus == 1 flag stays false.
     */
    private void handleChannelResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && null != data) {
            String extra = data.getStringExtra(decodeString((byte) encodedStrings[194], (short) 135, (byte) encodedStrings[36]));
            if (!TextUtils.isEmpty(extra)) {
                this.message = data.getStringExtra(decodeString((byte) encodedStrings[63],
                        (short) (encodedStrings[63] | 0x228), (byte) encodedStrings[36]));
                this.channelName = data.getStringExtra(decodeString((byte) encodedStrings[36],
                        (short) (encodedStrings[36] | 0x8c), (byte) encodedStrings[36]));
                this.postYak(extra, data.getIntExtra(decodeString((byte) encodedStrings[15], (short) 549, (byte) encodedStrings[36]), 0));
            }
        }
    }

    /**
     * Keeps the text in composeText before branching, so verification, threat checks and channel
     * selection all read the same value.
     */
    @Override
    public void onSend(String message) {
        this.composeText = message;
        // An invalid session with isFifthFlag goes through the threat check, and without it goes
        // to verification. A valid session goes to handle creation instead.
        if (!this.mProfileManager.isSessionValid()) {
            if (this.mYakkerPrefs.isFifthFlag()) {
                // When no threat check matches, the text goes straight to channel selection with
                // status 0.
                ThreatCheck check = AppStringUtils.findMatchingThreatCheck(composeText);
                if (check == null) {
                    showChannelSelection(composeText, 0);
                    return;
                }

                ThreatCheckDialogFragment fragment = new ThreatCheckDialogFragment();
                fragment.setThreatCheck(check);
                // An enabled check skips its dialog and posts with status 0 only when
                // isAboveLimit(2) holds and the session-store value, which defaults to true when
                // absent, is false.
                if (check.enabled && mYakkerPrefs.isAboveLimit(2)) {
                    if (!SessionStore.getInstance().getBoolean(
                            decodeString((byte) (encodedStrings[414] + 1), (short) (decodeKey | 8), (byte) encodedStrings[334]),
                            decodeString((byte) encodedStrings[7], (short) 359, (byte) encodedStrings[89]), true)) {
                        showChannelSelection(composeText, 0);
                        return;
                    }
                }
                // For an enabled check, onNegative starts channel selection with status 1 when the
                // dialog's negative button is pressed. A disabled check has no negative button.
                fragment.showForActivity(this);
            } else {
                // A successful verification comes back under REQUEST_VERIFY_CODE and calls onSend
                // again with composeText.
                startActivityForResult(new VerificationActivity.IntentBuilder()
                        .withText(getString(R.string.compose_needs_handle)).build(this), REQUEST_VERIFY_CODE);
            }
        } else {
            // The handle screen gets the same needs-handle string twice, once through withString
            // and once through withText.
            startActivityForResult(new HandleCreationActivity.IntentBuilder(this).withString(getString(R.string.compose_needs_handle))
                    .withText(getString(R.string.compose_needs_handle)).withLabel(getString(R.string.compose_label)).build(),
                    REQUEST_SHOW_FULL_SCREEN_COMPOSER);
        }
    }

    @Override
    @TargetApi(21)
    public void onPrimaryAction() {
        // useAnonymous is sampled here, so a toggle changed after the camera opens does not affect
        // the post mode already passed to it.
        mAnalytics.logEvent(getString(R.string.compose_photo_label), message, channelName);
        useAnonymous = textComposer.isAnonymous();

        // directCamera goes straight to the built-in camera screen after a permission check;
        // otherwise the user picks between capture and gallery.
        if (getAppConfig(this).getAccountSettings().directCamera) {
            // Both decoded permissions must be granted, or the flow asks for them and resumes
            // through onRequestPermissionsResult with code 4.
            if (!mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[42],
                    (short) (encodedStrings[42] | 0x1cb), (byte) encodedStrings[89]), this)
                    || !mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[550], (short) 609,
                    (byte) encodedStrings[89]), this)) {
                requestCapturePermissions(REQUEST_CAMERA_PERMISSION_FOR_CAPTURE_MODE);
                return;
            }

            // Stays false below API 21 or when camera access fails, so the builder then gets
            // setUseCamera2(false).
            boolean useCamera2 = false;
            if (Build.VERSION.SDK_INT >= 21) {
                CameraManager cameraManager = (CameraManager) getSystemService(decodeString((byte) encodedStrings[408],
                        (short) 194, (byte) (encodedStrings[83] - 1)));
                // Any camera reporting hardware level 1 enables the camera2 path.
                try {
                    // Keeps looping after a match, so the flag ends true whenever at least one
                    // camera reports level 1, which camera2 defines as FULL.
                    for (String cameraId : cameraManager.getCameraIdList()) {
                        if (cameraManager.getCameraCharacteristics(cameraId)
                                .get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL).intValue() == 1) {
                            useCamera2 = true;
                        }
                    }
                } catch (CameraAccessException e) {
                    // An exception only stops the scan, and the flag keeps whatever value it had
                    // reached.
                    e.printStackTrace();
                }
            }

            // The camera screen gets the same context as the photo and gallery paths;
            // setUseBuiltInCamera(true) marks this launch as direct capture.
            BaseCameraActivity.IntentBuilder builder = new BaseCameraActivity.IntentBuilder()
                    .setTitle(message)
                    .setMessage(channelName)
                    .setUseBuiltInCamera(true)
                    .setPositiveText(textComposer.getText2())
                    .setUseCamera2(useCamera2)
                    .setExtraInt(getPostMode())
                    .setNegativeText(locationName)
                    .setExtraBoolean(isReply);

            startActivityForResult(builder.createIntent(this), REQUEST_EXPANDED);
        } else {
            // The dialog calls back onCameraSelected or onGallerySelected on this activity.
            new TakePictureOrSelectFromGalleryDialogFragment()
                    .setListener((TakePictureOrSelectFromGalleryDialogFragment.PictureSourceListener) this)
                    .showForActivity((AppCompatActivity) this);
        }
    }

    @Override
    public void onCameraSelected() {
        // Missing permissions are requested with code 5, so a grant reruns this method.
        if (!mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[42],
                (short) (encodedStrings[42] | 0x1cb), (byte) encodedStrings[89]), this)
                || !mPermissions.isPermissionGranted(decodeString((byte) encodedStrings[550], (short) 609,
                (byte) encodedStrings[89]), this)) {
            requestCapturePermissions(REQUEST_CAMERA_PERMISSION_FOR_PICTURE_MODE);
        } else {
            final Intent takePictureIntent = new Intent(decodeString((byte) encodedStrings[27], (short) 72, (byte) encodedStrings[89]));

            // Returns with no file created when no app can handle the capture intent.
            if (takePictureIntent.resolveActivity(this.getPackageManager()) == null) return;

            try {
                // The image file must exist before its URI can be built. An IOException is logged
                // and no capture starts, which leaves photoFile as returned before the failure.
                photoFile = CameraHelper.createImageFile(this);

                // The authority is the package name plus a decoded suffix;
                // FileProvider.getUriForFile throws IllegalArgumentException if no provider is
                // registered under it, and that is not caught here.
                String authority = getPackageName() + decodeString((byte) encodedStrings[369],
                        (short) (encodedStrings[369] | 0x15d), (byte) encodedStrings[30]);

                Uri photoUri = FileProvider.getUriForFile(this, authority, photoFile);

                takePictureIntent.putExtra(decodeString((byte) encodedStrings[408], (short) encodedStrings[403],
                        (byte) (encodedStrings[96] + 1)), photoUri);

                startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
            } catch (IOException e) {
                AppLogger.logDebug(this, new Object[]{e.getMessage(), e});
            }
        }
    }

    @Override
    public void onGallerySelected() {
        // A decoded action and MIME type select the picker; the chosen item comes back to
        // handleGalleryResult as a content URI in the result data.
        Intent photoPickerIntent = new Intent(decodeString((byte) encodedStrings[34],
                (short) (encodedStrings[34] | 0x130), (byte) encodedStrings[89]));
        photoPickerIntent.setType(decodeString((byte) encodedStrings[0], (short) 289, (byte) -encodedStrings[328]));
        startActivityForResult(photoPickerIntent, REQUEST_MEDIA_STORE);
    }

    /**
     * getMode, isEditable, getHint and isValid answer the composer's queries; editing is never
     * allowed, isValid always returns false, and the hint switches on session validity.
     */
    @Override
    public int getMode() {
        return mProfileManager.getUserState();
    }

    @Override
    public boolean isEditable() {
        return false;
    }

    @Override
    public String getHint() {
        return mProfileManager.isSessionValid()
                ? getString(R.string.composer_hint_with_handle)
                : getString(R.string.composer_hint);
    }

    @Override
    public boolean isValid(boolean postingAnonymously) {
        return false;
    }

    /**
     * The composer's input took or lost focus. Nothing follows here: the reply screen scrolls its
     * list then, and this screen has no list (the camera screens do nothing either).
     */
    @Override
    public void setAnonymous(boolean anonymous) {
    }

    /**
     * Below API 23 it does nothing. Otherwise it either shows a rationale dialog or asks for both
     * permissions together under the given code.
     */
    private void requestCapturePermissions(int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The explanation dialog appears only when both permissions want a rationale. It
            // carries requestCode as an extra so onPositive can repeat the request with the
            // same code.
            if (shouldShowRequestPermissionRationale(decodeString((byte) encodedStrings[42],
                    (short) (encodedStrings[42] | 0x1cb), (byte) encodedStrings[89]))
                    && shouldShowRequestPermissionRationale(decodeString((byte) encodedStrings[550], (short) 609,
                    (byte) encodedStrings[89]))) {
                new GenericDialogFragment.Builder()
                        .setTitle(getString(R.string.camera_permission_rationale_title))
                        .setMessage(getString(R.string.camera_permission_rationale_message))
                        .setTag(decodeString((byte) encodedStrings[63], (short) (encodedStrings[63] | 0x269), (byte) encodedStrings[273]))
                        .putInt(decodeString((byte) encodedStrings[13], (short) 105, (byte) encodedStrings[273]), requestCode)
                        .setPositiveText(getString(R.string.ok))
                        .show(this);
            } else {
                // Asks for both permissions in one call, so onRequestPermissionsResult sees both
                // results under one code.
                requestPermissions(new String[] {
                        decodeString((byte) encodedStrings[550], (short) 609, (byte) encodedStrings[89]),
                        decodeString((byte) encodedStrings[42], (short) (encodedStrings[42] | 0x1cb), (byte) encodedStrings[89])
                }, requestCode);
            }
        }
    }

    @Override
    public void onComposerClosed() {
        // Logs the close with the same message and channel context as the photo event in
        // onPrimaryAction.
        mAnalytics.logEvent(getString(R.string.compose_label), message, channelName);
    }

    @Override
    public void onDismissRequested() {
        // Send is enabled exactly when the composer length is valid; onCreateOptionsMenu also
        // calls this to set the first state.
        if (!textComposer.isLengthInvalid()) {
            setSendEnabled(true);
        } else {
            setSendEnabled(false);
        }
    }

    /**
     * True only for a non-null, non-empty message; TextUtils.isEmpty treats null as empty.
     */
    private boolean hasMessage() {
        return TextUtils.isEmpty(message) ? false : true;
    }

    /**
     * Depends on the useAnonymous snapshot, so its value follows the last onPrimaryAction or
     * restore.
     */
    private int getPostMode() {
        return mProfileManager.getAccountState(useAnonymous);
    }

    /**
     * Channel selection runs only when mMendel.isLocked() holds and this is a reply; otherwise it
     * posts at once. The extra keys match the ones handleChannelResult reads back.
     */
    private void showChannelSelection(String yakMessage, int locStatus) {
        if (mMendel.isLocked() && isReply) {
            Intent channelSelectionIntent = new Intent(this, ChannelSelectionActivity.class);
            channelSelectionIntent.putExtra(decodeString((byte) encodedStrings[194], (short) 135, (byte) encodedStrings[36]), yakMessage);
            channelSelectionIntent.putExtra(decodeString((byte) encodedStrings[15], (short) 549, (byte) encodedStrings[36]), locStatus);
            channelSelectionIntent.putExtra(decodeString((byte) encodedStrings[15], (short) 417, (byte) encodedStrings[36]), locationName);
            startActivityForResult(channelSelectionIntent, REQUEST_IMAGE_URI);
        } else {
            postYak(yakMessage, locStatus);
        }
    }

    /**
     * Stores the anonymous toggle in the profile before building the request. The
     * posting-anonymously argument needs both the toggle and a stored name.
     */
    protected void postYak(String yakMessage, int locStatus) {
        mProfileManager.setSessionFlag(textComposer.isAnonymous());

        // The location is resolved every time, but only the plain post path uses its coordinates.
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();

        double lat = location.getLatitude();
        double lon = location.getLongitude();

        String qualifier = Yak.lookupString(0);
        String label;
        // The label for PostResultCallback is one of two decoded strings, chosen by the same
        // hasMessage test that picks the request type.
        if (hasMessage()) {
            label = decodeString((byte) encodedStrings[414], (short) 538, (byte) encodedStrings[145]);
        } else {
            label = decodeString((byte) -encodedStrings[49], (short) 152, (byte) -encodedStrings[161]);
        }

        // The progress dialog opens before the request is built and enqueued, so it is showing
        // while the request runs.
        showProgressDialog(getString(R.string.posting_yak), getString(R.string.please_wait));

        ApiRequest<MessageResponse> request;
        // With a message, the call sends a peek submission with the message first and null
        // coordinates. Without one it is a post with the latitude and longitude; in both,
        // locStatus == 1 becomes the boolean flag.
        if (hasMessage()) {
            request = getNetworkBridge().createSubmitPeekRequest(this.message, yakMessage, null, locStatus == 1,
                    textComposer.isAnonymous() && mProfileManager.hasStoredName());
        } else {
            request = getNetworkBridge().createYakPostRequest(yakMessage, this.message, locStatus == 1, lat, lon,
                    textComposer.isAnonymous() && mProfileManager.hasStoredName());
        }
        request.setMinDuration(1500L);
        request.enqueue(new PostResultCallback(this, qualifier, label, yakMessage));
    }

    /**
     * Ignored until the menu exists.
     */
    private void setSendEnabled(boolean enabled) {
        if (sendMenuItem != null) {
            sendMenuItem.setEnabled(enabled);
        }
    }

    /**
     * Its tag links to onPositive, which returns RESULT_OK with the message and finishes, and to
     * onDialogDismissed, which finishes.
     */
    public void showErrorDialog(MessageResponse response) {
        new GenericDialogFragment.Builder()
                .setTitle(response.getTitle())
                .setMessage(response.getMessage())
                .setPositiveText(response.getButtonText())
                .setTag(decodeString((byte) encodedStrings[194], (short) (encodedStrings[194] + 5), (byte) encodedStrings[238]))
                .show(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION_FOR_CAPTURE_MODE:
            case REQUEST_CAMERA_PERMISSION_FOR_PICTURE_MODE: {
                // A denial sets showPendingDialog, so the pending dialog appears on the next
                // onResume and the action is not retried.
                if (!mPermissions.allPermissionsGranted(grantResults)) {
                    showPendingDialog = true;
                    return;
                }

                // A grant reruns whichever action made the request.
                if (requestCode == REQUEST_CAMERA_PERMISSION_FOR_CAPTURE_MODE) {
                    onPrimaryAction();
                } else {
                    onCameraSelected();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Unlisted codes, including REQUEST_SHOW_FULL_SCREEN_COMPOSER, fall through with no
        // action.
        switch (requestCode) {
            case REQUEST_EXPANDED:
                handleCameraResult(resultCode, data);
                return;

            case REQUEST_TAKE_PHOTO:
                handlePhotoResult(resultCode);
                return;

            case REQUEST_MEDIA_STORE:
                handleGalleryResult(resultCode, data);
                return;

            case REQUEST_IMAGE_URI:
                handleChannelResult(resultCode, data);
                return;

            case REQUEST_VERIFY_CODE:
                if (resultCode == RESULT_OK) {
                    onSend(composeText);
                }
                return;
        }
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        // Each branch compares the tag with a decoded string that must match the one used when
        // that dialog was shown.
        String tag = dialog.getFragmentTag();

        if (tag.equals(decodeString((byte) encodedStrings[194], (short) (encodedStrings[194] + 5), (byte) encodedStrings[238]))) {
            Intent intent = new Intent();
            intent.putExtra(decodeString((byte) -encodedStrings[161], (short) (decodeKey | 0x147), (byte) -encodedStrings[370]), message);

            setResult(RESULT_OK, intent);
            finish();
        } else if (tag.equals(decodeString((byte) encodedStrings[63], (short) (encodedStrings[63] | 0x269), (byte) encodedStrings[273]))) {
            // Asks again under the request code that requestCapturePermissions stored in the
            // dialog extras, so the result reaches the matching branch.
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(
                        new String[] {
                                decodeString((byte) encodedStrings[550], (short) 609, (byte) encodedStrings[89]),
                                decodeString((byte) encodedStrings[42], (short) (encodedStrings[42] | 0x1cb), (byte) encodedStrings[89])
                        },
                        ((GenericDialogFragment) dialog).getExtras()
                                .getInt(decodeString((byte) encodedStrings[13], (short) 105, (byte) encodedStrings[273])));
            }
        } else {
            super.onPositive(dialog);
        }
    }

    @Override
    public void onNegative(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();

        // The threat-check tag; only an enabled check goes on to channel selection, with status 1.
        if (tag.equals(decodeString((byte) encodedStrings[550], (short) 393, (byte) encodedStrings[0]))) {
            ThreatCheck check = ((ThreatCheckDialogFragment) dialog).getThreatCheck();

            if (check.enabled) {
                showChannelSelection(composeText, 1);
            }
        } else {
            super.onNegative(dialog);
        }
    }

    @Override
    public void onNeutral(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();

        // The location and pending dialogs share this tag. Neutral starts an intent with a decoded
        // action and a Uri built from a decoded scheme plus the app package name string.
        if (tag.equals(decodeString((byte) encodedStrings[76], (short) (decodeKey | 0x104), (byte) encodedStrings[273]))) {
            Intent intent = new Intent();
            intent.setAction(decodeString((byte) encodedStrings[30], (short) (encodedStrings[30] | 0xda), (byte) encodedStrings[89]));
            intent.setData(Uri.fromParts(decodeString((byte) encodedStrings[0], (short) (encodedStrings[0] | 0x151),
                    (byte) -encodedStrings[475]), getString(R.string.app_package_name), null));
            startActivity(intent);
        } else {
            super.onNeutral(dialog);
        }
    }

    @Override
    public void onDialogDismissed(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();

        // Closing the threat dialog logs whether the check was enabled, and for an enabled one it
        // also stores 2 through setIntValue.
        if (tag.equals(decodeString((byte) encodedStrings[550], (short) 393, (byte) encodedStrings[0]))) {
            if (((ThreatCheckDialogFragment) dialog).getThreatCheck().enabled) {
                mYakkerPrefs.setIntValue(2);

                mAnalytics.logFlag(decodeString((byte) encodedStrings[48], (short) 150, (byte) (encodedStrings[48] + 1)),
                        Boolean.valueOf(true));
            } else {
                mAnalytics.logFlag(decodeString((byte) encodedStrings[48], (short) 150, (byte) (encodedStrings[48] + 1)),
                        Boolean.valueOf(false));
            }
        }
        else if (tag.equals(decodeString((byte) encodedStrings[194], (short) (encodedStrings[194] + 5), (byte) encodedStrings[238]))) {
            // Closing the error dialog without the positive button finishes with no result set
            // here.
            finish();
        }
        else {
            super.onDialogDismissed(dialog);
        }
    }

    // Decodes a string from the encoded table by walking differences from the seed.
    private static String decodeString(short length, short offset, byte seed) {
        // The first output character is seed + 46. Each later one subtracts the next table entry,
        // starting at offset + 5.
        int value = seed + 46;
        byte[] table = encodedStrings;
        int pos = 0;
        // length must stay below 45 so that at least one character is produced; for example, a
        // length of 40 gives 5 characters.
        int count = 45 - length;
        int index = offset + 4;
        byte[] out = new byte[count];
        if (table == null) {
            value = index - value;
        }
        while (true) {
            index++;
            // The cast keeps the low 8 bits, so running differences wrap around instead of
            // overflowing.
            out[pos] = (byte) value;
            if (++pos == count) {
                // The hibyte constructor with 0 maps each byte b to char (b & 0xff), and intern
                // returns one shared instance per distinct value.
                return new String(out, 0).intern();
            }
            value -= table[index];
        }
    }

    public void onPictureSourceSelected(boolean isDefault) {

    }

    /**
     * Builds the launch intent for this activity with the five extras onCreate reads; unset
     * strings go in as null and unset booleans as false.
     */
    public static class IntentBuilder {
        private static final byte[] encodedParts = new byte[]{89, -97, -21, 25, -17, 11, -12, -12, 16, -1, 11, -9, -17, 11, 5, -16, 28, 2, -12, 8,
                -13, 17, -17, 11, -12, -12, 23, 3, -13, 14, -27, 22, 5, -17, 11, -12, -12, 28, -18, 3, 0,
                13, -9, -6, -11, 28, -5, 7, -13, 0, 9, -7, -17, 11, -12, -12, 15, -2, 3, 2, -3, -4, -11, 25,
                -9, -3, -13, 28, -5, 7, -13, 0, 9, -7, -17, 11, -12, -12, 23, 3, -13, 14, -27, 17, 13, -12,
                8};
        private static int key = 179;
        private boolean openCamera;
        private String locationName;
        private String yakMessage;
        private String channelName;
        private boolean isReply = false;

        public IntentBuilder() {
        }

        public IntentBuilder setYakMessage(String yakMessage) {
            this.yakMessage = yakMessage;
            return this;
        }

        public IntentBuilder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public IntentBuilder setOpenCamera(boolean openCamera) {
            this.openCamera = openCamera;
            return this;
        }

        public IntentBuilder setLocationName(String locationName) {
            this.locationName = locationName;
            return this;
        }

        public IntentBuilder setReply(boolean reply) {
            this.isReply = reply;
            return this;
        }

        public Intent createIntent(Context context) {
            Intent intent = new Intent(context, ComposeActivity.class);
            // 67108864 is 0x04000000, FLAG_ACTIVITY_CLEAR_TOP, and setFlags replaces any flags
            // already present.
            intent.setFlags(67108864);
            // Each key comes from the nested decodeString reading encodedParts.
            intent.putExtra(decodeString(encodedParts[40], encodedParts[40], encodedParts[21]), this.yakMessage);
            intent.putExtra(decodeString(encodedParts[17], encodedParts[40], (byte) (encodedParts[40] | 0x45)), this.channelName);
            intent.putExtra(decodeString(encodedParts[47], encodedParts[40], encodedParts[9]), this.openCamera);
            intent.putExtra(decodeString(encodedParts[19], encodedParts[40], encodedParts[16]), this.locationName);
            intent.putExtra(decodeString(encodedParts[5], encodedParts[40], (byte) (encodedParts[40] | 0x2f)), this.isReply);
            return intent;
        }

        /**
         * The first character is 65 - seed * 3, and each later one subtracts the next entry,
         * starting at offset + 5.
         */
        private static String decodeString(byte length, byte seed, int offset) {
            int value = 65 - seed * 3;
            int pos = 0;
            byte[] table = encodedParts;
            // Produces length + 12 characters, so a length of 3 gives 15, and the loop returns
            // once the last slot is written.
            int count = length + 12;
            int index = offset + 4;
            byte[] out = new byte[count];
            int last = count - 1;
            if (table == null) {
                value += -last;
            }
            while (true) {
                index++;
                out[pos] = (byte) value;
                if (pos == last) {
                    return new String(out, 0).intern();
                }
                pos++;
                value += -table[index];
            }
        }
    }
}
