/*
 * Has a second user reply to USER's yak so that the server holds a notification for USER. The test
 * reads that notification's status straight from the server, opens the notifications fragment
 * inside a plain host activity, and waits until both its store and its list are filled. It then
 * lays out the list and clicks the first row. Finally it waits for the server status to move away
 * from "new" and checks that the next started activity is the yak detail screen.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.YakDetailActivity;
import com.google.gson.JsonObject;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.Listeners;

/**
 * The notifications tab: a reply to the user's yak shows as a new notification; tapping it marks
 * it on the server and opens the yak it is about.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class NotificationsFragmentTest {

    private static final String USER = "c0ffee00-5555-6666-7777-88889999aaaa";
    private static final String REPLIER = "c0ffee00-bbbb-cccc-dddd-eeeeffff0000";
    private static final double LAT = 48.8566;
    private static final double LONG = 2.3522;

    @Rule
    public final RawApi api = new RawApi();
    private String yakId;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
        api.register(REPLIER, LAT, LONG);
        // The yak's id is kept because the reply on the next line targets it.
        yakId = api.postYak(USER, "Best croissant in the 4th?", LAT, LONG);
        api.postComment(REPLIER, yakId, "Try the place by the river");
    }

    /**
     * Reads the first entry of USER's "data" array from the server; an empty array makes get(0)
     * throw.
     */
    private JsonObject notification() throws Exception {
        return api.json("GET", "/api/getAllForUser/" + USER + "?userID=" + USER, null)
                .getAsJsonArray("data").get(0).getAsJsonObject();
    }

    @Test
    public void aTappedNotificationIsMarkedAndOpensItsYak() throws Exception {
        // Before any UI exists, the server must report the notification as "new", so a later
        // change can only come from the tap.
        assertEquals("new", notification().get("status").getAsString());
        BaseActivity main = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        final NotificationsFragment fragment = new NotificationsFragment();
        // commitNow adds the fragment synchronously, so its view and refreshListView exist on the
        // very next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final RecyclerView list = fragment.refreshListView.getRecyclerView();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The callable checks both the store and the adapter. A store that has finished
                // loading and has a clickable first item is not enough if the list has not
                // received its adapter items yet.
                Listeners store = NotificationsFragment.getNotificationStore(fragment);
                return !store.isLoading() && !store.getItems().isEmpty() && store.getItems().get(0).isClickable()
                        && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        // Laying out the list creates its row views; without it, getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(0).performClick();

        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Any status other than "new" ends the wait, so the test does not depend on which
                // value the server writes.
                return !"new".equals(notification().get("status").getAsString());
            }
        });
        // Screens.next is expected to give the intent started by the tap; only its target class is
        // compared.
        assertEquals(YakDetailActivity.class.getName(), Screens.next(main).getComponent().getClassName());
    }
}
