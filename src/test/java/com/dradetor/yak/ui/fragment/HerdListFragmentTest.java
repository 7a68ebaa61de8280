package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import testsupport.Launcher;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;

/**
 * The Herds tab with the herds the user saved earlier: they are listed, a tap opens one's feed (where
 * a yak's place pin opens the feed around that yak), and a long press offers to rename or delete
 * it, which the herd table keeps.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class HerdListFragmentTest {

    private static final String USER = "c0ffee00-4444-5555-6666-777788889999";
    private static final String NEIGHBOUR = "c0ffee00-5656-7878-9090-a1a1b2b2c3c3";
    private static final double LAT = 45.5152;
    private static final double LONG = -122.6784;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.signIn(app, USER, LAT, LONG);
        Herd club = Herd.create("Kayak Club", null, null);
        Launcher.savedHerds(Herd.create("Riverside", "45.5120", "-122.6700"), Herd.create("Old Town", "45.5240", "-122.6710"), club);
        // A neighbour posts in the herd saved without coordinates, as that herd's composer sends it.
        api.register(NEIGHBOUR, LAT, LONG);
        api.call("POST", "/api/submitPeekMessage?userID=" + NEIGHBOUR + "&userLat=" + LAT + "&userLong=" + LONG,
                "message=" + RawApi.encode("Kayaks are out on the river") + "&peekID=" + RawApi.encode(club.getId()));
    }

    private static View row(RecyclerView list, String name) throws Exception {
        return Screens.row(list, R.id.txt_herd_name, name);
    }

    private static View yakRow(PagerDetailActivity screen, String text) throws Exception {
        return Screens.row(((BaseYakFragment) screen.getCurrentFragment()).mListView.getRecyclerView(), R.id.yak_text, text);
    }

    private static boolean carries(Bundle extras, Object value) {
        for (String name : extras.keySet()) {
            Object extra = extras.get(name);
            if (value.equals(extra) || extra instanceof Bundle && carries((Bundle) extra, value)) {
                return true;
            }
        }
        return false;
    }

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (Herd herd : MyPeeksTableHelper.getMyHerds().values()) {
            names.add(herd.getName());
        }
        return names;
    }

    /** Long-presses the row and picks the context menu's entry at that place. */
    private static void chooseFromMenu(View row, int entry) {
        assertTrue(row.performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        menu.getListView().performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static android.support.v7.app.AlertDialog confirmDialog() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void savedHerdsAreListedOpenedRenamedAndDeleted() throws Exception {
        MainActivity activity = Launcher.mainScreen().get();
        Screens.tab(activity, 1);
        RecyclerView list = Screens.shown(activity, HerdListFragment.class).refreshListView.getRecyclerView();

        row(list, "Riverside").performClick();
        Intent opened = Screens.started(activity, PagerDetailActivity.class);
        assertTrue(carries(opened.getExtras(), HerdFragment.class));
        assertTrue(carries(opened.getExtras(), "Riverside"));

        // The herd's feed shows its yak with the herd as its place; the pin opens the feed around
        // that yak.
        PagerDetailActivity herdFeed = Screens.herdFeed(activity, "Kayak Club");
        View pin = yakRow(herdFeed, "Kayaks are out on the river").findViewById(R.id.location_pin);
        assertTrue(pin.isShown());
        pin.performClick();
        Intent located = Screens.started(herdFeed, PagerDetailActivity.class);
        assertTrue(carries(located.getExtras(), YakFeedHerdFragment.class));
        yakRow(Robolectric.buildActivity(PagerDetailActivity.class, located).setup().visible().get(),
                "Kayaks are out on the river");

        chooseFromMenu(row(list, "Old Town"), 0);
        android.support.v7.app.AlertDialog rename = confirmDialog();
        ((EditText) rename.findViewById(R.id.input_field)).setText("Chinatown");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(list, "Chinatown");
        assertTrue(savedNames().contains("Chinatown"));

        chooseFromMenu(row(list, "Riverside"), 1);
        confirmDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, savedNames().size());
        assertFalse(savedNames().contains("Riverside"));
    }
}
