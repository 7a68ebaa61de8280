/*
 * Lets the user edit their own profile on top of the profile screen's list. Taps on rows either
 * open a photo-source dialog or start editor screens for handle, bio and social links. Photos come
 * from the camera or the gallery and go through a crop screen, whose retake and pick results loop
 * back into the same capture flows. Camera use is gated by a runtime permission request,
 * optionally preceded by a rationale dialog whose positive button re-issues the request.
 * mPhotoFile and mIsEditMode carry state between these callbacks, and mPhotoFile survives
 * recreation through the saved instance state.
 */
package com.dradetor.yak.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.dradetor.yak.R;
import com.dradetor.yak.ui.activity.PagerDetailActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.dialog.TakePictureOrSelectFromGalleryDialogFragment;
import com.dradetor.yak.utility.CropImageUtils;

import java.io.File;
import java.io.IOException;

import unnamed.Adapter;
import unnamed.BaseViewHolder;
import unnamed.AppLogger;
import unnamed.CameraHelper;
import unnamed.Analytics;
import javax.inject.Inject;
import unnamed.PermissionChecker;

/**
 * Fragment for allowing users to edit their profile
 */

public abstract class ProfileEditFragment extends MyProfileFragment implements TakePictureOrSelectFromGalleryDialogFragment.PictureSourceListener, Adapter.ChildItemClickListener {

    // Encoded string table read by decodeString()
    private static final byte[] STRING_DATA = {104, 126, -71, 43, 8, 1, -2, 7, 1, 19, -9, 14, 14, -10, -6, 0, 9, 17, -9, -3, 2,
            -1, -8, 1, 19, 15, -8, 16, -1, -4, -3, -52, 65, -6, 1, 7, -6, -49, 53, 4, 19, -9, 8, 1, -62, 29, 6, -10, 8,
            0, 28, -26, 0, 17, 6, 3, -1, -11, 7, -6, 13, 5, -6, 26, -28, 19, -9, 14, 14, -26, 0, 14, -6, 15, -15, 32,
            -11, -11, 14, 6, -14, 16, 3, 13, -26, 14, -9, 3, 15, 12, -4, -19, 27, -4, 19, 3, -1, -11, -20, 37, -29, 20,
            9, -5, 0, 19, -44, 46, -1, 0, -36, 28, 13, 2, -5, 15, 9, -51, 39, -6, 13, 5, -6, -31, 46, -15, 8, 8, -6, 11,
            8, 6, -10, 8, 0, -52, -3, 15, -8, 16, -1, -4, -3, -52, 61, 7, 8, -13, 11, 8, -68, 53, 4, 19, -9, 8, 1, -62,
            27, 0, 17, 13, -26, 14, 1, 8, -13, 11, 8, 19, -9, 14, 14, -14, 1, -10, 15, -12, 19, -12, 7, 7, -5, 26, -23,
            8, 5, 10, 15, -8, 16, -1, -4, -3, -52, 68, -9, 15, -3, -2, 12, 2, -8, 8, 1, -62, 43, -3, -7, 13, -13, 28,
            -24, 21, -2, -13, 15, -2, -11, 13, 21, -10, 3, -3, 5, -15, 8, 0, 7, 7, 3, -17, 15, -9, 4, 28, -10, 3, -17,
            21, -13, 28, -23, 5, 5, -5, 28, -13, -13, 21, -10, 15, -8, 16, -1, -4, -3, -52, 68, -9, 15, -3, -2, 12, 2,
            -8, 8, 1, -62, 23, 0, 14, -6, 15, -15, 7, -6, 13, 5, -6, 26, -26, 0, 14, -6, 15, -15, 32, -28, 15, -8, 29,
            -10, 3, -3, 5, -15, 8, 0, 28, -9, -17, 8};
    /**
     * Added into several offset and length arguments passed to decodeString, so changing it shifts
     * every key, tag and action built from those calls.
     */
    private static int sOffsetBase = 16;

    /**
     * Used only for permission requests, so it does not clash with REQUEST_CAPTURE_IMAGE, which
     * has the same value but arrives through onActivityResult.
     */
    private static final int REQUEST_PERMISSION_DIALOG_ID = 0;

    private static final int REQUEST_CAPTURE_IMAGE = 0;
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_ADD_BIO = 2;
    private static final int REQUEST_ADD_SOCIAL = 3;

    /**
     * Result codes the crop screen returns under this request code are compared against the two
     * constants below in onActivityResult.
     */
    private static final int REQUEST_CROP_IMAGE = 203;
    private static final int RESULT_CROP_RETAKE_PHOTO = 205;
    private static final int RESULT_CROP_PICK_FROM_GALLERY = 206;

    /**
     * The camera output file: assigned by launchCamera and read when the capture result arrives to
     * crop it.
     */
    private File mPhotoFile;
    /**
     * Read from the fragment arguments in onCreate and forwarded under the same key to the bio and
     * social link editors.
     */
    private boolean mIsEditMode;

    @Inject
    public PermissionChecker mPermissions;
    @Inject
    public Analytics mAnalytics;

    public ProfileEditFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getFragmentComponent().inject(this);

        // Restores the pending photo path written by onSaveInstanceState; both sides build the key
        // from identical decodeString arguments, so they must stay in step.
        if (null != savedInstanceState) {
            String filePath = savedInstanceState.getString(decodeString((short) (STRING_DATA[107] + 1), (byte) (sOffsetBase + 2), STRING_DATA[4]));
            if (!TextUtils.isEmpty(filePath)) {
                mPhotoFile = new File(filePath);
            }

            // Reattach the listener to a dialog restored after recreation

            TakePictureOrSelectFromGalleryDialogFragment dialog = (TakePictureOrSelectFromGalleryDialogFragment) getChildFragmentManager().findFragmentByTag(decodeString((short) (sOffsetBase | 0xab), (byte) (STRING_DATA[118] - 1), STRING_DATA[9]));

            if (null != dialog) {
                dialog.setListener(this);
            }
        }

        Bundle args = getArguments();
        // False when there are no arguments or the key is absent.
        mIsEditMode = args != null && args.getBoolean(decodeString((short) 106, STRING_DATA[11], STRING_DATA[15]), false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter.setOnChildItemClickListener(this);
        // The adapter is always put in edit mode, whatever mIsEditMode holds.
        adapter.setEditMode(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Without this, mPhotoFile would be null when a capture result is delivered to a recreated
        // fragment.
        if (mPhotoFile != null) {
            outState.putString(decodeString((short) (STRING_DATA[107] + 1), (byte) (sOffsetBase + 2), STRING_DATA[4]), mPhotoFile.getAbsolutePath());
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void setupToolbar(View view) {
        Bundle args = getArguments();
        // When this argument flag is true, neither the superclass toolbar setup nor the styling
        // below runs.
        if (args != null && args.getBoolean(decodeString((short) 266, STRING_DATA[129], STRING_DATA[15])))
            return;

        super.setupToolbar(view);

        ActionBar actionBar = getBaseActivity().getSupportActionBar();
        if (null == actionBar) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(R.string.edit_profile_title);

        toolbar.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.touch_highlight));

        // View elevation exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.setElevation(getResources().getDimension(R.dimen.toolbar_elevation));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (REQUEST_PERMISSION_DIALOG_ID != requestCode) {
            return;
        }

        // On denial nothing happens; launchCamera checks the permissions again before using the
        // camera.
        if (mPermissions.allPermissionsGranted(grantResults)) {
            launchCamera();
        }
    }

    @Override
    public boolean onChildItemClick(Adapter adapter, BaseViewHolder item, View child, int position, View parent) {
        // Unmatched ids fall through to the superclass call at the end. The bio and social links
        // editors' results come back to onActivityResult.
        switch (parent.getId()) {
            case R.id.profile_button_update_photo:
            case R.id.profile_photo:
                // The picked source comes back through onCameraSelected or onGallerySelected.
                new TakePictureOrSelectFromGalleryDialogFragment().setListener(this).showForFragment(this);
                return super.onChildItemClick(adapter, item, child, position, parent);
            case R.id.handle_edit_button:
                // Started without a result code, so nothing is refreshed here when the handle
                // editor closes.
                Intent intent = PagerDetailActivity.newIntent(getActivity(), ProfileEditHandleFragment.class, null);
                startActivity(intent);

                return super.onChildItemClick(adapter, item, child, position, parent);
            case R.id.header_bottom_container:
            case R.id.header_edit_button:
            case R.id.header_text:{
                Bundle args = new Bundle();
                args.putBoolean(decodeString((short) 106, STRING_DATA[11], STRING_DATA[15]), mIsEditMode);
                Intent bioIntent = PagerDetailActivity.newIntent(getActivity(), ProfileEditBioFragment.class, args);
                startActivityForResult(bioIntent, REQUEST_ADD_BIO);
            }
                break;
            case R.id.profile_text_social_title_button: {
                Bundle args = new Bundle();
                args.putBoolean(decodeString((short) 106, STRING_DATA[11], STRING_DATA[15]), mIsEditMode);
                Intent addSocialLinksIntent = PagerDetailActivity.newIntent(getActivity(), ProfileEditSocialLinksFragment.class, args);
                startActivityForResult(addSocialLinksIntent, REQUEST_ADD_SOCIAL);
            }
                break;
        }

        return super.onChildItemClick(adapter, item, child, position, parent);
    }

    @Override
    public void onCameraSelected() {
        // Uses the same tag onCreate looks up, and is a no-op if that dialog is already gone.
        dismissDialog(decodeString((short) (sOffsetBase | 0xab), (byte) (STRING_DATA[118] - 1), STRING_DATA[9]));
        launchCamera();
    }

    @Override
    public void onGallerySelected() {
        dismissDialog(decodeString((short) (sOffsetBase | 0xab), (byte) (STRING_DATA[118] - 1), STRING_DATA[9]));
        launchGalleryPicker();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A successful capture is cropped from the file launchCamera prepared; true is passed
            // through as the builder's no-output flag, while gallery picks pass false.
            case REQUEST_CAPTURE_IMAGE:
                if (resultCode == Activity.RESULT_OK) {
                    startCropActivity(Uri.fromFile(mPhotoFile), true);
                } else {
                    mAnalytics.trackEvent();
                }
                break;
            case REQUEST_PICK_IMAGE:
                if ( resultCode != Activity.RESULT_OK){
                    mAnalytics.trackEvent();
                    return;
                }

                // The picked image arrives as the result intent's data Uri.
                startCropActivity(data.getData(), false);
                break;
            case REQUEST_ADD_BIO:
                if ( resultCode != Activity.RESULT_OK){
                    return;
                }
                // Only an OK result refreshes the bio row, reading the value back from the profile
                // manager.
                adapter.setBio(mProfileManager.getSecret());
                break;
            case REQUEST_ADD_SOCIAL:
                // The links editor closes by back, whatever it saved: the profile is fetched again.
                reloadProfile();
                break;
            case REQUEST_CROP_IMAGE:
                // Any other crop result, including success, needs no action here.
                if (resultCode == RESULT_CROP_RETAKE_PHOTO) {
                    mAnalytics.trackEvent();
                    launchCamera();
                } else if (resultCode == RESULT_CROP_PICK_FROM_GALLERY) {
                    mAnalytics.trackEvent();
                    launchGalleryPicker();
                }
                break;
            default:
                // Only codes this fragment did not issue reach the superclass.
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /* Helpers */

    private void startCropActivity(Uri sourceUri, boolean deleteSource) {
        // Builds a square (1:1), rotatable crop request for sourceUri and starts it from this
        // fragment, so the result comes back to onActivityResult under REQUEST_CROP_IMAGE.
        CropImageUtils.builderOf(sourceUri).setOutputPath(getString(R.string.profile_photo_label)).setNoOutput(deleteSource)
                .setTitle(mPhotoFile != null ? mPhotoFile.getAbsolutePath() : "")
                .setCropCallback(CropImageView.Guidelines.ON_TOUCH)
                .setAllowRotation(true)
                .setAspectRatio(1, 1)
                .setFileName(getString(R.string.cropped_photo_file_name))
                .setMaxZoom(ContextCompat.getColor(getContext(), R.color.channel_unselected_background))
                .start(this, getActivity());
    }

    private void launchCamera() {
        // Both permissions must already be granted; otherwise a request is made and
        // onRequestPermissionsResult calls this method again once the user grants it.
        if (!mPermissions.arePermissionsGranted(getActivity(), decodeString((short) (sOffsetBase | 0x47), (byte) 35, STRING_DATA[75]), decodeString((short) -STRING_DATA[212], STRING_DATA[9], STRING_DATA[75]))) {
            requestCameraPermission(REQUEST_PERMISSION_DIALOG_ID);
            return;
        }

        // Passing true selects the camera title for the alert; launchGalleryPicker passes false.
        showImageError(true);

        Intent takePictureIntent = new Intent(decodeString((short) (sOffsetBase | 0xea), STRING_DATA[50], STRING_DATA[75]));

        // Continue only if an activity can handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) == null) {
            return;
        }

        try {
            // Create the File where the photo should go
            mPhotoFile = CameraHelper.createImageFile(getContext());
            Uri photoURI = Uri.fromFile(mPhotoFile);
            takePictureIntent.putExtra(decodeString((short) 271, STRING_DATA[15], STRING_DATA[107]), photoURI);
            startActivityForResultWithoutAnimation(takePictureIntent, REQUEST_CAPTURE_IMAGE);
        } catch (IOException e) {
            AppLogger.logDebug(this, new Object[]{e.getMessage(), e});
        }
    }

    private void launchGalleryPicker() {
        // The gallery path runs no permission check, unlike launchCamera.
        showImageError(false);

        Intent intent = new Intent(decodeString((short) 138, STRING_DATA[92], STRING_DATA[75]));
        intent.setType(decodeString((short) (sOffsetBase | 0x80), STRING_DATA[5], (byte) (STRING_DATA[118] + 1)));
        startActivityForResultWithoutAnimation(intent, REQUEST_PICK_IMAGE);
    }

    private void showImageError(boolean cameraApp){
        String title = getString(cameraApp ? R.string.profile_photo_camera_title : R.string.profile_photo_title);
        // The normal subtitle needs both edit mode and an unmuted profile; for example, edit mode
        // with a muted profile gets the muted subtitle.
        String message = getString(mIsEditMode && !mProfileManager.isMuted() ? R.string.profile_photo_subtitle : R.string.profile_photo_subtitle_muted);
        mAnalytics.showAlert(title, message, getString(R.string.profile_photo_label));
    }

    private void requestCameraPermission(int requestCode) {
        // The rationale dialog is shown only when both permissions want a rationale; if either
        // does not, the request is made directly.
        boolean rationale = shouldShowRequestPermissionRationale(decodeString((short) (sOffsetBase | 0x47), (byte) 35, STRING_DATA[75]))
                && shouldShowRequestPermissionRationale(decodeString((short) -STRING_DATA[212], STRING_DATA[9], STRING_DATA[75]));

        if (rationale) {
            // Explain why the permissions are needed before asking again
            short extraKeyOffset = (short) (sOffsetBase | 0xc9);
            // The request code travels in the dialog's extras so onPositive can reuse it; the tag
            // built here is what onPositive compares against.
            new GenericDialogFragment.Builder()
                    .setTitle(getString(R.string.camera_permission_rationale_title))
                    .setMessage(getString(R.string.camera_permission_rationale_message))
                    .setTag(decodeString(STRING_DATA[15], STRING_DATA[269], STRING_DATA[55]))
                    .putInt(decodeString(extraKeyOffset, (byte) (extraKeyOffset & 0x3f), STRING_DATA[55]), requestCode)
                    .setPositiveText(getString(R.string.ok))
                    .show(this);
        } else {
            // Request the permissions directly.
            requestPermissions(new String[]{decodeString((short) -STRING_DATA[212], STRING_DATA[9], STRING_DATA[75]), decodeString((short) (sOffsetBase | 0x47), (byte) 35, STRING_DATA[75])}, requestCode);
        }
    }

    private void dismissDialog(String tag) {
        // Returns quietly when no fragment carries the tag.
        DialogFragment dialog = (DialogFragment) getChildFragmentManager().findFragmentByTag(tag);

        if (null != dialog) {
            dialog.dismiss();
        }
    }

    @Override
    protected boolean isCompact() {
        return true;
    }

    @Override
    public void onPositive(BaseDialogFragment dialog) {
        String tag = dialog.getFragmentTag();
        // Only the rationale dialog is handled here; its positive button issues the same
        // permission request that requestCameraPermission would make directly, with the code read
        // back from the extras.
        if (tag.equals(decodeString(STRING_DATA[15], STRING_DATA[269], STRING_DATA[55]))) {
            short extraKeyOffset = (short) (sOffsetBase | 0xc9);
            requestPermissions(new String[]{decodeString((short) -STRING_DATA[212], STRING_DATA[9], STRING_DATA[75]), decodeString((short) (sOffsetBase | 0x47), (byte) 35, STRING_DATA[75])}, ((GenericDialogFragment) dialog).getExtras().getInt(decodeString(extraKeyOffset, (byte) (extraKeyOffset & 0x3f), STRING_DATA[55])));
        } else {
            super.onPositive(dialog);
        }
    }

    // Rebuilds a string from STRING_DATA: each character is the previous one plus the next table entry minus 2
    private static String decodeString(short offset, byte length, byte seed) {
        // The returned string has length plus 6 characters, so a length byte of 2 yields 8
        // characters and reads 7 table entries after the starting index.
        byte[] data = STRING_DATA;
        int value = seed + 65;
        // The first entry read is at index 275 minus offset; for example offset 106 starts reading
        // at index 169, so offset and length must keep every read inside the table.
        int position = 274 - offset;
        byte[] result = new byte[length + 6];
        int last = result.length - 1;
        for (int i = 0; ; i++) {
            result[i] = (byte) value;
            if (i == last) {
                // The two-argument String constructor with a high byte of 0 maps each byte to the
                // character with that unsigned value; intern returns the shared instance for equal
                // strings.
                return new String(result, 0).intern();
            }
            position++;
            value = value + data[position] - 2;
        }
    }
}
