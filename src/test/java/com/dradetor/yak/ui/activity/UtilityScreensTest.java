/*
 * Builds four utility screens from intents made the way their callers make them and checks what
 * each draws: PagerDetailActivity hosting a WebFragment, JSONViewerActivity, YYGifPopupActivity
 * and PhotoActivity. upload places a generated image on the local API server and returns the URL
 * it is served from, which the GIF and photo tests hand to their screens. Some screens read extras
 * under keys produced by their own private static decoders, so key calls those decoders by
 * reflection and uses the result as the extra name. The image tests wait for the loaded drawable,
 * then compare its pixel size with the uploaded image's.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.layer.YYGifPopupActivity;
import com.dradetor.yak.ui.fragment.WebFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;
import unnamed.DeviceInfo;

/**
 * The utility screens, started as their callers start them: the fragment host, the JSON viewer,
 * the GIF viewer and the full-screen photo.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class UtilityScreensTest {

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.signIn(app, "c0ffee00-3737-3737-3737-373737373737", 40.7128, -74.0060);
    }

    /**
     * An image put where the API stand-in keeps uploads, and the address it is served from.
     */
    private String upload(String name, String format, int width, int height) throws Exception {
        // The server answers with the upload address as plain text; trim removes surrounding
        // whitespace such as a trailing newline.
        String url = api.call("GET", "/upload?s3_object_name=" + name, null).trim();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // ImageIO.write returns false when it has no writer for the format, so a wrong format name
        // fails here instead of uploading nothing; the image is a plain RGB one where only the
        // size matters.
        assertTrue(ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), format, bytes));
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The encoded bytes go to the returned address as a PUT body, which setDoOutput allows.
        connection.setRequestMethod("PUT");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(bytes.toByteArray());
        }
        // getResponseCode sends the request, and 200 means the server accepted the bytes.
        assertEquals(200, connection.getResponseCode());
        return url;
    }

    /** One of the screen's extra keys, as its own decoder gives it for the arguments it reads it with. */
    private static String key(Class<?> screen, String decoder, Class<?>[] types, Object... arguments) throws Exception {
        // getDeclaredMethod reaches private methods but needs the exact parameter types, for
        // example byte, byte, short for decodeBytes.
        Method method = screen.getDeclaredMethod(decoder, types);
        method.setAccessible(true);
        // invoke with a null target works only for a static method; the returned String is
        // interned before use as an extra key.
        return ((String) method.invoke(null, arguments)).intern();
    }

    private static CharSequence toolbarTitle(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle();
    }

    @Test
    public void theFragmentHostShowsThePushedFragmentUnderItsTitle() throws Exception {
        String page = System.getProperty(DeviceInfo.API_URL_PROPERTY) + "/rules";
        // As a screen's pushFragment sends it: only the fragment's class and arguments travel.
        Intent intent = PagerDetailActivity.newIntent(app, WebFragment.class, WebFragment.newInstance("Community rules", page).getArguments());
        PagerDetailActivity host = Robolectric.buildActivity(PagerDetailActivity.class, intent).setup().get();

        assertTrue(host.getCurrentFragment() instanceof WebFragment);
        assertEquals("Community rules", toolbarTitle(host).toString());
        // The fragment's root view is the WebView itself, so its last loaded URL shows what the
        // fragment asked for.
        WebView web = (WebView) host.getCurrentFragment().getView();
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theJsonViewerShowsTheJsonTextUnderItsTitle() throws Exception {
        // The JSON spans several indented lines and must be shown character for character.
        String json = "{\n  \"directMessaging\": {\n    \"isEnabled\": 1\n  }\n}";
        Intent intent = new Intent(app, JSONViewerActivity.class)
                .putExtra(key(JSONViewerActivity.class, "decodeBytes", new Class<?>[]{byte.class, byte.class, short.class}, (byte) 0, (byte) 0, (short) 0), "Configuration")
                .putExtra(key(JSONViewerActivity.class, "decodeBytes", new Class<?>[]{byte.class, byte.class, short.class}, (byte) 1, (byte) 1, (short) 1), json);
        JSONViewerActivity viewer = Robolectric.buildActivity(JSONViewerActivity.class, intent).setup().get();

        assertEquals("Configuration", toolbarTitle(viewer).toString());
        assertEquals(json, ((TextView) viewer.findViewById(R.id.json_tv)).getText().toString());
    }

    @Test
    public void theGifViewerShowsTheGifAtTheUrl() throws Exception {
        // A 40 by 30 GIF is uploaded so its own size can be told apart from the view's.
        String gif = upload("wave.gif", "gif", 40, 30);
        Intent intent = new Intent(app, YYGifPopupActivity.class)
                .putExtra(key(YYGifPopupActivity.class, "decodeString", new Class<?>[]{int.class, short.class, byte.class}, 0, (short) 0, (byte) 0), gif);
        YYGifPopupActivity viewer = Robolectric.buildActivity(YYGifPopupActivity.class, intent).setup().visible().get();
        final ImageView image = (ImageView) viewer.findViewById(R.id.gif_image);

        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Loading is asynchronous, so the view has no drawable until the GIF arrives.
                return image.getDrawable() != null;
            }
        });
        assertEquals(View.VISIBLE, image.getVisibility());
        // The error view staying GONE shows the load did not fail.
        assertEquals(View.GONE, viewer.findViewById(R.id.gif_error).getVisibility());
        // The drawable is the GIF's own (drawn fitted to the screen), decoded from the stand-in's bytes.
        GifDrawable shown = (GifDrawable) image.getDrawable();
        // The decoder reports the GIF's own dimensions, not the fitted bounds, so 40 and 30 must
        // match the upload.
        assertEquals(40, shown.getDecoder().getWidth());
        assertEquals(30, shown.getDecoder().getHeight());
    }

    @Test
    public void thePhotoScreenShowsTheYaksPhotoFullScreen() throws Exception {
        Yak yak = new Yak();
        // The photo screen loads the URL held in ownerBadge, here the uploaded 64 by 48 JPEG.
        yak.ownerBadge = upload("view.jpg", "jpg", 64, 48);
        PhotoActivity photoScreen = Robolectric.buildActivity(PhotoActivity.class, PhotoActivity.createIntent(app, yak)).setup().visible().get();
        // The photo view is taken as the first child of the content root.
        final ImageView photo = (ImageView) ((ViewGroup) photoScreen.findViewById(android.R.id.content)).getChildAt(0);

        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only a BitmapDrawable ends the wait, so a drawable of another kind shown before
                // loading finishes keeps it going.
                return photo.getDrawable() instanceof BitmapDrawable;
            }
        });
        Drawable shown = photo.getDrawable();
        // A bitmap of 64 by 48 shows the whole image was decoded at full size, not scaled down.
        assertEquals(64, ((BitmapDrawable) shown).getBitmap().getWidth());
        assertEquals(48, ((BitmapDrawable) shown).getBitmap().getHeight());

        // A tap on the photo must close the screen.
        photo.performClick();
        assertTrue(photoScreen.isFinishing());
    }
}
