package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.dradetor.yak.ui.pullrefresh.PullRefreshLayout;
import com.dradetor.yak.ui.view.VoteView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;

/**
 * The home feed as a user sees it: yaks posted nearby (to the API stand-in) show in the list with
 * their vote views and the people discoverable nearby, under the channel bar and its sort; a pull
 * brings in what was posted since, a tap opens a yak's detail and a vote changes the count on
 * screen.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class HomeFeedTest {

    private static final String VIEWER = "c0ffee00-1111-2222-3333-444455556666";
    private static final String POSTER = "c0ffee00-7777-8888-9999-aaaabbbbcccc";
    private static final String OTTER = "c0ffee00-1212-3434-5656-787890901212";
    private static final String GOAT = "c0ffee00-2323-4545-6767-898901012323";
    private static final double LAT = 47.6097;
    private static final double LONG = -122.3331;

    @Rule
    public final RawApi api = new RawApi();
    private BaseActivity activity;
    private HomeFragment fragment;

    @Before
    public void setUp() throws Exception {
        api.signIn(RuntimeEnvironment.getApplication(), VIEWER, LAT, LONG);
        api.register(POSTER, LAT, LONG);
        api.postYak(POSTER, "Fog on the bay", LAT, LONG);
        api.postYak(POSTER, "First yak on the hill", LAT, LONG);
        api.discoverable(OTTER, "riverotter", LAT, LONG);
        api.discoverable(GOAT, "mountaingoat", LAT, LONG);
        api.discoverable(VIEWER, "hillwalker", LAT, LONG);

        ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).setup().visible();
        activity = controller.get();
        fragment = new HomeFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitForRows(3);
    }

    private RecyclerView list() {
        return fragment.mListView.getRecyclerView();
    }

    private void waitForRows(final int rows) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mAdapter.getItemCount() >= rows;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        list().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list().layout(0, 0, 1080, 1920);
    }

    private View rowShowing(String text) {
        for (int i = 0; i < list().getChildCount(); i++) {
            View row = list().getChildAt(i);
            if (contains(row, text)) {
                return row;
            }
        }
        return null;
    }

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

    private static VoteView voteViewIn(View row) {
        return (VoteView) row.findViewById(com.dradetor.yak.R.id.vote_view);
    }

    @Test
    public void theFeedShowsNearbyYaksWithTheirVotesAndPeople() throws Exception {
        View row = rowShowing("First yak on the hill");
        assertNotNull(row);
        VoteView voteView = voteViewIn(row);
        assertNotNull(voteView);
        assertEquals("0", ((TextView) voteView.getChildAt(1)).getText().toString());

        assertNotNull(rowShowing("riverotter"));
        assertNotNull(rowShowing("mountaingoat"));
        View channelBar = fragment.getView().findViewById(com.dradetor.yak.R.id.channel_bar);
        assertEquals(View.VISIBLE, channelBar.getVisibility());
        assertEquals(View.VISIBLE, channelBar.findViewById(com.dradetor.yak.R.id.channel_spinner).getVisibility());
        assertEquals(View.VISIBLE, channelBar.findViewById(com.dradetor.yak.R.id.sort_icon).getVisibility());
    }

    @Test
    public void aPullBringsInWhatWasPostedSince() throws Exception {
        api.postYak(POSTER, "Second yak on the hill", LAT, LONG);
        assertEquals(null, rowShowing("Second yak on the hill"));

        PullRefreshLayout layout = fragment.mListView.getRefreshLayout();
        long time = SystemClock.uptimeMillis();
        float distance = layout.getFinalOffset() * 4;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 50, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, 100, 50 + distance * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, 100, 50 + distance, 0));
        waitForRows(4);

        assertNotNull(rowShowing("Second yak on the hill"));
    }

    @Test
    public void aTapOpensTheYaksDetail() {
        rowShowing("First yak on the hill").performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(YakDetailActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anUpvoteChangesTheCountOnScreen() {
        VoteView voteView = voteViewIn(rowShowing("First yak on the hill"));

        voteView.getChildAt(0).performClick();

        assertEquals("1", ((TextView) voteView.getChildAt(1)).getText().toString());
        assertTrue(voteView.getChildAt(0).isSelected());
    }
}
