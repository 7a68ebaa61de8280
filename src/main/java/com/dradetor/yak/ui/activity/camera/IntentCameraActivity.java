/*
 * Turns an image handed over by intent extras into an upload, then reacts to the upload's outcome.
 * A boolean extra picks the source. When it is set, the string extra is parsed as a content URI,
 * re-encoded as a JPEG into the cache directory and previewed. Otherwise the string extra is read
 * as a file path and loaded directly. The resulting file goes to uploadImage with this activity as
 * its ResponseCallback. Success may open HandleCreationActivity, while failure offers a dialog
 * whose positive button retries the upload behind a progress dialog.
 */
package com.dradetor.yak.ui.activity.camera;

import okhttp3.Response;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ApiResult;
import unnamed.AppLogger;
import unnamed.BackPressDismissListener;
import unnamed.BitmapLoader;
import unnamed.CameraHelper;
import unnamed.CameraLoadCallback;
import unnamed.FlaggedBackPressListener;
import unnamed.ResponseCallback;

public class IntentCameraActivity extends BaseCameraActivity implements ResponseCallback<ApiResult> {

    /**
     * Each byte after the start is a step that decodeString adds, plus 2, to the previous output
     * byte.
     */
    private static final byte[] STRING_DATA = {88, -83, -101, 104, 17, -6, -4, -19, 16, 10, -17, -17, 17, -14, 21,
            -13, -7, 14, -24, 2, -14, 4, -4, 17, -6, -4, -19, 16, 10, -24, 8, 10, -24, 2, -14, 4, -4, 24, -27, 10, -5,
            -4, 16, -26, -8, 9, -2, -9, 11, 5, -17, 6, 1, -3, 1, -19, 15, 5, -28, 5, 1, 1, -9, -57, 58, 4, -11, 17, 17,
            -13, 11, -19, -36, 28, 10, -10, 11, -19, 3, -10, 9, 1, -10, 22, -12, -7, -6, 1, -16, 1, 25, -27, -7, 6, 1,
            -9, -3, 25, -13, -21, 4};

    /**
     * Part of the dialog tag that is built both when showing the dialog and when matching it in
     * onPositive, so it must not change between those calls.
     */
    private static int sStringSeed = 177;

    private File mPhotoFile;

    /**
     * Starts true and is cleared by onSuccess and onFailure alike, so it is false once any upload
     * outcome has arrived.
     */
    private boolean mAwaitingCapture = true;

    /**
     * Static accessor that lets code holding only an activity reference read this private flag.
     */
    public static boolean isAwaitingCapture(IntentCameraActivity activity) {
        return activity.mAwaitingCapture;
    }

    /**
     * Static entry point that lets callers outside the instance reopen the retry dialog.
     */
    public static void showChoiceDialogOn(IntentCameraActivity activity) {
        activity.showChoiceDialog();
    }

    public static class Builder extends IntentBuilder {

        private static final byte[] KEY_DATA = {62, 57, 108, -73, 19, -4, -2, -17, 18, 12, -15, -15, 19, -12, 23,
                -11, -5, 16, -22, 4, -12, 6, -2, 19, -4, -2, -17, 18, 12, -22, 10, 12, -22, 4, -12, 6, -2, 26, -25,
                12, -3, -2, 18, -24, -6, 11, 0, -7, 13, 7};

        /**
         * Mutable; withBooleanExtra reads its low three bits (65 & 7 = 1) as the count passed to
         * decodeKey.
         */
        private static int sKeySeed = 65;

        /**
         * Defaults to not using the built-in camera; callers can still override it after
         * construction.
         */
        public Builder() {
            super();
            // default value
            setUseBuiltInCamera(false);
        }

        public Builder withStringExtra(String extra) {
            byte offset = (byte) (KEY_DATA[46] - 1);
            byte count = (byte) KEY_DATA[46];
            // The same KEY_DATA entry supplies both the count and the start value; the offset is
            // one below it.
            args.putString(decodeKey(offset, count, (byte) count).intern(), extra);
            return this;
        }

        public Builder withBooleanExtra(boolean extra) {
            // With count 1 the key comes out 28 bytes long.
            args.putBoolean(decodeKey((byte) KEY_DATA[8], (byte) (sKeySeed & 7), (byte) KEY_DATA[46]).intern(),
                    extra);
            return this;
        }

        // Rebuilds an obfuscated bundle key from KEY_DATA.
        private static String decodeKey(short offset, short count, int start) {
            // The output length grows by 8 per count, for example count 2 gives 36 bytes. Each
            // later byte is the previous one plus KEY_DATA[offset + 5 + i], so offset + length + 3
            // must still index inside KEY_DATA.
            int length = count * 8 + 20;
            int index = offset + 4;
            int value = 69 - start * 2;
            byte[] out = new byte[length];
            int last = length - 1;
            for (int i = 0; ; i++) {
                index++;
                out[i] = (byte) value;
                if (i == last) {
                    // A high byte of 0 maps each byte straight to a char from 0 to 255, with no
                    // charset decoding.
                    return new String(out, 0);
                }
                value += KEY_DATA[index];
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The boolean extra is read once to record it in state, and again below to pick the
        // branch; both reads return the same value.
        state.useIntentCamera = requestCameraPermission();

        if (requestCameraPermission()) {
            String extra = initViews();
            Uri imageUri = Uri.parse(extra);
            // Two separate streams are opened because decoding consumes a stream: one is copied to
            // the cache file and the other feeds the preview.
            try (InputStream imageStream = getContentResolver().openInputStream(imageUri);
                 InputStream writeStream = getContentResolver().openInputStream(imageUri)) {
                byte key = (byte) STRING_DATA[49];
                mPhotoFile = new File(getCacheDir(), decodeString(key, (byte) (key - 5), (byte) STRING_DATA[73]));
                saveBitmapToFile(writeStream, mPhotoFile);
                // saveBitmapToFile deletes the file when writing fails, so a missing file here
                // means the copy failed and the null triggers the toast-and-finish path below.
                if (!mPhotoFile.exists()) {
                    mPhotoFile = null;
                }
                Bitmap bmp = CameraHelper.decodeSampledStream(imageStream);
                showPreview(bmp);
            } catch (IOException e) {
                AppLogger.logException(this, e.getMessage(), e);
            }
            // The overlay button is hidden only for content URIs.
            overlayButton.setVisibility(View.GONE);
        } else {
            Bitmap bmp = loadBitmapFromPath();
            showPreview(bmp);
            String extra = initViews();
            // In path mode the extra itself is uploaded, with no copy.
            mPhotoFile = new File(extra);
        }

        if (mPhotoFile != null) {
            uploadImage(mPhotoFile, this);
        } else {
            Toast.makeText(this, R.string.error_general, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    protected void saveBitmapToFile(InputStream stream, File fileName) {
        Bitmap bmp = CameraHelper.decodeStream(stream);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG re-encode at the highest quality setting.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        byte[] bitMapData = bytes.toByteArray();

        try (FileOutputStream fos = new FileOutputStream(fileName)) {
            fos.write(bitMapData);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            // Deleting the partial file is what lets onCreate detect the failure through exists().
            fileName.delete();
            AppLogger.logException(this, e.getMessage(), e);
        }
    }

    private void finishWithResult() {
        Intent returnIntent = new Intent();
        byte key = (byte) (STRING_DATA[52] - 1);
        // Echoes the boolean extra under the same key requestCameraPermission reads, attached to a
        // cancelled result.
        returnIntent.putExtra(decodeString(key, (byte) (key | 0x2f), (short) 55), requestCameraPermission());
        setResult(RESULT_CANCELED,returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_intent_camera;
    }

    @Override
    protected void capture() {
        // The branch order matters: isUploading is checked first, then isPosting, so isPosting
        // only shows a blocking progress dialog when no upload is in progress.
        if (!isUploading()) {
            if (isPosting()) {
                showProgressDialog(getString(R.string.photo_upload_in_progress), getString(R.string.please_wait), true);
                setProgressCancelable(false);
                setProgressDismissListener(new BackPressDismissListener(this));
            } else {
                showChoiceDialog();
            }
        } else {
            if (mProfileManager.hasStoredName()) {
                Intent intent = (new HandleCreationActivity.IntentBuilder(this))
                        .withString(getString(R.string.what_is_ur_handle_bro))
                        .withText(getString(R.string.what_is_ur_handle_bro))
                        .withLabel(getString(R.string.update))
                        .build();
                // Uses request code 1092, the same one onSuccess uses, so both launches return
                // through one result path.
                startActivityForResult(intent, 1092);
            } else {
                submitText();
            }
        }
    }
    
    private void showChoiceDialog() {
        // Skipped once the activity is finishing, so no fragment is shown on a dying activity.
        if (!isFinishing()) {
            new GenericDialogFragment.Builder().setTitle(getString(R.string.camera_permission))
                    .setMessage(getString(R.string.camera_permission_message))
                    .setTag(decodeString((byte) STRING_DATA[19], (byte) (sStringSeed & 0x7c),
                            (byte) (STRING_DATA[52] - 1)))
                    .setPositiveText(getString(R.string.camera_grant_permission))
                    .setNeutralText(getString(R.string.button_cancel)).show(this);
        }
    }

    private void showPermissionDialog() {
        showProgressDialog(getString(R.string.photo_processing), getString(R.string.please_wait), true);
        setProgressCancelable(false);
        // A one-element array gives the back-press listener and the load callback one shared
        // mutable flag, which a plain local boolean captured by both could not do.
        final boolean[] finish = {true};
        setProgressDismissListener(new FlaggedBackPressListener(this, finish));
        uploadImage(mPhotoFile, new CameraLoadCallback(this, finish));
    }

    @Override
    protected void startCapture() {
        fadeOutButton();

        // The string extra is read as a file path here and decoded down-sampled before insertion
        // into the gallery.
        Bitmap bmp = CameraHelper.decodeSampledFile(new File(initViews()));
        CameraHelper.insertImage(getContentResolver(), bmp, CameraHelper.generateFileName(),
                decodeString((byte) STRING_DATA[30], (byte) 38, (byte) STRING_DATA[48]));

        Toast.makeText(this, getString(R.string.saved_to_gallery), Toast.LENGTH_SHORT).show();
    }

    protected String initViews() {
        byte key = (byte) STRING_DATA[21];
        // The same string extra is read by onCreate, loadBitmapFromPath and startCapture.
        return getIntent().getStringExtra(decodeString(key, (byte) (key | 0x2b), (short) 74));
    }

    protected boolean requestCameraPermission() {
        byte key = (byte) (STRING_DATA[52] - 1);
        // Defaults to false when the extra is absent, which sends onCreate down the file-path
        // branch.
        return getIntent().getBooleanExtra(decodeString(key, (byte) (key | 0x2f), (short) 55), false);
    }

    private Bitmap loadBitmapFromPath() {
        return BitmapLoader.loadFromPath(initViews());
    }

    @Override
    public void onSuccess(Response call, ApiResult response) {
        mAwaitingCapture = false;
        dismissProgressDialog();

        // Without a stored name the success path only dismisses the progress dialog and leaves the
        // activity open.
        if (mProfileManager.hasStoredName()) {
            Intent intent = (new HandleCreationActivity.IntentBuilder(this))
                    .withString(getString(R.string.what_is_ur_handle_bro))
                    .withText(getString(R.string.what_is_ur_handle_bro))
                    .withLabel(getString(R.string.update))
                    .build();
            startActivityForResult(intent, 1092);
        }
    }

    @Override
    public void onFailure(Exception e) {
        mAwaitingCapture = false;
        dismissProgressDialog();
        // The retry dialog is shown before the exception is logged, so the user can retry right
        // away.
        showChoiceDialog();
        AppLogger.logException(this, e.getMessage(), e);
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // Rebuilds the tag with the same arguments as showChoiceDialog; any other tag is passed on
        // to the base class.
        if (tag.equals(decodeString((byte) STRING_DATA[19], (byte) (sStringSeed & 0x7c),
                (byte) (STRING_DATA[52] - 1)))) {
            showPermissionDialog();
        } else {
            super.onPositive(dialog);
        }
    }

    // Rebuilds an obfuscated string from STRING_DATA.
    private static String decodeString(short size, byte seed, short offset) {
        // A size of 4 gives 20 bytes, while a size of 14 or more leaves no room for even one byte.
        // The start value is 116 minus seed, and reading begins at STRING_DATA[78 - offset].
        int length = 28 - size * 2;
        int value = 116 - seed;
        int index = 77 - offset;
        byte[] out = new byte[length];
        int last = length - 1;
        for (int i = 0; ; i++) {
            out[i] = (byte) value;
            index++;
            if (i == last) {
                return new String(out, 0).intern();
            }
            // The constant 2 is added on every step, in addition to the table entry.
            value = value + STRING_DATA[index] + 2;
        }
    }
}
