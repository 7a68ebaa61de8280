/*
 * Lets the user set a profile picture from the camera or the gallery, crops it to a square, then
 * finishes with RESULT_OK. A click opens a source-picker dialog, whose callbacks dismiss it and
 * start the camera or gallery intent. The camera path first passes a permission check that either
 * requests permissions or shows an explanation dialog; a grant re-enters launchCamera.
 * onActivityResult sends the picture to the crop screen and handles its result codes. photoFile is
 * the shared state across steps: it is written before the camera starts, read when the camera
 * returns, and saved and restored across activity recreation.
 */
package com.dradetor.yak.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.dialog.TakePictureOrSelectFromGalleryDialogFragment;
import com.dradetor.yak.utility.CropImageUtils;

import java.io.File;
import java.io.IOException;

import unnamed.Analytics;
import unnamed.AppLogger;
import unnamed.AppStringUtils;
import unnamed.CameraHelper;
import unnamed.EndpointConfig2;
import unnamed.ImageLoadTarget;
import javax.inject.Inject;
import unnamed.PhotoLoader;
import unnamed.PreferenceStore2;

public class SelectProfilePictureActivity extends BaseActivity implements TakePictureOrSelectFromGalleryDialogFragment.PictureSourceListener, View.OnClickListener {

    /**
     * Activity request code for the camera; its value equals REQUEST_CAMERA_PERMISSIONS, but the
     * two never meet because permission results arrive in onRequestPermissionsResult, not
     * onActivityResult.
     */
    private static final int REQUEST_PROFILE_PIC_CAMERA = 0;
    private static final int REQUEST_PROFILE_PIC_GALLERY = 1;
    /**
     * Passed as requestCode to requestPermissions, directly or through the explanation dialog's
     * extras, so the grant lands in the matching case of onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA_PERMISSIONS = 0;

    // Packed table that the encoded strings of this class are decoded from
    private static final byte[] ENCODED_STRINGS = new byte[]{60, 34, -115, -97, -8, -1, 2, -7, -1, -15, 8, -16, 1, 4, 3, 52, -65, 6, -1, -7, 6, 49, -53,
            -4, -19, 9, -8, -1, 62, -29, -6, 10, -8, 0, -28, 26, 0, -17, -6, -3, 1, 11, -7, 6, -13, -5, 6, -26,
            28, -19, 9, -14, -14, 26, 0, -14, 6, -15, 15, -32, 11, 11, -14, -6, 14, -16, -3, -13, 26, -14, 9,
            -3, -15, -12, 4, 19, -27, 4, -19, -3, 1, 11, 20, -37, 29, -20, -9, 5, 0, -19, 44, -46, 1, 0, 36,
            -28, -13, -2, 5, -15, -9, 51, -39, 6, -13, -5, 6, 31, -46, 15, -8, -8, 6, -11, -8, -6, 10, -8, 0,
            52, 3, -15, 8, -16, 1, 4, 3, 52, -61, -7, -8, 13, -11, -8, 68, -53, -4, -19, 9, -8, -1, 62, -27, 0,
            -17, -13, 26, -14, -1, -8, 13, -11, -8, -15, 8, -16, 1, 4, 3, 52, -68, 9, -15, 3, 2, -12, -2, 8, -8,
            -1, 62, -43, 3, 7, -13, 13, -28, 24, -21, 2, 13, -15, 2, 11, -13, -21, 10, -3, 3, -5, 15, -8, 0, -7,
            -7, -3, 17, -15, 9, -4, -28, 10, -3, 17, -21, 13, -28, 23, -5, -5, 5, -28, 13, 13, -21, 10, -15, 8,
            -16, 1, 4, 3, 52, -68, 9, -15, 3, 2, -12, -2, 8, -8, -1, 62, -23, 0, -14, 6, -15, 15, -7, 6, -13,
            -5, 6, -26, 26, 0, -14, 6, -15, 15, -32, 28, -15, 8, -29, 10, -3, 3, -5, 15, -8, 0, -28, 9, 17, -8};
    /**
     * Mutable static, ORed with constants to build offset arguments for decodeString; changing it
     * shifts where those calls read in the table.
     */
    private static int stringKey = 66;

    private ImageView pictureView;

    /**
     * Destination of the camera capture; it must survive recreation because the camera result is
     * delivered to a possibly new instance that reads it in onActivityResult.
     */
    private File photoFile;

    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public Analytics mAnalytics;
    @Inject
    public EndpointConfig2 mMendel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before setupViews, which reads mProfileManager to pick the initial
        // image.
        getSession().inject(this);
        setupViews();

        // A fresh start has no saved path or retained dialog to restore, so it only sets the flag
        // and returns.
        if (null == savedInstanceState) {
            PreferenceStore2.setFlag(11);
            return;
        }

        final String cameraFilePath = savedInstanceState.getString(
                decodeString(ENCODED_STRINGS[87], (short) (ENCODED_STRINGS[87] | 0x2a), ENCODED_STRINGS[82]));
        if (!TextUtils.isEmpty(cameraFilePath)) {
            photoFile = new File(cameraFilePath);
        }

        // A source dialog still showing before recreation is restored by the fragment manager; it
        // is given this new instance as listener so its choice is delivered here.
        final TakePictureOrSelectFromGalleryDialogFragment fragment = (TakePictureOrSelectFromGalleryDialogFragment)
                getSupportFragmentManager().findFragmentByTag(
                        decodeString((byte) -ENCODED_STRINGS[11], (short) 168, ENCODED_STRINGS[33]));
        if (null != fragment) {
            fragment.setListener(this);
        }
        PreferenceStore2.setFlag(11);
    }

    public void setupViews() {
        setContentView(R.layout.m_select_profile_picture);
        final TextView rightSkipTextView = (TextView) findViewById(R.id.top_right_text);
        rightSkipTextView.setText(R.string.title_profile_picture);
        final TextView subtitle = (TextView) findViewById(R.id.title_center_subtitle);
        subtitle.setText(R.string.alternate_subtitle_profile_picture);
        final TextView skip = (TextView) findViewById(R.id.top_left_text);
        skip.setVisibility(View.VISIBLE);
        skip.setText(getString(R.string.skip));
        skip.setOnClickListener(this);

        final ImageView back = (ImageView) findViewById(R.id.back_arrow);
        back.setImageResource(R.drawable.vc_arrow_left);
        back.setVisibility(View.VISIBLE);


        // For the take-photo image the same value pads all four sides.
        final int padding = AppStringUtils.dpToPx(48);
        pictureView = (ImageView) findViewById(R.id.select_profile_picture_take_photo);
        pictureView.setPadding(padding, padding, padding, padding);
        pictureView.setContentDescription(getString(R.string.description_take_picture));
        pictureView.setOnClickListener(this);
        // An empty token shows the placeholder drawable; otherwise showImage loads the picture
        // from that path.
        showImage(pictureView, R.drawable.m_profile_pic_placeholder, mProfileManager.getToken());

        final int paddingBottom = AppStringUtils.dpToPx(72);
        final ImageView backgroundImage = (ImageView) findViewById(R.id.select_profile_picture_background_image);
        // Padding order is left, top, right, bottom: for example, if dpToPx returns 144, the right
        // padding is 144 and the bottom is 144 / 6 = 24.
        backgroundImage.setPadding(0,0, paddingBottom, paddingBottom/6);
        backgroundImage.setImageResource(R.drawable.m_profile_image_bg);
        backgroundImage.setVisibility(View.VISIBLE);

        final TextView takePictureButton = (TextView) findViewById(R.id.select_profile_picture_take_picture_btn);
        takePictureButton.setText(R.string.take_picture);
        takePictureButton.setOnClickListener(this);


        final View progressBar = findViewById(R.id.select_profile_picture_progress_bar);
        progressBar.setVisibility(View.GONE);
        final View bgImage = findViewById(R.id.background_image);
        bgImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        // The key is written only when a camera file exists, which matches onCreate skipping an
        // empty or absent path.
        if (null != photoFile) {
            outState.putString(
                    decodeString(ENCODED_STRINGS[87], (short) (ENCODED_STRINGS[87] | 0x2a), ENCODED_STRINGS[82]),
                    photoFile.getAbsolutePath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // The image and the button share one action: both open the source dialog with this
            // activity as listener.
            case R.id.select_profile_picture_take_photo:
            case R.id.select_profile_picture_take_picture_btn:
                new TakePictureOrSelectFromGalleryDialogFragment()
                        .setListener(this)
                        .showForActivity(this);
                break;
            case R.id.top_left_text:
                // Skipping finishes with RESULT_OK, the same result as a completed crop.
                mAnalytics.trackProfilePictureSkipped();
                goToNextActivity();
                break;
        }
    }

    @Override
    public void onCameraSelected() {
        // The dialog is dismissed by the same tag onCreate looks it up with, before the next
        // screen starts.
        dismissDialogByTag(decodeString((byte) -ENCODED_STRINGS[11], (short) 168, ENCODED_STRINGS[33]));
        launchCamera();
    }

    @Override
    public void onGallerySelected() {
        dismissDialogByTag(decodeString((byte) -ENCODED_STRINGS[11], (short) 168, ENCODED_STRINGS[33]));
        launchGalleryPicker();
    }

    private void dismissDialogByTag(@NonNull final String tag) {
        final DialogFragment existingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(tag);
        if (null != existingDialog) {
            existingDialog.dismiss();
        }
    }

    private void launchCamera() {
        // Without the permissions the method returns after ensurePermissions; a later grant calls
        // launchCamera again through onRequestPermissionsResult.
        if (!mPermissions.arePermissionsGranted(this, new String[]{
                decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0x15), ENCODED_STRINGS[14]),
                decodeString(ENCODED_STRINGS[84], ENCODED_STRINGS[177], ENCODED_STRINGS[75])})) {
            ensurePermissions(REQUEST_CAMERA_PERMISSIONS);
            return;
        }
        showPermissionMessage(true);
        final Intent takePictureIntent = new Intent(
                decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0xa5), ENCODED_STRINGS[31]));
        // If no app can handle the intent, nothing is launched and photoFile is left unchanged.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // The target file is created before launch and stored in photoFile, so the result
                // handler can build the crop URI from it. If creation throws IOException, the
                // error is logged and the camera is not started.
                photoFile = CameraHelper.createImageFile(this);
                takePictureIntent.putExtra(decodeString((byte) -ENCODED_STRINGS[171], (short) 236, (byte) 38),
                        Uri.fromFile(photoFile));
                startActivityForResultNoTransition(takePictureIntent, REQUEST_PROFILE_PIC_CAMERA);
            } catch (IOException ex) {
                AppLogger.logDebug(this, new Object[]{ex.getMessage(), ex});
            }
        }
    }

    private void launchGalleryPicker() {
        // The gallery path needs no permission check here; only the analytics event precedes the
        // launch.
        showPermissionMessage(false);
        final Intent pickPhoto = new Intent(
                decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0x35), ENCODED_STRINGS[41]));
        // typeKey is computed once because it is used both as the start and, ORed, as the offset
        // of the MIME type string.
        final byte typeKey = (byte) -ENCODED_STRINGS[83];
        pickPhoto.setType(decodeString(typeKey, (short) (typeKey | 0x58), (byte) -ENCODED_STRINGS[83]));
        startActivityForResultNoTransition(pickPhoto, REQUEST_PROFILE_PIC_GALLERY);
    }

    /**
     * Only reports an analytics event built from three string resources; nothing is drawn on
     * screen. The subtitle choice depends on whether the profile is muted.
     */
    private void showPermissionMessage(final boolean isCamera) {
        final int titleResource = (isCamera ? R.string.title_permission_camera_access_title : R.string.title_permission_gallery_access_title);
        final int subtitleResource = (mProfileManager.isMuted() ? R.string.profile_photo_subtitle_muted : R.string.profile_photo_subtitle);

        mAnalytics.trackEvent(getString(titleResource), getString(subtitleResource), getString(R.string.profile_picture_label));
    }

    /**
     * shouldRotate is true for camera captures and false for gallery picks, and is passed to
     * setNoOutput. The crop is fixed to a 1:1 ratio.
     */
    private void startCrop(@NonNull final Uri uri, final boolean shouldRotate) {
        final CropImageUtils.ImageCropBuilder builder = CropImageUtils.builderOf(uri)
                .setOutputPath(getString(R.string.profile_picture_label))
                .setNoOutput(shouldRotate);
        final String sourcePath;
        // With no camera file, for example on the gallery path in a fresh session, the title falls
        // back to an empty string.
        if (photoFile != null) {
            sourcePath = photoFile.getAbsolutePath();
        } else {
            sourcePath = "";
        }

        builder.setTitle(sourcePath)
                .setCropCallback(CropImageView.Guidelines.ON_TOUCH)
                .setAllowRotation(true)
                .setAspectRatio(1, 1)
                .setFileName(getString(R.string.profile_picture_file_name))
                .setMaxZoom(ContextCompat.getColor(this, R.color.cropLimitColor))
                .start(this);
    }

    private void ensurePermissions(int requestId) {
        // The explanation dialog is shown only when both permissions are denied; if either is
        // granted, both are requested directly.
        if (ContextCompat.checkSelfPermission(this,
                decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0x15), ENCODED_STRINGS[14])) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        decodeString(ENCODED_STRINGS[84], ENCODED_STRINGS[177], ENCODED_STRINGS[75])) != PackageManager.PERMISSION_GRANTED) {
            GenericDialogFragment.Builder builder = new GenericDialogFragment.Builder()
                    .setTitle(getString(R.string.message_title_camera_permissions))
                    .setMessage(getString(R.string.message_description_camera_permissions));
            // The tag lets onPositive recognise this dialog, and the stored requestId is read back
            // from its extras there.
            builder.setTag(decodeString(ENCODED_STRINGS[33], ENCODED_STRINGS[33], ENCODED_STRINGS[58]))
                    .putInt(decodeString(ENCODED_STRINGS[33], (short) (ENCODED_STRINGS[33] | 0xc6), ENCODED_STRINGS[131]), requestId)
                    .setPositiveText(getString(R.string.alert_settings))
                    .show(this);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    decodeString(ENCODED_STRINGS[84], ENCODED_STRINGS[177], ENCODED_STRINGS[75]),
                    decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0x15), ENCODED_STRINGS[14])}, requestId);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSIONS:
                // A denial ends the flow silently; only a full grant retries the camera.
                if (mPermissions.allPermissionsGranted(grantResults)) {
                    launchCamera();
                }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case REQUEST_PROFILE_PIC_CAMERA:
                if (resultCode == RESULT_OK) {
                    // Uses photoFile set in launchCamera or restored in onCreate, which is why it
                    // is saved in onSaveInstanceState.
                    startCrop(Uri.fromFile(photoFile), true);
                } else {
                    mAnalytics.trackProfilePictureCanceled();
                }
                break;

            case REQUEST_PROFILE_PIC_GALLERY:
                if (resultCode == RESULT_OK) {
                    // For gallery picks the image URI comes from the returned intent's data.
                    final Uri pictureUri = data.getData();
                    startCrop(pictureUri, false);
                } else {
                    mAnalytics.trackProfilePictureCanceled();
                }
                break;

            // Result of the crop screen
            case 203:
                // 207 and 208 both finish the screen. 204 shows a short toast. 205 and 206 record
                // a cancel and reopen the camera or the gallery respectively.
                if (resultCode == 207 || resultCode == 208) {
                    goToNextActivity();
                } else if (resultCode == 204) {
                    Toast.makeText(this, getString(R.string.yak_text_minimum_character_limit), Toast.LENGTH_SHORT).show();
                } else if (resultCode == 205) {
                    mAnalytics.trackProfilePictureCanceled();
                    launchCamera();
                } else if (resultCode == 206) {
                    mAnalytics.trackProfilePictureCanceled();
                    launchGalleryPicker();
                }
                break;
        }
    }

    @Override
    public void onPositive(final BaseDialogFragment dialog) {
        final String tag = dialog.getFragmentTag();
        // Only the camera-permission dialog is handled here; any other positive click is passed to
        // the base class.
        if (tag.equals(decodeString(ENCODED_STRINGS[33], ENCODED_STRINGS[33], ENCODED_STRINGS[58]))) {
            // The request code comes from the dialog's extras, so a grant reaches the same case of
            // onRequestPermissionsResult as a direct request.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            decodeString(ENCODED_STRINGS[84], ENCODED_STRINGS[177], ENCODED_STRINGS[75]),
                            decodeString(ENCODED_STRINGS[84], (short) (stringKey | 0x15), ENCODED_STRINGS[14])},
                    ((GenericDialogFragment) dialog).getExtras().getInt(
                            decodeString(ENCODED_STRINGS[33], (short) (ENCODED_STRINGS[33] | 0xc6), ENCODED_STRINGS[131])));
        } else {
            super.onPositive(dialog);
        }
    }

    /**
     * The picture is chosen (or skipped): the screen hands back to the one that opened it.
     */
    private void goToNextActivity() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    private void showImage(final ImageView imageView, final int defaultResource, final String path) {
        if (TextUtils.isEmpty(path)) {
            imageView.setImageResource(defaultResource);
        } else {
            // A non-empty path is loaded asynchronously into the view through an ImageLoadTarget,
            // passing the logout URI from the injected config.
            PhotoLoader.loadIntoTarget(true, path, new ImageLoadTarget(this, imageView), mMendel.getLogoutUri().toString(), this);
        }
    }

    // Decodes a string from the packed table, starting at the given offset
    private static String decodeString(short start, short offset, byte lengthKey) {
        // The first byte is start + 68. Each later byte is the previous one minus table[index]
        // minus 2, with index starting at 239 - offset and advanced before each read. The string
        // has 44 - lengthKey bytes: for example, lengthKey 40 gives 4 bytes, and offset 168 makes
        // the reads start after index 71. A lengthKey of 44 or more makes the array length zero or
        // negative, so the method throws.
        final byte[] table = ENCODED_STRINGS;
        int value = start + 68;
        final int length = 44 - lengthKey;
        int index = 239 - offset;
        final byte[] chars = new byte[length];
        int position = 0;
        while (true) {
            // Each value is truncated to a byte before it is stored.
            chars[position] = (byte) value;
            index++;
            // The loop stops after writing the last position, so exactly length bytes are produced
            // and length - 1 table entries are read.
            if (position == length - 1) {
                break;
            }
            position++;
            value = value - table[index] - 2;
        }
        // The constructor with a high byte of 0 maps each byte to the char with the same low eight
        // bits. intern returns the canonical instance, so repeated calls with the same arguments
        // yield the same String object.
        return new String(chars, 0).intern();
    }

    /**
     * Builds the intent that starts this activity, with any extras collected in the bundle.
     */
    public static class IntentBuilder {
        Bundle extras = new Bundle();
        Intent intent;

        public IntentBuilder(final Context from) {
            intent = new Intent(from, SelectProfilePictureActivity.class);
        }

        public Intent build() {
            // Each call copies the current extras into the same intent object and returns that
            // intent.
            intent.putExtras(extras);
            return intent;
        }

    }

}
