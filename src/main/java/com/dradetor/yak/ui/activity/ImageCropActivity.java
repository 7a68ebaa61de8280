/*
 * Hosts a crop screen. onCreate reads the source image Uri, the crop options, a boolean flag and a
 * title string from the launching intent, then asks the CropImageView to load the image. onStart
 * and onStop attach this activity as the view's load and save listener and then detach it. When a
 * save succeeds, ProfilePictureUploadService is started with two URL strings built from the
 * profile token and a config Uri, and the activity finishes. The exits in this class set a numeric
 * result code chosen by fromExtras and by whether an error occurred, and every intent key comes
 * from decode.
 */
package com.dradetor.yak.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImageOptions;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.dradetor.yak.R;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.service.ProfilePictureUploadService;
import com.dradetor.yak.utility.CropImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import unnamed.Analytics;
import javax.inject.Inject;
import unnamed.EndpointConfig2;
import unnamed.SaveImageClickListener;
import unnamed.PhotoLoader;

/**
 * Crops the selected image and, once the cropped image is saved, starts uploading it as a
 * profile picture in the background.
 */
public class ImageCropActivity extends BaseActivity implements CropImageView.iF,
        CropImageView.u2cb {

    /**
     * Read from the intent in onCreate and dereferenced without null checks by the menu, callback
     * and crop methods, so the launching intent must supply it.
     */
    private CropImageOptions cropOptions;
    /**
     * Bound in onCreate; every later method assumes it is set.
     */
    private CropImageView cropView;
    /**
     * False when the extra is absent. It shows or hides the back button, picks 207 or 208 on
     * success and 205 or 206 on cancel, and is passed to the upload service.
     */
    private boolean fromExtras;

    /**
     * String extra passed in by the launching intent.
     */
    private String sourceTitle;

    /**
     * Filled by getSession().inject(this) in onCreate.
     */
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public Analytics mAnalytics;
    /**
     * Its getLogoutUri() string is combined with the profile token to build both URLs handed to
     * the upload service.
     */
    @Inject
    public EndpointConfig2 mMendel;

    // Encoded string data read by decode()
    private static final byte[] decodeTable = new byte[]{18, 47, 40, -66, 15, -3, 1, 15, -22, 4,
            -12, 6, -2, 26, -26, 19, -4, -2, -17, 30, -13, -13, 14, 2, -9, 8, 15, -3, 1, 15, -22,
            4, -12, 6, -2, 26, -25, 12, -3, -2, 18, -28, -2, 12, -8, 13, -17, 66, -2, -7, 27, 8, 3,
            -7, -1, -68, 84, -5, -79, 67, 15, -13, -4, 19, -15, -69, 84, -15, 8, 3, -80, 70, 3, 3,
            -7, -69, 70, 9, 3, -82, 79, 6, -1, -4, 5, -1, -84, 73, 4, -12, 6, -2, 13, -13, 11, 13,
            -5, -11, -6, 16, 12, -12, -4, 6, -3, -15, 2, 15, -3, 1, 0, -11, -1, 15, -3, 1, 15, -22,
            4, -12, 6, -2, 26, -26, 19, -4, -2, -17, 30, -12, -4, 6, -3, -15, 2, 73, -18, 11, -14,
            15, -3, 1, 15, -22, 4, -12, 6, -2, 26, -26, 19, -4, -2, -17, 30, -16, 1, 4, -11, 6, -1,
            5, 15, -3, 1, 15, -22, 4, -12, 6, -2, 26, -25, 15, -9, 0, 19, -15, -15, 19, -12, 60, 6,
            -9};

    /**
     * Used only after masking with 0xf6, as the length key for the temp-file prefix in
     * createOutputUri.
     */
    private static int keyMask = 45;

    /**
     * Returns the source string passed in the launching intent.
     *
     * @return The source title
     */
    public static String getSourceTitle(ImageCropActivity activity) {

        // Null until onCreate runs, and still null if the launching intent has no such extra.
        return activity.sourceTitle;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_crop_image_activity);

        // Injection must come before the callbacks that read mProfileManager and mMendel.
        getSession().inject(this);

        cropView = (CropImageView) findViewById(R.id.CropImageView);

        final Intent intent = getIntent();

        // Every extra key is produced by decode from decodeTable, so editing the table changes
        // every key.
        final Uri source = intent.getParcelableExtra(decode((short) 21, (short) -decodeTable[55],
                (byte) (decodeTable[15] + 1)));
        // The options extra is required, because the next line dereferences it.
        cropOptions = intent.getParcelableExtra(decode((short) 21, (short) 42, decodeTable[15]));
        // Always output a PNG
        cropOptions.ﹶ = Bitmap.CompressFormat.PNG;

        fromExtras = intent.getBooleanExtra(decode((short) 21, (short) 155, (byte) 21), false);
        sourceTitle = intent.getStringExtra(decode((short) 21, (short) decodeTable[15],
                (byte) (decodeTable[15] + 4)));

        // Loading is asynchronous, and its outcome arrives through the listener registered in
        // onStart.
        if (savedInstanceState == null) {
            cropView.setImageUriAsync(source);
        }

        String title;
        if (cropOptions.ᵔ != null && !cropOptions.ᵔ.isEmpty()) {

            title = cropOptions.ᵔ;

        } else {

            title = getResources().getString(R.string.crop_image_activity_title);

        }

        setToolbarTitle(title);

        final ImageView imageButton = (ImageView) findViewById(R.id.BackButton);
        // INVISIBLE rather than GONE keeps the button's layout space when it is hidden.
        imageButton.setVisibility(fromExtras ? View.VISIBLE : View.INVISIBLE);
        imageButton.setOnClickListener(new SaveImageClickListener(this, imageButton));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and clearing in onStop means the view references this activity as a
        // listener only while it is started.
        cropView.setOnSetImageUriCompleteListener(this);
        cropView.setOnSaveCroppedImageCompleteListener(this);
    }


    @Override
    protected void onStop() {
        super.onStop();
        cropView.setOnSetImageUriCompleteListener(null);
        cropView.setOnSaveCroppedImageCompleteListener(null);
    }


    /**
     * Returns the string extra passed with the upload, falling back to the default text
     *
     * @return The String title
     */
    protected String getTitleText() {

        String titleText;

        // A missing intent or missing extras gives the tap_on_image text. An absent key gives the
        // same text through the getString default.
        if (getIntent() != null && getIntent().getExtras() != null) {

            titleText = getIntent().getExtras().getString(decode(decodeTable[15], (short) 89,
                    decodeTable[50]), getString(R.string.tap_on_image));

        } else {

            titleText = getString(R.string.tap_on_image);

        }

        return titleText;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_image_crop, menu);
        // When ˡ is false, both rotate items are removed. When ˡ is true and ˮ is true, the left
        // item is made visible explicitly.
        if (!cropOptions.ˡ) {

            menu.removeItem(R.id.crop_image_menu_rotate_left);
            menu.removeItem(R.id.crop_image_menu_rotate_right);

        } else if (cropOptions.ˮ) {

            menu.findItem(R.id.crop_image_menu_rotate_left).setVisible(true);

        }

        // Declared outside the try so the tint block below knows whether the save icon was
        // actually set.
        Drawable cropDrawable = null;
        try {

            cropDrawable = ContextCompat.getDrawable(this, R.drawable.ic_save);
            if (cropDrawable != null) {

                menu.findItem(R.id.crop_image_menu_crop).setIcon(cropDrawable);

            }

        } catch (Exception e) {
            // The crop icon is optional; failures are ignored
        }

        // A color of 0 means no tint. Any other value tints each present icon with SRC_ATOP, which
        // keeps the icon's alpha and replaces its color.
        if (cropOptions.ᵢ != 0) {

            tintMenuIcon(menu, R.id.crop_image_menu_rotate_left, cropOptions.ᵢ);
            tintMenuIcon(menu, R.id.crop_image_menu_rotate_right, cropOptions.ᵢ);
            if (cropDrawable != null) {

                tintMenuIcon(menu, R.id.crop_image_menu_crop, cropOptions.ᵢ);

            }

        }
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.crop_image_menu_crop) {

            cropImage();
            return true;
        }
        // Left rotation passes ۥ negated, so with ۥ of 90 the view gets -90.
        if (item.getItemId() == R.id.crop_image_menu_rotate_left) {

            setCropMode(-cropOptions.ۥ);
            return true;

        }
        // The inverted test lets rotate-right fall through to the final setCropMode call, while
        // home and unknown ids return inside.
        if (item.getItemId() != R.id.crop_image_menu_rotate_right) {

            if (item.getItemId() != android.R.id.home) {

                return super.onOptionsItemSelected(item);

            } else {

                // The cancel code must be set before finish() so the caller receives 205 or 206.
                finishWithStatus();
                finish();
                return true;

            }

        }
        setCropMode(cropOptions.ۥ);

        return true;

    }

    @Override
    public void onBackPressed() {

        // Sets the cancel code before the superclass finishes the activity.
        finishWithStatus();

        super.onBackPressed();

    }


    @Override
    public void ˊ(CropImageView view, Uri uri, Exception error) {

        // On a successful load, ˆ is applied through setCropRect when non-null and ˇ through
        // setRotatedDegrees when it is not below 0. A load error ends with code 204 and a null
        // Uri.
        if (error == null) {

            if (cropOptions.ˆ != null) {

                cropView.setCropRect(cropOptions.ˆ);

            }

            if (cropOptions.ˇ > -1) {

                cropView.setRotatedDegrees(cropOptions.ˇ);

            }

        } else {

            finishWithResult(null, error);

        }

    }


    @Override
    public void ˋ(CropImageView view, Uri uri, Exception error) {

        // A save error returns 204 with the target Uri and error in the data Intent.
        if (error != null) {

            finishWithResult(uri, error);
            return;

        }

        Toast.makeText(this, getString(R.string.profile_uploading), Toast.LENGTH_SHORT).show();

        ProfileManager profileManager = mProfileManager;
        String userToken = profileManager.getToken();
        // The token and this Uri string feed both URL builders: one for the large image and one
        // built with this activity as context.
        String uuidString = mMendel.getLogoutUri().toString();

        ArrayList<String> pendingKeys = new ArrayList<>();
        pendingKeys.add(PhotoLoader.buildLargeUrl(userToken, uuidString));
        pendingKeys.add(PhotoLoader.buildUrlForActivity(userToken, uuidString, this));

        // The builder carries the saved Uri, both URLs, the fromExtras flag and getTitleText(),
        // and start() launches the service.
        new ProfilePictureUploadService.UploadIntentBuilder(this, uri)
                .withStringList(pendingKeys)
                .withFlag(fromExtras)
                .withString(getTitleText())
                .start();

        // Only the code is set here, so the caller gets 207 or 208 with a null data Intent, unlike
        // finishWithResult.
        if (fromExtras) {

            setResult(207);

        } else {

            setResult(208);

        }
        finish();

    }


    protected void cropImage() {

        // When ʴ is true, nothing is saved and the activity ends with a null-Uri result. Otherwise
        // the view saves to createOutputUri() with ﹶ, ﹺ, ｰ and ʳ and reports through the save
        // listener.
        if (!cropOptions.ʴ) {

            Uri uri = createOutputUri();

            cropView.ˊ(uri, cropOptions.ﹶ, cropOptions.ﹺ, cropOptions.ｰ, cropOptions.ʳ);

        } else {

            finishWithResult(null, null);

        }

    }


    protected void setCropMode(int rotationDegrees) {

        cropView.ˊ(rotationDegrees);

    }


    protected Uri createOutputUri() {

        // A ⁱ other than Uri.EMPTY is used as given; only Uri.EMPTY leads to a temporary file.
        Uri outputUri = cropOptions.ⁱ;
        if (outputUri.equals(Uri.EMPTY)) {

            try {

                // The temp-file suffix depends on ﹶ, with separate branches for JPEG, PNG and any
                // other format. Since onCreate sets PNG, the PNG branch applies unless ﹶ is
                // changed later.
                String ext = cropOptions.ﹶ == Bitmap.CompressFormat.JPEG
                        ? decode(decodeTable[110], decodeTable[110],
                                (byte) (decodeTable[110] | 0x27)) :
                        cropOptions.ﹶ == Bitmap.CompressFormat.PNG
                                ? decode(decodeTable[110], (short) (decodeTable[110] | 0x86),
                                        (byte) (decodeTable[2] - 1)) :
                                decode(decodeTable[110], (short) (decodeTable[110] | 0x2e),
                                        (byte) ((short) (decodeTable[110] | 0x2e) & 0xf7));
                // The empty file created in getCacheDir() is the target the view saves into.
                outputUri = Uri.fromFile(File.createTempFile(decode((short) 53,
                        (short) (decodeTable[87] + 1), (byte) (keyMask & 0xf6)), ext,
                        getCacheDir()));

            } catch (IOException e) {

                // The IOException is rethrown unchecked, so it propagates out of cropImage instead
                // of producing code 204.
                throw new RuntimeException(decode((short) 24, (short) 131, decodeTable[110]), e);

            }
        }
        return outputUri;

    }


    protected void finishWithResult(Uri createdCroppedImageFileUri, Exception e) {

        int resultCode;

        // Any exception yields 204 whatever fromExtras is. Otherwise fromExtras true gives 207 and
        // false gives 208, and the data Intent is built in both cases.
        if (e != null) {

            resultCode = 204;

        } else {

            if (fromExtras) {

                resultCode = 207;

            } else {

                resultCode = 208;

            }
        }
        setResult(resultCode, buildResultIntent(createdCroppedImageFileUri, e));
        finish();

    }


    protected void finishWithStatus() {

        int resultCode;

        // Sets 205 or 206 without data and does not finish, so callers must finish afterwards.
        if (fromExtras) {

            resultCode = 205;

        } else {

            resultCode = 206;

        }
        setResult(resultCode);

    }

    /**
     * Builds an Intent carrying the result of the crop
     *
     * @param createdCroppedImageFileUri The Uri for the saved image
     * @param e                          The exception thrown while saving the image
     *
     * @return The resulting Intent
     */
    protected Intent buildResultIntent(Uri createdCroppedImageFileUri, Exception e) {

        // Packs the Uri and error together with cropView.ˎ(), ˋ() and ˊ() into one extra. It reads
        // the view, so it must run before the view goes away.
        final CropImageUtils.ActivityResult atResult = new CropImageUtils.ActivityResult(
                createdCroppedImageFileUri, e, cropView.ˎ(), cropView.ˋ(),
                cropView.ˊ()
        );

        final Intent intent = new Intent();
        intent.putExtra(decode((short) 21, (short) 177, (byte) (decodeTable[15] + 1)), atResult);
        return intent;
    }


    private void tintMenuIcon(Menu menu, int itemId, int color) {

        final MenuItem item = menu.findItem(itemId);
        // Missing items, such as rotate items already removed when ˡ is false, are skipped.
        if (item == null) {

            return;

        }
        final Drawable icon = item.getIcon();

        if (icon != null) {

            try {

                // mutate() gives this drawable its own state, so the color filter does not spread
                // to other users of the same resource.
                icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                item.setIcon(icon);

            } catch (Exception e) {
                // Tinting is cosmetic; failures are ignored
            }

        }

    }

    // Each byte is the previous one plus the next table entry, starting at seed + 46
    private static String decode(short seed, short tableOffset, byte lengthKey) {

        // Reading starts at entry 181 - tableOffset and the output has 43 - lengthKey bytes. For
        // example, offset 155 and key 21 start at entry 26 and read entries 26 to 46 for 22 bytes.
        int index = 181 - tableOffset;
        int position = 0;
        int value = seed + 46;
        final byte[] output = new byte[43 - lengthKey];
        final int last = output.length - 1;

        while (true) {

            // The first byte is written before any table read, so a length of 1 reads nothing. A
            // length of 0 fails on this write, and a negative length fails at array creation.
            output[position] = (byte) value;
            if (position == last) {

                break;

            }
            position++;
            // value is an int running total, and only its low 8 bits are stored by the byte cast.
            value += decodeTable[index];
            index++;

        }
        // The high-byte argument 0 maps each byte to the char of the same value, and intern()
        // makes repeated decodes share one pooled instance.
        return new String(output, 0).intern();

    }
}
