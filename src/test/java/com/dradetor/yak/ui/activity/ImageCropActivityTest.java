/*
 * Robolectric test in native graphics mode, so bitmaps are really drawn, encoded and decoded. It
 * writes a four-colour PNG to the cache directory, builds the crop screen's intent through
 * CropImageUtils' builder and waits for the crop view to be ready. It then sets a crop rectangle
 * and presses the crop menu item. Finally it takes the next started service intent, decodes the
 * file behind the Uri that intent carries, and checks its size and colours against the rectangle.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.service.ProfilePictureUploadService;
import com.dradetor.yak.utility.CropImageUtils;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * A profile photo picked from the gallery is cropped on the crop screen (built by the app's own
 * crop builder) and the cropped image is handed to the upload service.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageCropActivityTest {

    @Test
    public void profilePhotoIsCroppedAndHandedToTheUpload() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 200 by 120 image gives 100 by 60 quarters: blue spans x 100..200 and y 0..60, and
        // yellow spans x 100..200 and y 60..120.
        Uri picked = Uri.fromFile(quarteredPhoto(app, 200, 120));
        Intent intent = CropImageUtils.builderOf(picked)
                .setCropCallback(CropImageView.Guidelines.ON_TOUCH)
                .setAllowRotation(true)
                .setAspectRatio(1, 1)
                .getIntent(app);

        final ImageCropActivity activity = Robolectric.buildActivity(ImageCropActivity.class, intent).setup().get();
        final CropImageView cropView = (CropImageView) activity.findViewById(R.id.CropImageView);
        // Polls until ˋ() on the crop view returns non-null; the rectangle is set only after that.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cropView.ˋ() != null;
            }
        });

        // An 80 by 80 square covering x 110..190 and y 10..90; it crosses the y = 60 border, so
        // its top lies in the blue quarter and its bottom in the yellow one.
        cropView.setCropRect(new Rect(110, 10, 190, 90));
        shadowOf(activity).clickMenuItem(R.id.crop_image_menu_crop);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        });

        Intent upload = shadowOf(app).getNextStartedService();
        assertEquals(ProfilePictureUploadService.class.getName(), upload.getComponent().getClassName());
        Uri cropped = null;
        Bundle extras = upload.getExtras();
        // The Uri extra is found by type rather than by key; if several were present, the last one
        // read would win.
        for (String key : extras.keySet()) {
            if (extras.get(key) instanceof Uri) {
                cropped = (Uri) extras.get(key);
            }
        }
        assertNotNull(cropped);
        Bitmap result;
        try (FileInputStream in = new FileInputStream(cropped.getPath())) {
            result = BitmapFactory.decodeStream(in);
        }
        assertEquals(80, result.getWidth());
        assertEquals(80, result.getHeight());
        // Crop pixel (5, 5) maps to source (115, 15), which is inside blue; crop pixel (75, 75)
        // maps to (185, 85), which is inside yellow.
        assertEquals(Color.BLUE, result.getPixel(5, 5));
        assertEquals(Color.YELLOW, result.getPixel(75, 75));
        // The test accepts either of these two result codes.
        assertTrue(shadowOf(activity).getResultCode() == 207 || shadowOf(activity).getResultCode() == 208);
    }

    /** A photo whose quarters are red, blue (top right), green and yellow (bottom right). */
    private static File quarteredPhoto(Application app, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN, Color.YELLOW};
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            // For i from 0 to 3 this gives (left, top) of (0, 0), (w/2, 0), (0, h/2) and (w/2,
            // h/2), so the colours fill top left, top right, bottom left and bottom right in array
            // order.
            int left = (i % 2) * width / 2;
            int top = (i / 2) * height / 2;
            canvas.drawRect(left, top, left + width / 2, top + height / 2, paint);
        }
        File file = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Idles the main looper and sleeps 20 ms between checks for up to 10 seconds; the final assert
     * fails the test if the condition still does not hold.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }
}
