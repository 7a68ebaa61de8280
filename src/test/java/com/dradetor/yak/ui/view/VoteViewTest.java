/*
 * Builds a VoteView inside a plain activity and checks what it shows and sends when its arrows are
 * tapped. Each vote request goes to a small HTTP server on the loopback address, which records the
 * request URI into a queue. The tests then read that queue from the test thread. The listener
 * records every vote callback as a pair of flags, so tests can count and inspect the calls. The
 * yak's canEdit and canShare flags decide which arrows work.
 */
package com.dradetor.yak.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.TeldaNexTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import unnamed.DeviceInfo;

/**
 * A vote view shows a yak's count and vote state; taps change both, reach the listener and send
 * the vote to the API (a recording server on this machine stands in for it).
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class VoteViewTest {

    private HttpServer server;
    /**
     * A blocking queue because server threads add to it while the test thread polls.
     */
    private final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<>();
    /**
     * Each entry is {upvote, unvote} from one listener call.
     */
    private final List<boolean[]> votes = new ArrayList<>();
    private VoteView voteView;
    private Yak yak;

    private final VoteView.OnVoteClickListener listener = new VoteView.OnVoteClickListener() {
        @Override
        public void onVote(Yak votedYak, boolean upvote, boolean unvote) {
            // Compares by identity: the view must pass back the very yak it was given.
            assertTrue(votedYak == yak);
            votes.add(new boolean[]{upvote, unvote});
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; the actual port is read back on the next
        // lines.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::record);
        server.start();
        // Cleared in tearDown so later tests do not inherit this address.
        System.setProperty(DeviceInfo.API_URL_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        voteView = new VoteView(activity);
        // Set as content so the view is attached to a window like a real one.
        activity.setContentView(voteView);
        yak = new Yak();
        yak.yakId = "yak-1";
        yak.channel = "herd-1";
        yak.voteCount = 5;
        // Index 0 is the no-vote state here; one test sets 1 and the up arrow then shows as
        // selected.
        yak.index = 0;
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(DeviceInfo.API_URL_PROPERTY);
    }

    private void record(HttpExchange exchange) throws java.io.IOException {
        requests.add(exchange.getRequestURI().toString());
        byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // A fixed length is declared, and closing the body stream finishes the exchange.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String count() {
        // Relies on the view's child order: up arrow, count text, down arrow.
        return ((TextView) voteView.getChildAt(1)).getText().toString();
    }

    private View up() {
        return voteView.getChildAt(0);
    }

    private View down() {
        return voteView.getChildAt(2);
    }

    /** The next request other than the configuration the app asks for as it starts, or null. */
    private String nextRequest(int seconds) throws InterruptedException {
        // Idling first runs work the click posted to the main thread, which sends the request.
        shadowOf(Looper.getMainLooper()).idle();
        String request;
        do {
            // Each poll waits up to the given seconds; a timeout gives null and ends the loop.
            request = requests.poll(seconds, TimeUnit.SECONDS);
        } while (request != null && request.startsWith("/configurations/"));
        return request;
    }

    @Test
    public void anUpvoteAddsOneShowsTheStateAndIsSent() throws Exception {
        voteView.setYak(yak, listener);
        assertEquals("5", count());

        up().performClick();

        assertEquals("6", count());
        assertTrue(up().isSelected());
        assertFalse(down().isSelected());
        assertEquals(1, votes.size());
        assertTrue(votes.get(0)[0]);
        assertFalse(votes.get(0)[1]);
        String request = nextRequest(10);
        assertNotNull(request);
        assertTrue(request, request.contains("/api/likeMessage") && request.contains("yak-1"));
    }

    @Test
    public void aSecondUpvoteTakesTheVoteBack() {
        voteView.setYak(yak, listener);

        up().performClick();
        up().performClick();

        assertEquals("5", count());
        assertFalse(up().isSelected());
        assertEquals(2, votes.size());
        assertTrue(votes.get(1)[1]);
    }

    @Test
    public void aDownvoteGoesThroughTheYakAndTurnsAnUpvoteAround() throws Exception {
        yak.index = 1;
        yak.voteCount = 6;
        voteView.setYak(yak, listener);
        assertTrue(up().isSelected());

        down().performClick();

        // Undoing the own upvote and adding a downvote: 6 - 1 - 1 = 4.
        assertEquals("4", count());
        assertTrue(down().isSelected());
        assertFalse(up().isSelected());
        assertFalse(votes.get(0)[0]);
        String request = nextRequest(10);
        assertNotNull(request);
        assertTrue(request, request.contains("/api/downvoteMessage") && request.contains("yak-1"));
    }

    @Test
    public void aYakThatTakesOnlyUpvotesRefusesADownvote() throws Exception {
        yak.canEdit = false;
        yak.canShare = true;
        voteView.setYak(yak, listener);

        down().performClick();

        assertEquals("5", count());
        assertFalse(down().isSelected());
        assertTrue(votes.isEmpty());
        // Waiting one second with nothing arriving stands for no request sent.
        assertNull(nextRequest(1));
        up().performClick();
        // The up arrow still works on this yak: 5 + 1 = 6.
        assertEquals("6", count());
    }

    @Test
    public void aYakThatTakesNoVotesKeepsItsCountAndSendsNothing() throws Exception {
        yak.canEdit = false;
        yak.canShare = false;
        voteView.setYak(yak, listener);

        up().performClick();
        down().performClick();

        assertEquals("5", count());
        assertFalse(up().isSelected());
        assertFalse(down().isSelected());
        assertTrue(votes.isEmpty());
        assertNull(nextRequest(1));
    }
}
