/*
 * Drives the people-nearby search screen through its real views against the local API server and
 * checks which handles its grid shows. setUp registers two discoverable people at the signed-in
 * user's own coordinates before the activity is built, so both are in range when it first loads.
 * Each test first waits for the unfiltered grid, then types a query and presses the keyboard
 * search action through search, and waits again for the filtered grid. shown lays the grid out
 * itself so its rows exist to be read, and waitToShow compares that sorted list with an expected
 * one.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
 * Looking for people nearby from the herds tab's carousel: everyone discoverable around is listed,
 * and a search narrows the list to the people whose handle matches.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class PeepDiscoSearchActivityTest {

    private static final String USER = "c0ffee00-7777-8888-9999-aaaabbbbcccc";
    private static final String OTTER = "c0ffee00-1212-3434-5656-787890901212";
    private static final String GOAT = "c0ffee00-2323-4545-6767-898901012323";
    private static final double LAT = 37.7749;
    private static final double LONG = -122.4194;

    @Rule
    public final RawApi api = new RawApi();
    private PeepDiscoSearchActivity activity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both people sit at exactly the user's LAT and LONG, so distance cannot leave either out
        // of the unfiltered list.
        api.discoverable(OTTER, "riverotter", LAT, LONG);
        api.discoverable(GOAT, "mountaingoat", LAT, LONG);
        api.signIn(app, USER, LAT, LONG);
        // setup() runs the activity through create, start and resume; visible() attaches its
        // window so the grid can be laid out.
        activity = Robolectric.buildActivity(PeepDiscoSearchActivity.class,
                new PeepDiscoSearchActivity.IntentBuilder().createIntent(app)).setup().visible().get();
    }

    /** The handles the grid shows. */
    private List<String> shown() {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.peepdisco_gv);
        // Without an explicit measure and layout the RecyclerView may have no bound rows and
        // getChildCount would give zero; the fixed 1080 by 1920 area also limits the rows read to
        // those that fit in it.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        List<String> handles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView handle = (TextView) grid.getChildAt(i).findViewById(R.id.handle);
            // Children with no handle view are skipped instead of failing the cast.
            if (handle != null) {
                handles.add(handle.getText().toString());
            }
        }
        // Sorting makes the result independent of grid order, so expected lists must be
        // alphabetical too, as "mountaingoat" before "riverotter".
        Collections.sort(handles);
        return handles;
    }

    private void waitToShow(final List<String> names) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Plain list equality: an extra, missing or duplicated handle keeps the wait
                // going.
                return names.equals(shown());
            }
        });
    }

    private void search(String query) {
        EditText field = (EditText) activity.findViewById(R.id.peepdisco_search_edt);
        field.setText(query);
        // IME_ACTION_SEARCH is the action a keyboard's search key sends to the field.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void peopleNearbyAreFoundByTheirHandle() throws Exception {
        waitToShow(Arrays.asList("mountaingoat", "riverotter"));

        // "otter" is part of "riverotter" only, so the goat must drop out of the grid.
        search("otter");

        waitToShow(Collections.singletonList("riverotter"));
    }

    @Test
    public void aSearchThatFindsNoOneSaysSo() throws Exception {
        waitToShow(Arrays.asList("mountaingoat", "riverotter"));

        search("zebra");

        waitToShow(Collections.<String>emptyList());
        // Besides the empty grid, the status text must be visible so the user is told that no one
        // matched.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.status_text).getVisibility());
    }
}
