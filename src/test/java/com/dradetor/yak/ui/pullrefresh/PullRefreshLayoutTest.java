package com.dradetor.yak.ui.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dradetor.yak.ui.view.RefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import testsupport.TeldaNexTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(TeldaNexTestRunner.class)
@Config(application = Application.class)
public class PullRefreshLayoutTest {

    private RefreshListView listView;
    private PullRefreshLayout layout;
    private int refreshes;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        listView = new RefreshListView(activity);
        activity.setContentView(listView);
        layout = listView.getRefreshLayout();
        listView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void pull(float distance) {
        long time = SystemClock.uptimeMillis();
        float x = 100;
        float y = 50;
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void longPullRefreshesOnceAndStopsWhenTold() {
        pull(layout.getFinalOffset() * 4);

        assertEquals(1, refreshes);
        assertTrue(listView.isLoading());
        View list = PullRefreshLayout.getTarget(layout);
        assertEquals(layout.getFinalOffset(), list.getTop());

        listView.setRefreshing(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(listView.isLoading());
        assertEquals(0, list.getTop());
        assertEquals(1, refreshes);
    }

    @Test
    public void shortPullSpringsBackWithoutRefreshing() {
        pull(layout.getFinalOffset());

        assertEquals(0, refreshes);
        assertFalse(listView.isLoading());
        assertEquals(0, PullRefreshLayout.getTarget(layout).getTop());
    }

    @Test
    public void refreshingSetByTheScreenDoesNotCallTheListener() {
        listView.setRefreshing(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(listView.isLoading());
        assertEquals(0, refreshes);
    }
}
