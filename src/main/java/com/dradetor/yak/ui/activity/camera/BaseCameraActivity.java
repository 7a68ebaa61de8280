/*
 * Hosts composing a short text post with an optional photo and sending it through the network
 * bridge; subclasses supply the layout, capture() and startCapture(). Text from the composer goes
 * through submitText, which checks its length and then shows a threat-check dialog, opens
 * VerificationActivity, or calls launchChannelSelection. launchChannelSelection either opens
 * ChannelSelectionActivity or calls postYak directly. postYak sends a new post when the launching
 * intent has no yak id, or a peek submission when it does. Results come back through
 * onActivityResult and the dialog callbacks, which tell the dialogs apart by fragment tag.
 * IntentBuilder picks which camera activity to launch and gathers its extras.
 */
package com.dradetor.yak.ui.activity.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.data.models.configuration.ThreatCheck;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.ChannelSelectionActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.view.CameraPreviewImageView;
import com.dradetor.yak.ui.view.TextComposer;
import com.teldanex.location.YakkerLocation;

import java.io.File;
import java.util.UUID;

import unnamed.Analytics;
import unnamed.ApiResult;
import unnamed.AppStringUtils;
import unnamed.BackPressOnDismiss;
import unnamed.CameraResultHandler;
import unnamed.CameraTouchHighlighter;
import unnamed.HideIndicatorRunnable;
import javax.inject.Inject;
import unnamed.EndpointConfig2;
import unnamed.MessageResponse;
import unnamed.PreferenceStore2;
import unnamed.ResponseCallback;
import unnamed.SaveCallback;
import unnamed.SendMessageRequest;
import unnamed.SoftInputTouchListener;
import unnamed.SubmitPeekRequest;
import unnamed.YakkerLocationTracker;

public abstract class BaseCameraActivity extends BaseActivity implements View.OnClickListener, TextComposer.TextComposerListener {
    /**
     * Request codes for startActivityForResult; onActivityResult routes on these exact values, so
     * each must stay distinct.
     */
    protected static final int REQUEST_CHANNEL_SELECT_CAMERA = 1007;
    protected static final int REQUEST_VERIFICATION = 1241;
    protected static final int REQUEST_CHANNEL_SELECT = 1092;
    // Encoded string table read by decodeString.
    private static final byte[] STRING_DATA = {66, 15, -75, -117, 7, -19, -5, 12, 16, -18, 5, -10, 29, -11, 3, -2, 2, -3, 15,
            -25, 19, 9, -13, 1, 19, -5, 3, 7, -19, -5, 24, 4, -12, 15, -26, 23, 6, 10, 1, 2, 17, -16, -18, 5, 33, -26,
            45, -43, 3, -2, 2, -3, 15, 34, -36, 9, -10, -2, 9, -4, 9, -10, -2, 9, -23, 12, 13, -9, 14, 5, -18, -10, 12,
            20, -5, 7, -19, -5, 13, 12, -6, -5, 10, 9, -26, 16, -1, 4, 3, -2, -3, -10, 26, -8, -2, -12, 29, -4, 8, -12,
            1, 10, -6, -16, 12, -11, -11, 7, 25, -9, -19, 19, 9, -13, 1, 19, -5, 3, -7, -9, -19, -7, -4, 41, -30, 1, 2,
            -16, 12, -11, -11, 13, 15, -6, 8, 3, -16, 16, 2, -26, 29, -4, 8, -12, 1, 10, -6, -18, 18, 14, -11, 9, -4, 9,
            -10, -2, 9, -23, 13, -1, 20, -10, 5, -9, 1, 11, -5, 2, -16, 12, 20, -5, 7, -19, -5, 24, 8, -12, 11, -7, 8,
            -25, 13, 0, 20, -18, 16, -16, 12, -11, -11, 29, -17, 4, 1, 14, -8, -5, -10, 29, -4, 8, -12, 1, 10, -6, 7,
            -19, -5, 24, 4, -12, 15, -26, 18, 14, -11, 9, 7, -19, -5, 29, -17, 4, 1, 14, -8, -5, -10, 29, -4, 8, -12, 1,
            10, -6, -12, 11, -13, 4, 7, 6, 55, -65, 12, -12, 6, 5, -9, 1, 11, -5, 2, 65, -40, 6, 10, -10, 16, -25, 27,
            -18, 5, 16, -12, 5, 14, -10, -18, 13, 0, 6, -2, 18, -5, 3, -4, 8, -12, 1, 10, -6, -18, 16, 2, -3, 0, 16, 2,
            -4, 9, -10, -2, 9, -23, 31, -16, 12, -11, -11, 12, 13, -9, 14, 5, -18, -10, 29, -4, 4, 3, -7, -30, 5, -18,
            0, 4, 14, 2, 21, -20, 1, -5, -16, 12, -11, -11, 12, 13, -9, 14, 5, -18, -10, 30, -22, 10, 16, -17, 1, 15, 2,
            -16, 12, -11, -11, 13, 15, -6, 8, 3, -16, 16, 2, -26, 29, -4, 8, -12, 1, 10, -6, -18, 24, 4, -12, 15, -26,
            23, 6};
    /**
     * ANDed with constants to form decodeString arguments; 254 clears bit 0 and every bit above
     * bit 7, so 254 & 0x2b gives 42. The field is not final, and any change to it changes every
     * key derived from it.
     */
    private static int stringMask = 254;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;
    /**
     * Filled in onCreate; getScreenWidth and getScreenHeight return 0 until then.
     */
    private final Point screenSize = new Point();
    /**
     * Public so code outside the activity can read it; onCreate sets only hint.
     */
    public final CameraState state = new CameraState();
    protected ImageView captureButton;
    protected CameraPreviewImageView previewView;
    public ImageView overlayButton;
    public TextComposer composer;
    /**
     * Cleared by both uploadImage and postYak; posting is set true only by uploadImage or by
     * accessSetPosting.
     */
    private boolean uploading;
    private boolean posting;
    /**
     * Generated fresh by each uploadImage call; postYak sends whatever value is here, which is
     * null if no upload ran first.
     */
    protected String requestId;
    protected final View.OnTouchListener touchListener = new CameraTouchHighlighter(this);

    /**
     * Static accessors that let code outside the instance reach the bridge getter and the private
     * posting flag.
     */
    public static NetworkBridge accessNetworkBridge(BaseCameraActivity activity) {
        return activity.getNetworkBridge();
    }

    /**
     * Returns the value it was given, so the call can be used as an expression.
     */
    public static boolean accessSetPosting(BaseCameraActivity activity, boolean posting) {
        activity.posting = posting;
        return posting;
    }

    /**
     * The layout must contain the composer, captured_image_preview and capture_overlay_button
     * views; take_photo_button is optional.
     */
    @LayoutRes
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, but onCreate then reassigns both injected fields, mMendel here and
        // mProfileManager at the end.
        this.getSession().inject(this);
        this.mMendel = EndpointConfig2.getInstance();
        this.setContentView(this.getLayoutId());
        // Must come after mMendel is assigned, because initViews calls isEnabled on it.
        this.initViews();
        byte hintSeed = (byte) STRING_DATA[44];
        // A non-blank yak id extra selects one hint string and its absence selects the other.
        this.state.hint = this.isYakIdValid()
                ? decodeString((byte) -STRING_DATA[254], (short) 307, (byte) STRING_DATA[21])
                : decodeString(hintSeed, (short) (hintSeed | 0x52), (byte) STRING_DATA[10]);
        this.getWindowManager().getDefaultDisplay().getSize(this.screenSize);
        // The value 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays closed when the activity
        // opens.
        this.getWindow().setSoftInputMode(2);
        EditText text = this.composer.getEditText();
        text.setOnTouchListener(new SoftInputTouchListener(this, text));
        this.mProfileManager = ProfileManager.getPreferences();
    }

    /**
     * findViewById results are cast directly, so a view of a different type throws
     * ClassCastException. The composer and overlay button are used without a null check, while the
     * capture button is skipped when absent.
     */
    private void initViews() {
        this.composer = (TextComposer)this.findViewById(R.id.composer);
        this.composer.setTextComposerListener(this);
        TextComposer composer = this.composer;
        // The secret from mMendel replaces the app-config hint only while mMendel is enabled.
        String hintText = this.mMendel.isEnabled()?this.mMendel.getSecret():getAppConfig(this).getSyncSettings().hint;
        composer.setHint(hintText);
        this.composer.setText(this.getInitialText());
        this.captureButton = (ImageView)this.findViewById(R.id.take_photo_button);
        this.previewView = (CameraPreviewImageView)this.findViewById(R.id.captured_image_preview);
        this.overlayButton = (ImageView)this.findViewById(R.id.capture_overlay_button);
        this.overlayButton.setOnClickListener(this);
        this.overlayButton.setOnTouchListener(this.touchListener);
        if(this.captureButton != null) {
            this.captureButton.setOnClickListener(this);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 0 (RESULT_CANCELED) is dropped for every request code, so cancelled results
        // never reach super.
        if(resultCode != 0) {
            switch(requestCode) {
                case REQUEST_VERIFICATION:
                    this.onVerificationResult(resultCode);
                    break;
                case REQUEST_CHANNEL_SELECT:
                    this.composer.refresh();
                    break;
                case REQUEST_CHANNEL_SELECT_CAMERA:
                    this.handleCaptureResult(resultCode, data);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }

        }
    }

    /**
     * Only RESULT_OK (-1) re-runs submitText, which checks the text and the preference flag again.
     */
    private void onVerificationResult(int resultCode) {
        if(resultCode != -1) {
            return;
        }

        this.submitText();
    }

    /**
     * Copies two string extras from the ChannelSelectionActivity result into this intent, under
     * the same keys that getYakId and getParentId read. After setIntent, isYakIdValid reflects the
     * returned id, which decides whether postYak sends a new post or a peek submission.
     */
    private void handleCaptureResult(int resultCode, Intent data) {
        if(resultCode != -1) {
            return;
        }

        if(data == null) {
            return;
        }

        Intent i = this.getIntent();
        i.putExtra(decodeString((byte) (STRING_DATA[53] + 1), (short) -STRING_DATA[335], (byte) STRING_DATA[98]), data.getStringExtra(decodeString((byte) STRING_DATA[46], (short) 337, (byte) STRING_DATA[92])));
        i.putExtra(decodeString((byte) (STRING_DATA[53] + 1), (short) 201, (byte) STRING_DATA[37]), data.getStringExtra(decodeString((byte) STRING_DATA[46], (short) (stringMask & 0x17b), (byte) STRING_DATA[35])));
        this.setIntent(i);
        // Uses the same key that launchChannelSelection wrote the anon flag under; only a value of
        // exactly 1 means anonymous, and a missing extra defaults to 0.
        this.postYak(data.getIntExtra(decodeString((byte) STRING_DATA[46], (short) 318, (byte) STRING_DATA[40]), 0) == 1);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.take_photo_button:
                this.capture();
                break;
            case R.id.capture_overlay_button:
                // The overlay button goes through the permission check, while the photo button
                // calls capture directly.
                this.requestCameraPermission();
        }

    }

    /**
     * The system prompt is requested only while preference flag 8 is unset, and the flag is set
     * before asking. Once the flag is set, startCapture runs even though the permission is not
     * granted.
     */
    private void requestCameraPermission() {
        if(!this.mPermissions.isPermissionGranted(decodeString((byte) STRING_DATA[66], (short) 231, 38), this)) {
            if(PreferenceStore2.isFlagUnset(8)) {
                PreferenceStore2.setFlag(8);
                ActivityCompat.requestPermissions(this, new String[]{decodeString((byte) STRING_DATA[66], (short) 231, 38)}, 3);
            } else {
                this.startCapture();
            }

        } else {
            this.startCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch(requestCode) {
            // Code 3 matches the request made in requestCameraPermission; grantResults[0] == 0 is
            // PERMISSION_GRANTED.
            case 3:
                if(grantResults.length != 0) {
                    if(grantResults[0] == 0) {
                        this.startCapture();
                        break;
                    }

                    Toast.makeText(this, this.getString(R.string.permission_reason_camera), Toast.LENGTH_SHORT).show();
                    break;
                }

                // An empty result array, as on an interrupted request, gets the same refusal toast
                // as a denial.
                Toast.makeText(this, this.getString(R.string.permission_reason_camera), Toast.LENGTH_SHORT).show();
        }

        // Runs for every request code, including after code 3 is handled here.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Returns null when the extra is absent.
     */
    protected String getInitialText() {
        return this.getIntent().getStringExtra(decodeString((byte) (STRING_DATA[53] + 1), (short) STRING_DATA[86], (byte) STRING_DATA[319]));
    }

    protected int getMode2() {
        byte keySeed = (byte) (STRING_DATA[53] + 1);
        // Defaults to mode 3 when the extra is missing.
        return this.getIntent().getIntExtra(decodeString(keySeed, (short) (keySeed | 0x84), (byte) STRING_DATA[66]), 3);
    }

    /**
     * getExtras() returns null for an intent without extras, so the launching intent must carry a
     * bundle; a missing id gives null.
     */
    public String getYakId() {
        return this.getIntent().getExtras().getString(decodeString((byte) (STRING_DATA[53] + 1), (short) -STRING_DATA[335], (byte) STRING_DATA[98]), null);
    }

    protected boolean isEditing() {
        byte keySeed = (byte) (STRING_DATA[53] + 1);
        return this.getIntent().getExtras().getBoolean(decodeString(keySeed, (short) (keySeed << 1), (byte) STRING_DATA[92]), false);
    }

    public String getParentId() {
        return this.getIntent().getExtras().getString(decodeString((byte) (STRING_DATA[53] + 1), (short) 201, (byte) STRING_DATA[37]), null);
    }

    protected String getSourceId() {
        return this.getIntent().getStringExtra(decodeString((byte) (STRING_DATA[53] + 1), (short) 213, (byte) STRING_DATA[8]));
    }

    /**
     * Null, empty and blank ids all count as absent; this result steers both the hint chosen in
     * onCreate and the branch taken in postYak.
     */
    protected boolean isYakIdValid() {
        return !AppStringUtils.isBlank(this.getYakId());
    }

    protected int getScreenHeight() {
        return this.screenSize.y;
    }

    protected int getScreenWidth() {
        return this.screenSize.x;
    }

    protected boolean isUploading() {
        return this.uploading;
    }

    protected boolean isPosting() {
        return this.posting;
    }

    public void setUploading(boolean b) {
        this.uploading = b;
    }

    /**
     * Gives the bitmap a semi-black background; hidePreview reverses all three settings and
     * releases the bitmap.
     */
    public void showPreview(Bitmap bmp) {
        this.previewView.setVisibility(View.VISIBLE);
        this.previewView.setImageBitmap(bmp);
        this.previewView.setBackgroundColor(ContextCompat.getColor(this, R.color.black_20));
    }

    protected void hidePreview() {
        this.previewView.setVisibility(View.GONE);
        this.previewView.setImageBitmap(null);
        this.previewView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
    }

    /**
     * Clickability is cleared at once, so a tap during the 500 ms fade does nothing. The
     * HideIndicatorRunnable is posted at 550 ms, after the fade ends. new Handler() binds to the
     * calling thread's looper, so this must run on a looper thread such as the main thread.
     */
    protected void fadeOutButton() {
        this.overlayButton.animate().alpha(0.0F).setDuration(500L);
        this.overlayButton.setClickable(false);
        (new Handler()).postDelayed(new HideIndicatorRunnable(this), 550L);
    }

    protected void uploadImage(File file, ResponseCallback<ApiResult> callback) {
        this.requestId = UUID.randomUUID().toString();
        this.posting = true;
        this.setUploading(false);
        // SaveCallback receives the file and the caller's callback; the request is keyed by the
        // new requestId.
        final SaveCallback saveCallback = new SaveCallback(this, file, callback);
        this.getNetworkBridge().createUploadRequest(this.requestId).enqueue(saveCallback);
    }

    /**
     * The text is trimmed before its length is checked. For example, "  a " becomes "a" with
     * length 1 and shows the error dialog, while 201 characters return with no feedback. A
     * threat-check match shows a dialog that carries the ThreatCheck in its extras, for use by
     * onNeutral. If the preference flag is unset, verification is requested instead; its OK result
     * calls this method again.
     */
    protected void submitText() {
        String text = this.composer.getText().trim();
        if(text.length() < 2) {
            byte tagSeed = (byte) STRING_DATA[183];
            GenericDialogFragment.Builder x = (new GenericDialogFragment.Builder()).setTitle(this.getString(R.string.camera_post_error_title)).setMessage(this.getString(R.string.camera_post_error_message_1)).setTag(decodeString(tagSeed, (short) (tagSeed | 0x20), (byte) STRING_DATA[73]));
            x.setPositiveText(this.getString(R.string.alert_ok)).show(this);
        } else {
            if(text.length() > 200) {
                return;
            }

            if(this.mYakkerPrefs.isFifthFlag()) {
                ThreatCheck threatCheck = AppStringUtils.findMatchingThreatCheck(text);
                if(threatCheck == null) {
                    // A clean text is posted as non-anonymous; the anonymous path runs only
                    // through the threat dialog's negative button.
                    this.launchChannelSelection(false);
                } else {
                    GenericDialogFragment.Builder builder = (new GenericDialogFragment.Builder()).setTitle(threatCheck.title).setMessage(threatCheck.description).setTag(decodeString((byte) (stringMask & 0x2b), (short) (stringMask & 0x37), (byte) STRING_DATA[68])).putParcelable(decodeString((byte) (stringMask & 0x2b), (short) 284, (byte) STRING_DATA[319]), threatCheck);
                    // Only an enabled check offers the red negative option, which leads to an
                    // anonymous post.
                    if(threatCheck.enabled) {
                        builder.setPositiveText(this.getString(R.string.threat_check_dialog_positive)).setNegativeText(this.getString(R.string.threat_check_dialog_negative)).setSecondaryColor(R.color.light_red);
                    } else {
                        builder.setPositiveText(this.getString(R.string.alert_ok));
                    }

                    builder.show(this);
                }
            } else {
                this.startActivityForResult((new VerificationActivity.IntentBuilder()).withText(this.getString(R.string.verification_text)).build(this), REQUEST_VERIFICATION);
            }

        }
    }

    /**
     * ChannelSelectionActivity is opened only when mMendel is locked and the intent marks editing.
     * It receives the trimmed text, the anon flag as 1 or 0, and the source id. Its result returns
     * through handleCaptureResult to postYak; in every other case the post is sent immediately.
     */
    private void launchChannelSelection(boolean anon) {
        if(this.mMendel.isLocked() && this.isEditing()) {
            Intent i = new Intent(this, ChannelSelectionActivity.class);
            i.putExtra(decodeString((byte) STRING_DATA[46], (short) (stringMask & 0x163), (byte) STRING_DATA[66]), this.composer.getText().trim());
            i.putExtra(decodeString((byte) STRING_DATA[46], (short) 318, (byte) STRING_DATA[40]), anon?1:0);
            i.putExtra(decodeString((byte) STRING_DATA[46], (short) (stringMask & 0x3b7), (byte) STRING_DATA[40]), this.getSourceId());
            this.startActivityForResult(i, REQUEST_CHANNEL_SELECT_CAMERA);
        } else {
            this.postYak(anon);
        }

    }

    protected void postYak(boolean anon) {
        this.showProgressDialog(this.getString(R.string.posting), this.getString(R.string.message_progress_wait), true);
        this.setUploading(false);
        // A one-element array, so BackPressOnDismiss and CameraResultHandler share one mutable
        // flag, which starts as true.
        final boolean[] posted = new boolean[]{true};
        this.setProgressDismissListener(new BackPressOnDismiss(this, posted));
        CameraResultHandler resultHandler = new CameraResultHandler(this, posted);
        // Location is resolved on every call but is sent only with a new post; peek submissions
        // carry no coordinates.
        YakkerLocation location = YakkerLocationTracker.getInstance().resolveLocation();
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        String text = this.composer.getText().trim();
        NetworkBridge bridge;
        String id;
        if(!this.isYakIdValid()) {
            bridge = this.getNetworkBridge();
            String message = this.composer.getText().trim();
            id = this.requestId;
            // Hidden only when the composer is anonymous and the profile has a stored name.
            boolean hidden = this.composer.isAnonymous() && this.mProfileManager.hasStoredName();
            SendMessageRequest request = bridge.createYakPostRequest(message, id, anon, lat, lon, hidden);
            // Both request kinds take at least 1000 ms and report to the same resultHandler.
            request.setMinDuration(1000L);
            request.enqueue(resultHandler);
        } else {
            bridge = this.getNetworkBridge();
            id = this.requestId;
            String yakId = this.getYakId();
            boolean hidden = this.composer.isAnonymous() && this.mProfileManager.hasStoredName();
            SubmitPeekRequest request = bridge.createSubmitPeekRequest(yakId, text, id, anon, hidden);
            request.setMinDuration(1000L);
            request.enqueue(resultHandler);
        }

    }

    /**
     * Its tag is the one that onPositive and onNeutral check in order to finish the activity.
     */
    public void showErrorDialog(MessageResponse response) {
        GenericDialogFragment.Builder builder = (new GenericDialogFragment.Builder()).setTitle(response.getTitle()).setMessage(response.getMessage2()).setTag(decodeString((byte) (stringMask & 0x2b), (short) 147, (byte) STRING_DATA[148])).setPositiveText(response.getButtonText());
        builder.show(this);
    }

    @Override
    public int getMode() {
        return this.getMode2();
    }

    @Override
    public boolean isEditable() {
        return true;
    }

    @Override
    public String getHint() {
        // The consent hint is shown while the profile session is valid.
        return this.mProfileManager.isSessionValid()?this.getString(R.string.camera_hint_consent):this.getString(R.string.camera_hint);
    }

    /**
     * Applies the same 2 to 200 character bounds as submitText, but to the untrimmed string, and
     * then starts capture instead of posting.
     */
    @Override
    public void onSend(String s) {
        if(s.length() < 2) {
            return;
        }

        if(s.length() > 200) {
            return;
        }

        this.capture();
    }

    @Override
    public boolean isValid(boolean isEditText) {
        // Always false, whatever the argument.
        return false;
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // Positive on the error dialog returns RESULT_OK with the yak id as data and finishes. For
        // the threat dialog the positive button falls through to super.
        if(tag.equals(decodeString((byte) (stringMask & 0x2b), (short) 147, (byte) STRING_DATA[148]))) {
            Intent data = new Intent();
            data.putExtra(decodeString((byte) -STRING_DATA[47], (short) 271, (byte) STRING_DATA[165]), this.getYakId());
            this.setResult(-1, data);
            this.finish();
        } else {
            super.onPositive(dialog);
        }

    }

    @Override
    public void onNegative(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // The threat dialog's negative button continues the post as anonymous.
        if(tag.equals(decodeString((byte) (stringMask & 0x2b), (short) (stringMask & 0x37), (byte) STRING_DATA[68]))) {
            this.launchChannelSelection(true);
        } else {
            super.onNegative(dialog);
        }

    }

    @Override
    public void onNeutral(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // The error dialog's neutral button finishes with RESULT_OK but no data.
        if(tag.equals(decodeString((byte) (stringMask & 0x2b), (short) 147, (byte) STRING_DATA[148]))) {
            this.setResult(-1);
            this.finish();
        } else if(tag.equals(decodeString((byte) (stringMask & 0x2b), (short) (stringMask & 0x37), (byte) STRING_DATA[68]))) {
            Bundle bundle = ((GenericDialogFragment)dialog).getExtras();
            if(bundle != null && bundle.containsKey(decodeString((byte) (stringMask & 0x2b), (short) 284, (byte) STRING_DATA[319]))) {
                ThreatCheck check = (ThreatCheck)bundle.getParcelable(decodeString((byte) (stringMask & 0x2b), (short) 284, (byte) STRING_DATA[319]));
                if(check != null) {
                    // The preference is written and the event logged only for an enabled check
                    // found in the dialog's extras.
                    if(check.enabled) {
                        this.mYakkerPrefs.setIntValue(2);
                        Analytics.getInstance().logEvent(decodeString((byte) STRING_DATA[319], (short) 113, (byte) STRING_DATA[183]), Boolean.valueOf(check.enabled));
                    }
                }
            }
        } else {
            super.onNeutral(dialog);
        }

    }

    // Rebuilds a string from STRING_DATA: each following char is the previous one minus the next table byte, plus one.
    private static String decodeString(int seed, short offset, int length) {
        int value = 110 - seed;
        int size = length + 3;
        int index = offset + 4;
        byte[] out = new byte[size];
        int pos = 0;
        out[pos] = (byte) value;
        // Skips one table entry before the first delta is read.
        index++;
        while (pos != size - 1) {
            pos++;
            value = value - STRING_DATA[index] + 1;
            out[pos] = (byte) value;
            index++;
        }
        // The hibyte-0 String constructor maps each byte to a char from 0 to 255; interning
        // returns one shared instance per text.
        return new String(out, 0).intern();
    }

    /**
     * Does nothing; postYak reads composer.isAnonymous() directly.
     */
    @Override
    public void setAnonymous(boolean anonymous) {
    }

    /** The post has been answered, either way: the progress dialog goes. */
    public void onUploadComplete() {
        dismissProgressDialog();
    }

    /**
     * Called from the photo button and from onSend.
     */
    protected abstract void capture();

    /**
     * Called from the overlay button path, sometimes without the camera permission granted.
     */
    protected abstract void startCapture();

    /**
     * Mutable holder that is public to outside code; this class writes only hint, and defaultHint
     * is looked up when the holder is constructed.
     */
    public static class CameraState {
        public String defaultHint = Yak.lookupString(6);
        public String hint;
        public boolean enabled;
        public boolean visible;
        public boolean locked;
        public boolean useIntentCamera;

        public CameraState() {
        }
    }

    /**
     * Each setter writes its own key into args, so calling one twice keeps the last value.
     * createIntent chooses the target activity and copies args into the intent.
     */
    public static class IntentBuilder {
        // Encoded string table read by decodeString.
        private static final byte[] STRING_DATA = {113, 6, 41, -88, 6, -20, -6, 11, 15, -19, 4, -11, 28, -12, 2, -3, 1, -4, 14,
                -26, 18, 8, -14, 0, 18, -6, 2, 6, -20, -6, 23, 3, -13, 14, -27, 22, 5, 6, -20, -6, 12, 11, -7, -6, 9, 8,
                -27, 15, -2, 3, 2, -3, -4, -11, 25, -9, -3, -13, 28, -5, 7, -13, 0, 9, -7, 6, -20, -6, 23, 7, -13, 10,
                -8, 7, -26, 12, -1, 19, -19, 15, 6, -20, -6, 23, 3, -13, 14, -27, 17, 13, -12, 8, 6, -20, -6, 28, -18,
                3, 0, 13, -9, -6, -11, 28, -5, 7, -13, 0, 9, -7};
        boolean useCamera2;
        protected final Bundle args = new Bundle();
        boolean useBuiltInCamera = false;

        public IntentBuilder setUseBuiltInCamera(boolean val) {
            this.useBuiltInCamera = val;
            return this;
        }

        public IntentBuilder setTitle(String title) {
            this.args.putString(decodeString((byte) STRING_DATA[23], (byte) STRING_DATA[30], (byte) STRING_DATA[23]), title);
            return this;
        }

        public IntentBuilder setMessage(String message) {
            byte keySeed = (byte) STRING_DATA[23];
            this.args.putString(decodeString(keySeed, (byte) (keySeed | 0x4c), (byte) STRING_DATA[14]), message);
            return this;
        }

        public IntentBuilder setPositiveText(String text) {
            byte keySeed = (byte) STRING_DATA[23];
            this.args.putString(decodeString(keySeed, (byte) keySeed, (byte) STRING_DATA[89]), text);
            return this;
        }

        public IntentBuilder setNegativeText(String text) {
            this.args.putString(decodeString((byte) STRING_DATA[23], (byte) -STRING_DATA[3], (byte) STRING_DATA[21]), text);
            return this;
        }

        public IntentBuilder setUseCamera2(boolean value) {
            this.useCamera2 = value;
            return this;
        }

        public IntentBuilder setExtraInt(int extra) {
            byte keySeed = (byte) STRING_DATA[23];
            this.args.putInt(decodeString(keySeed, (byte) (keySeed | 0x3d), (byte) STRING_DATA[36]), extra);
            return this;
        }

        public IntentBuilder setExtraBoolean(boolean extra) {
            byte keySeed = (byte) STRING_DATA[23];
            this.args.putBoolean(decodeString(keySeed, (byte) (keySeed | 0x21), (byte) STRING_DATA[20]), extra);
            return this;
        }

        @NonNull
        public Intent createIntent(Context context) {
            Intent i;
            // useCamera2 matters only when the built-in camera is chosen; otherwise
            // IntentCameraActivity is always used.
            if(!this.useBuiltInCamera) {
                i = new Intent(context, IntentCameraActivity.class);
                i.putExtras(this.args);
                return i;
            } else {
                i = new Intent(context, this.useCamera2?Camera2Activity.class:CameraActivity.class);
                i.putExtras(this.args);
                return i;
            }
        }

        // Rebuilds a string from STRING_DATA: each following char is the previous one minus the next table byte.
        private static String decodeString(byte seed, short offset, short length) {
            int index = offset + 4;
            int size = length + 11;
            int value = 75 - seed * 3;
            int pos = 0;
            byte[] out = new byte[size];
            while (true) {
                out[pos++] = (byte) value;
                // The check comes after each write, so exactly size chars are written and one
                // fewer table byte is read.
                if (pos == size) {
                    return new String(out, 0).intern();
                }
                value -= STRING_DATA[index++];
            }
        }
    }
}
