package com.dradetor.yak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldanex.location.YakkerLocation;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testsupport.LocalApi;

import unnamed.CommentDetails;
import unnamed.Message2;

/**
 * The app, through its own NetworkBridge and signed with its own secret, against the API stand-in
 * in stubs/localapi: register, post a yak, find it nearby and not from far away, reply, vote, and
 * read the counts back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TeldaNex.class)
public class LocalApiRoundTripTest {

    private LocalApi api;

    @Before
    public void startServer() throws Exception {
        api = LocalApi.start();
    }

    @After
    public void stopServer() {
        api.stop();
    }

    @Test
    public void yakIsSeenNearbyRepliedToAndVotedOn() throws Exception {
        NetworkBridge bridge = NetworkBridge.getInstance();

        api.register("poster-device");
        String yakId = bridge.createYakPostRequest("Anyone up for a walk in the park?", null, false,
                40.7128, -74.0060, false).execute().getYakId();
        assertNotNull(yakId);

        assertTrue(ids(bridge.createNearbyRequest(location(40.7306, -73.9866)).execute().getMessages()).contains(yakId));
        assertFalse(ids(bridge.createNearbyRequest(location(34.0522, -118.2437)).execute().getMessages()).contains(yakId));

        api.register("replier-device");
        bridge.createSignUpRequest(yakId, "Count me in", false, null, false).execute();
        bridge.createFlagRequest(yakId, null).execute();

        CommentDetails[] comments = bridge.createSearchRequest(yakId, null).execute().getComments();
        assertEquals(1, comments.length);
        assertEquals("Count me in", comments[0].getComment());

        Message2 seenByReplier = bridge.createLoginRequest(yakId, null).execute().getMessages()[0];
        assertEquals(1, seenByReplier.getComments());
        assertEquals(1, seenByReplier.getUpVotes());
        assertEquals(1, seenByReplier.getLiked());

        api.register("third-device");
        bridge.createHideRequest(yakId, null).execute();

        Message2 seenByThird = bridge.createLoginRequest(yakId, null).execute().getMessages()[0];
        assertEquals(1, seenByThird.getUpVotes());
        assertEquals(1, seenByThird.getDownVotes());
        assertEquals(0, seenByThird.getNumberOfLikes());
        assertEquals(-1, seenByThird.getLiked());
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
