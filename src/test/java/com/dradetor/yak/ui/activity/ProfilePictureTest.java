/*
 * Follows a profile photo from the source dialog to the server: SelectProfilePictureActivity
 * offers the gallery, the picked file's Uri comes back as an activity result, ImageCropActivity is
 * started with the resulting intent, and its crop action starts ProfilePictureUploadService.
 * Robolectric records started activities and services rather than running them, so each one is
 * built by hand from the intent the previous one started. The service runs synchronously, then the
 * photo is fetched over HTTP from the local API server. A 200 by 120 solid blue source makes a
 * square, blue result evidence that cropping and upload both happened.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.service.ProfilePictureUploadService;
import com.dradetor.yak.ui.dialog.TakePictureOrSelectFromGalleryDialogFragment;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;

/**
 * A profile photo picked from the gallery on the profile picture screen is cropped to a square on
 * the crop screen and uploaded by the upload service; the API stand-in then serves it as the
 * user's photo.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfilePictureTest {

    private static final String USER = "9e070000-1111-2222-3333-444455556666";

    @Rule
    public final RawApi api = new RawApi();
    private Application app;
    private String personaId;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Sign-in registers the user with the local API server first; the persona id is then read
        // back through NetworkBridge.
        api.signIn(app, USER, 40.7128, -74.0060);
        personaId = NetworkBridge.getInstance().createUserRequest(USER).execute().getUser().getPersonaId();
        // The persona id is stored as the token, and the same id later forms the photo URL.
        ProfileManager.getPreferences().setToken(personaId);
    }

    @Test
    public void aPickedPhotoIsCroppedAndUploaded() throws Exception {
        final SelectProfilePictureActivity select = Robolectric.buildActivity(SelectProfilePictureActivity.class)
                .setup().get();
        // This button opens the dialog that lets the user choose between camera and gallery.
        select.findViewById(R.id.select_profile_picture_take_picture_btn).performClick();
        final TakePictureOrSelectFromGalleryDialogFragment source = Screens.shown(select,
                TakePictureOrSelectFromGalleryDialogFragment.class);
        // The dialog fragment's dialog exists only after its transaction runs, so clicking earlier
        // would find no view.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return source.getDialog() != null;
            }
        });
        source.getDialog().findViewById(R.id.gallery).performClick();

        // The gallery click starts an activity for result; its intent is needed to answer that
        // exact request.
        Intent pick = shadowOf(select).getNextStartedActivityForResult().intent;
        // RESULT_OK with a file Uri as data is how a gallery returning a picked image looks to the
        // activity.
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo(200, 120))));
        Intent crop = shadowOf(select).getNextStartedActivity();
        assertEquals(ImageCropActivity.class.getName(), crop.getComponent().getClassName());

        // Building the crop screen from the recorded intent hands it the image it was started
        // with.
        final ImageCropActivity cropper = Robolectric.buildActivity(ImageCropActivity.class, crop).setup().get();
        final CropImageView cropView = (CropImageView) cropper.findViewById(R.id.CropImageView);
        // Polls cropView.ˋ() until it returns non-null before the crop is chosen.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cropView.ˋ() != null;
            }
        });
        // Choosing the crop menu item should end with the screen finishing, which the next wait
        // observes.
        shadowOf(cropper).clickMenuItem(R.id.crop_image_menu_crop);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cropper.isFinishing();
            }
        });

        // The started service is only recorded, so its intent is taken and checked here.
        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(ProfilePictureUploadService.class.getName(), upload.getComponent().getClassName());
        // handleIntent runs the service's work on this thread, so the upload has completed when it
        // returns.
        Robolectric.buildIntentService(ProfilePictureUploadService.class, upload).create().handleIntent();

        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(DeviceInfo.API_URL_PROPERTY)
                + "/v1/user/photo/" + personaId + "/0?size=120").openConnection();
        assertEquals(200, connection.getResponseCode());
        Bitmap uploaded;
        try (InputStream in = connection.getInputStream()) {
            uploaded = BitmapFactory.decodeStream(in);
        }
        assertNotNull(uploaded);
        // Equal sides from a 200 by 120 source show the crop to a square was applied.
        assertEquals(uploaded.getWidth(), uploaded.getHeight());
        // The whole source is blue, so the centre pixel is blue wherever the crop falls; it shows
        // the picture content survived encoding and decoding.
        assertEquals(Color.BLUE, uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2));
        assertTrue(ProfileManager.getPreferences().isMuted());
    }

    /** A blue photo in the gallery. */
    private File photo(int width, int height) throws Exception {
        // One drawColor over an ARGB_8888 bitmap gives a uniform colour, so no crop position can
        // change it.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.BLUE);
        // The fixed name means each call overwrites the previous file in the cache directory.
        File file = new File(app.getCacheDir(), "gallery-photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect and Color.BLUE is kept
            // exactly.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
