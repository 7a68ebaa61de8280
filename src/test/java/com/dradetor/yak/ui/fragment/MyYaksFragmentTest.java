/*
 * Signs in USER, registers a neighbour, posts one yak for each of them, and has USER reply to the
 * neighbour's yak. Each test calls open(), which builds the user's own profile screen, scrolls
 * until a row with the given title exists, and clicks it. open() then builds the started list
 * screen from the recorded intent and reads back the text of its Yak items. The tests then check
 * that exactly one yak is listed, and which one.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

import java.util.ArrayList;
import java.util.List;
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
import testsupport.TeldaNexTestRunner;

/**
 * The rows "My yaks" and "My replies" of the user's own profile screen open the user's own yaks and
 * the yaks they replied to, each in its list; other people's yaks stay out.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class MyYaksFragmentTest {

    private static final String USER = "c0ffee00-8888-9999-aaaa-bbbbccccdddd";
    private static final String NEIGHBOUR = "c0ffee00-3434-5656-7878-909012123434";
    private static final double LAT = 52.5200;
    private static final double LONG = 13.4050;

    @Rule
    public final RawApi api = new RawApi();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
        api.register(NEIGHBOUR, LAT, LONG);
        api.postYak(USER, "Mine: the bakery opens at six", LAT, LONG);
        // postYak returns the new yak's id, which is the target of the reply on the next line.
        String theirs = api.postYak(NEIGHBOUR, "Theirs: anyone lost a red scarf?", LAT, LONG);
        // After this reply, the neighbour's yak counts as one USER replied to, while it is still
        // not one of USER's own.
        api.postComment(USER, theirs, "Saw one by the fountain");
    }

    /**
     * Skips items that are not Yak and collects each Yak's city field; the tests compare that
     * field with the posted message text.
     */
    private static List<String> shown(BaseYakFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < fragment.mAdapter.getItemCount(); i++) {
            if (fragment.mAdapter.getItem(i) instanceof Yak) {
                texts.add(((Yak) fragment.mAdapter.getItem(i)).city);
            }
        }
        return texts;
    }

    /** Taps the row with that title on the user's own profile screen and gives back the list it opens. */
    private static List<String> open(int rowTitle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // setup().visible() runs the activity lifecycle and attaches its window, so
        // findViewsWithText on the decor view can reach the rows.
        final PagerDetailActivity me = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(app, MyProfileFragment.class, null)).setup().visible().get();
        // Declared outside the callable so that matches found during a poll are still there for
        // the click below.
        final ArrayList<View> rows = new ArrayList<>();
        final String title = app.getString(rowTitle);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll scrolls 500 px further down, so a row that starts off-screen gets
                // bound and becomes findable.
                me.findViewById(R.id.recycler_view).scrollBy(0, 500);
                // FIND_VIEWS_WITH_TEXT matches on containment and ignores case.
                me.getWindow().getDecorView().findViewsWithText(rows, title, View.FIND_VIEWS_WITH_TEXT);
                return !rows.isEmpty();
            }
        });
        ((View) rows.get(0).getParent()).performClick();

        // Robolectric records started activities instead of launching them, so the list screen is
        // built by hand from the next recorded intent.
        Intent opened = shadowOf(me).getNextStartedActivity();
        assertNotNull(opened);
        PagerDetailActivity list = Robolectric.buildActivity(PagerDetailActivity.class, opened).setup().visible().get();
        // The list screen's first fragment must be a BaseYakFragment, or this cast throws.
        final BaseYakFragment fragment = (BaseYakFragment) list.getSupportFragmentManager().getFragments().get(0);
        // The wait ends as soon as any Yak item is present; the tests then expect exactly one.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !shown(fragment).isEmpty();
            }
        });
        return shown(fragment);
    }

    @Test
    public void myYaksListsOnlyTheUsersOwnYaks() throws Exception {
        // Expected result is ["Mine: the bakery opens at six"]; the neighbour's yak is left out
        // even though USER replied to it.
        List<String> shown = open(R.string.me_item_title_my_yaks);

        assertEquals(1, shown.size());
        assertEquals("Mine: the bakery opens at six", shown.get(0));
    }

    @Test
    public void myRepliesListsTheYaksTheUserRepliedTo() throws Exception {
        // Only the neighbour's yak, the one USER commented on, is expected here; USER's own yak
        // must not appear.
        List<String> shown = open(R.string.me_item_title_my_replies);

        assertEquals(1, shown.size());
        assertEquals("Theirs: anyone lost a red scarf?", shown.get(0));
    }
}
