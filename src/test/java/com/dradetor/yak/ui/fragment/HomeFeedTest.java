/*
 * Builds one signed-in viewer, a poster with two yaks and two discoverable people at one shared
 * point through the RawApi rule, then launches the main screen and takes its home feed fragment.
 * The setUp order matters: everything is created on the server before the launch, so the feed's
 * first load already includes it. waitForRows makes the loaded items into real child views by
 * laying the list out. Tests then find rows through a recursive exact-text search over those child
 * views, click them, and check either the view state, the activity started, or the server's
 * discovery record.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PeepDiscoSearchActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.dradetor.yak.ui.view.VoteView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;

/**
 * The home feed as a user sees it after a launch: yaks posted nearby (to the API stand-in) show in
 * the list with their vote views, under the channel bar and its sort; a tap opens a yak's detail;
 * the people row turns discovery on, then shows everyone discoverable around and opens people search.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class HomeFeedTest {

    /**
     * VIEWER is the signed-in user, POSTER writes both yaks, and OTTER and GOAT are the two people
     * the people row must list.
     */
    private static final String VIEWER = "c0ffee00-1111-2222-3333-444455556666";
    private static final String POSTER = "c0ffee00-7777-8888-9999-aaaabbbbcccc";
    private static final String OTTER = "c0ffee00-1212-3434-5656-787890901212";
    private static final String GOAT = "c0ffee00-2323-4545-6767-898901012323";
    /**
     * Every user and yak uses these same coordinates, so all of them sit at the viewer's sign-in
     * point.
     */
    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    /**
     * JUnit 4 builds a new test object for each test method, so each test gets a fresh rule
     * instance and a fresh setUp.
     */
    @Rule
    public final RawApi api = new RawApi();
    private MainActivity main;
    private HomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        api.signIn(RuntimeEnvironment.getApplication(), VIEWER, LAT, LONG);
        api.handle(VIEWER, "hillwalker");
        api.register(POSTER, LAT, LONG);
        api.postYak(POSTER, "Fog on the bay", LAT, LONG);
        api.postYak(POSTER, "First yak on the hill", LAT, LONG);
        api.discoverable(OTTER, "riverotter", LAT, LONG);
        api.discoverable(GOAT, "mountaingoat", LAT, LONG);

        main = Launcher.mainScreen().get();
        fragment = Screens.homeFeed(main);
        // At least three adapter items must be loaded before any test runs; the tests use the two
        // yaks and the people row.
        waitForRows(3);
    }

    private RecyclerView list() {
        return fragment.mListView.getRecyclerView();
    }

    /**
     * Counts adapter items rather than child views, because a RecyclerView creates no children
     * until it is measured and laid out.
     */
    private void waitForRows(final int rows) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mAdapter.getItemCount() >= rows;
            }
        });
        // Runs the main-looper tasks that are still queued, so adapter updates are applied before
        // the layout pass below.
        shadowOf(Looper.getMainLooper()).idle();
        // Without this exact 1080x1920 measure and layout, getChildCount stays 0 and rowShowing
        // finds nothing; rows that fall below 1920 px get no view.
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
    }

    /**
     * Searches only rows that are currently attached and returns the first one holding a TextView
     * with exactly that text, or null if none does.
     */
    private View rowShowing(String text) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (contains(row, text)) {
                return row;
            }
        }
        return null;
    }

    /**
     * Depth-first search that needs the whole text to be equal. For example, "Fog" does not match
     * a row that shows "Fog on the bay".
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * findViewById searches the row's own subtree and gives null when no vote view is there.
     */
    private static VoteView voteViewIn(View row) {
        return (VoteView) row.findViewById(R.id.vote_view);
    }

    @Test
    public void theFeedShowsNearbyYaksWithTheirVotesUnderTheChannelBar() throws Exception {
        View row = rowShowing("First yak on the hill");
        assertNotNull(row);
        VoteView voteView = voteViewIn(row);
        assertNotNull(voteView);
        // The test relies on the VoteView's second child being its score text; a yak with no votes
        // shows "0".
        assertEquals("0", ((TextView) voteView.getChildAt(1)).getText().toString());

        View channelBar = fragment.getView().findViewById(R.id.channel_bar);
        assertEquals(View.VISIBLE, channelBar.getVisibility());
        assertEquals(View.VISIBLE, channelBar.findViewById(R.id.channel_spinner).getVisibility());
        assertEquals(View.VISIBLE, channelBar.findViewById(R.id.sort_icon).getVisibility());
    }

    @Test
    public void aTapOpensTheYaksDetail() throws Exception {
        // The click goes to the whole row; Screens.started is then expected to return the detail
        // intent the click recorded.
        rowShowing("First yak on the hill").performClick();

        assertNotNull(Screens.started(main, YakDetailActivity.class));
    }

    @Test
    public void thePeopleRowTurnsDiscoveryOnAndOpensPeopleSearch() throws Exception {
        // The people row is chosen by its button id together with the onboarding label, and the
        // click goes to the button inside the row.
        Screens.row(list(), R.id.enable_discovery_button, main.getString(R.string.peep_disco_onboarding_action))
                .findViewById(R.id.enable_discovery_button).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // The callable returns the isDiscoverable flag from VIEWER's discovery record on
                // the server, so the wait ends only once the click has reached the server.
                return api.json("POST", "/v1/discovery/" + VIEWER, "").get("isDiscoverable").getAsBoolean();
            }
        });

        // Once discovery is on, the same list is expected to show a row with the see-more button,
        // and both discoverable handles must appear in it.
        View people = Screens.row(list(), R.id.see_more_button, main.getString(R.string.see_more));
        assertTrue(contains(people, "riverotter") && contains(people, "mountaingoat"));
        people.findViewById(R.id.see_more_button).performClick();

        assertNotNull(Screens.started(main, PeepDiscoSearchActivity.class));
    }
}
