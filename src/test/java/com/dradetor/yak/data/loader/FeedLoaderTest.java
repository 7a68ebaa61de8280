/*
 * Runs the location feed from start to finish against a local ApiServer. It registers a device,
 * posts two yaks as that device, then builds a FeedLoader through LoaderFactory from location
 * arguments. The loader runs on the test thread. Before each test the server starts on a free port
 * with the app's api_secret, and its URL is published through DeviceInfo.API_URL_PROPERTY; the
 * property is cleared afterwards.
 */
package com.dradetor.yak.data.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.loader.feed.FeedForLocationLoader;
import com.dradetor.yak.data.loader.feed.FeedLoader;
import com.dradetor.yak.data.models.Yak;
import com.teldanex.location.YakkerLocation;

import java.util.List;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import testsupport.TeldaNexTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.DeviceInfo;
import unnamed.LoaderFactory;
import unnamed.Positioned;
import unnamed.PrefsStore;

@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class FeedLoaderTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(RuntimeEnvironment.getApplication().getString(R.string.api_secret)).start(0);
        System.setProperty(DeviceInfo.API_URL_PROPERTY, server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    @Test
    public void theLocationFeedDeliversPostedYaksNewestFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetworkBridge bridge = NetworkBridge.getInstance();
        // Registration must succeed before the raw value is stored. Every post after it is then
        // made as feed-device.
        assertTrue(bridge.createRegisterUserRequest("feed-device").execute().isEnabled());
        PrefsStore.getInstance(context).setRawValue("feed-device");
        bridge.createYakPostRequest("first post", null, false, 40.7128, -74.0060, false).execute();
        // A 20 ms gap keeps the two post times apart, so newest-first ordering can be observed.
        Thread.sleep(20);
        bridge.createYakPostRequest("second post", null, false, 40.7128, -74.0060, false).execute();

        // The feed is asked for a point about 2.6 km from where both yaks were posted, and both
        // must still appear.
        YakkerLocation here = new YakkerLocation("test");
        here.setLatitude(40.7306);
        here.setLongitude(-73.9866);
        Bundle args = new FeedForLocationLoader.FeedForLocationLoaderBuilder().withLocation(here).getArgs();

        FeedLoader loader = new LoaderFactory().create(context, args);
        // loadInBackground is called directly, so the load runs synchronously here.
        List<Positioned> feed = loader.loadInBackground();

        assertEquals(2, feed.size());
        // Post text is read back from the Yak's city field.
        assertEquals("second post", ((Yak) feed.get(0)).city);
        assertEquals("first post", ((Yak) feed.get(1)).city);
        // The poster is the device that asked: the feed shows its own yaks as its own.
        assertTrue(((Yak) feed.get(0)).isMine());
    }
}
