package com.dradetor.yak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.List;

import localapi.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.TeldaNexTestRunner;

import unnamed.CommentDetails;
import unnamed.DeviceInfo;
import unnamed.Message2;
import unnamed.PrefsStore;

/**
 * The app, through its own NetworkBridge and signed with its own secret, against the API stand-in
 * in stubs/localapi: register, post a yak, find it nearby and not from far away, reply, vote, and
 * read the counts back.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class LocalApiRoundTripTest {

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
    public void yakIsSeenNearbyRepliedToAndVotedOn() throws Exception {
        NetworkBridge bridge = NetworkBridge.getInstance();

        register(bridge, "poster-device");
        String yakId = bridge.createYakPostRequest("Anyone up for a walk in the park?", null, false,
                40.7128, -74.0060, false).execute().getYakId();
        assertNotNull(yakId);

        assertTrue(ids(bridge.createNearbyRequest(location(40.7306, -73.9866)).execute().getMessages()).contains(yakId));
        assertFalse(ids(bridge.createNearbyRequest(location(34.0522, -118.2437)).execute().getMessages()).contains(yakId));

        register(bridge, "replier-device");
        bridge.createSignUpRequest(yakId, "Count me in", false, null, false).execute();
        bridge.createFlagRequest(yakId, null).execute();

        CommentDetails[] comments = bridge.createSearchRequest(yakId, null).execute().getComments();
        assertEquals(1, comments.length);
        assertEquals("Count me in", comments[0].getComment());

        Message2 seenByReplier = bridge.createLoginRequest(yakId, null).execute().getMessages()[0];
        assertEquals(1, seenByReplier.getComments());
        assertEquals(1, seenByReplier.getUpVotes());
        assertEquals(1, seenByReplier.getLiked());

        register(bridge, "third-device");
        bridge.createHideRequest(yakId, null).execute();

        Message2 seenByThird = bridge.createLoginRequest(yakId, null).execute().getMessages()[0];
        assertEquals(1, seenByThird.getUpVotes());
        assertEquals(1, seenByThird.getDownVotes());
        assertEquals(0, seenByThird.getNumberOfLikes());
        assertEquals(-1, seenByThird.getLiked());
    }

    /** Registers the device and keeps its id as the user id, as MessageCallback does on success. */
    private static void register(NetworkBridge bridge, String deviceId) throws Exception {
        assertTrue(bridge.createYakRequest(deviceId).execute().isEnabled());
        PrefsStore.getInstance(RuntimeEnvironment.getApplication()).setRawValue(deviceId);
    }

    private static YakkerLocation location(double latitude, double longitude) {
        YakkerLocation location = new YakkerLocation("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static List<String> ids(Message2[] messages) {
        List<String> ids = new ArrayList<>();
        for (Message2 message : messages) {
            ids.add(message.getMessageId());
        }
        return ids;
    }
}
