package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.TeldaNexTestRunner;

/**
 * The user's own yaks and the yaks they replied to, each in its list; other people's yaks stay out.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class MyYaksFragmentTest {

    private static final String USER = "c0ffee00-8888-9999-aaaa-bbbbccccdddd";
    private static final String NEIGHBOUR = "c0ffee00-3434-5656-7878-909012123434";
    private static final double LAT = 52.5200;
    private static final double LONG = 13.4050;

    private RawApi api;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        api = RawApi.start();
        api.signIn(app, USER, LAT, LONG);
        api.register(NEIGHBOUR, LAT, LONG);
        api.postYak(USER, "Mine: the bakery opens at six", LAT, LONG);
        String theirs = api.postYak(NEIGHBOUR, "Theirs: anyone lost a red scarf?", LAT, LONG);
        api.postComment(USER, theirs, "Saw one by the fountain");
    }

    @After
    public void tearDown() {
        api.stop();
    }

    private static List<String> shown(BaseYakFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < fragment.mAdapter.getItemCount(); i++) {
            if (fragment.mAdapter.getItem(i) instanceof Yak) {
                texts.add(((Yak) fragment.mAdapter.getItem(i)).city);
            }
        }
        return texts;
    }

    private static List<String> open(final BaseYakFragment fragment) throws Exception {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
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
        List<String> shown = open(new MyYaksFragment());

        assertEquals(1, shown.size());
        assertEquals("Mine: the bakery opens at six", shown.get(0));
    }

    @Test
    public void myRepliesListsTheYaksTheUserRepliedTo() throws Exception {
        List<String> shown = open(new MyRepliesFragment());

        assertEquals(1, shown.size());
        assertEquals("Theirs: anyone lost a red scarf?", shown.get(0));
    }
}
