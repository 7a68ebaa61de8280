/*
 * Robolectric test that replaces the platform Geocoder with the nested PlaceDirectory shadow,
 * registered through @Config, so the search screen can resolve exactly one name to fixed
 * coordinates. Setup registers a second user at those coordinates and posts a yak there, then
 * signs in the test user at a different spot, so that yak can reach the search screen only through
 * the searched location. The first test goes from the main screen to the herds tab, the search,
 * the add action, the result back to the main screen, a tap on the new row and the herd's detail
 * feed. The second test checks that an unknown name leaves the location at home. Each asynchronous
 * step is awaited through MainLooper.waitFor.
 */
package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.db.helper.MyPeeksTableHelper;
import com.dradetor.yak.data.models.Herd;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.ui.fragment.HerdFragment;
import com.dradetor.yak.ui.fragment.HerdListFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.PeekGroup;
import unnamed.Positioned;

/**
 * Finding a place from the herds tab's search button and keeping it as a herd: the place is
 * searched by name, the yaks posted there are listed, the add action saves it among the user's
 * herds, the tab lists it, and the herd's feed then shows those yaks.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class, shadows = HerdSearchActivityTest.PlaceDirectory.class)
public class HerdSearchActivityTest {

    /**
     * The signed-in user, whose home coordinates lie away from the market.
     */
    private static final String USER = "c0ffee00-3333-4444-5555-666677778888";
    /**
     * A second registered user whose only role is to post the yak the search must find.
     */
    private static final String POSTER = "c0ffee00-9999-aaaa-bbbb-ccccddddeeee";
    private static final double HOME_LAT = 47.6205;
    private static final double HOME_LONG = -122.3493;
    /**
     * The geocoder shadow and the poster's yak both use these coordinates, so the search result
     * and the posted yak share a spot.
     */
    static final double MARKET_LAT = 47.6097;
    static final double MARKET_LONG = -122.3422;
    private static final String MARKET = "Pike Place Market";

    /**
     * The device's geocoder for this test: it knows one place by name. It stands in for the
     * platform's geocoding backend, which Robolectric does not have.
     */
    @Implements(Geocoder.class)
    public static class PlaceDirectory {
        /**
         * Answers true to every Geocoder.isPresent call.
         */
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String name, int maxResults) {
            List<Address> found = new ArrayList<>();
            // A case-insensitive match on the whole name; any other text, including the second
            // test's name, yields an empty list.
            if (MARKET.equalsIgnoreCase(name)) {
                Address address = new Address(Locale.US);
                address.setFeatureName(MARKET);
                address.setLatitude(MARKET_LAT);
                address.setLongitude(MARKET_LONG);
                found.add(address);
            }
            return found;
        }

        /**
         * Reverse lookups find no address for any coordinates.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return new ArrayList<>();
        }
    }

    @Rule
    public final RawApi api = new RawApi();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The poster and its yak are set up before signIn, so the yak exists before any screen
        // starts.
        api.register(POSTER, MARKET_LAT, MARKET_LONG);
        api.postYak(POSTER, "Fresh fish at the market", MARKET_LAT, MARKET_LONG);
        api.signIn(app, USER, HOME_LAT, HOME_LONG);
    }

    /**
     * Returns true when some Yak among the items has a city field equal to the given text; entries
     * of other Positioned types are skipped.
     */
    private static boolean lists(List<? extends Positioned> items, String message) {
        for (Positioned item : items) {
            if (item instanceof Yak && message.equals(((Yak) item).city)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks every herd of every group the HerdManager singleton holds and returns the first one
     * with exactly this name, or null when there is none.
     */
    private static Herd savedHerd(String name) {
        for (PeekGroup group : HerdManager.getInstance().getGroups().values()) {
            for (Herd herd : group.getHerds().values()) {
                if (name.equals(herd.getName())) {
                    return herd;
                }
            }
        }
        return null;
    }

    @Test
    public void aPlaceFoundBySearchIsSavedAsAHerdAndItsFeedShown() throws Exception {
        // A herd saved earlier: the herds tab lists it, and no placeholder row leads to the search.
        LinkedHashMap<String, Herd> saved = new LinkedHashMap<>();
        // Written straight into the table before the main screen is built, so the herds tab has at
        // least one herd to list.
        Herd riverside = Herd.create("Riverside", "47.6000", "-122.3300");
        saved.put(riverside.getId(), riverside);
        MyPeeksTableHelper.replaceMyHerdsWith(saved);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class))
                .setup().visible().get();
        ((ViewGroup) MainActivity.getTabLayout(main).getChildAt(0)).getChildAt(1).performClick();
        HerdListFragment herds = Screens.shown(main, HerdListFragment.class);
        // Waits for the manager to report that it is loaded; the search button is pressed only
        // after that.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return HerdManager.getInstance().isLoaded();
            }
        });

        herds.getView().findViewById(R.id.fab_herd_search).performClick();
        Intent opened = Screens.started(main, HerdSearchActivity.class);
        final HerdSearchActivity search = Robolectric.buildActivity(HerdSearchActivity.class, opened).setup().visible().get();
        HerdSearchActivity.getSearchView(search).setText(MARKET);
        // The search runs on the editor action, as it would when the keyboard's search key is
        // pressed.
        HerdSearchActivity.getSearchView(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lists(HerdSearchActivity.getYaks(search), "Fresh fish at the market");
            }
        });
        // Both the screen's location and the map camera must move to the market, within a
        // thousandth of a degree.
        assertEquals(MARKET_LAT, HerdSearchActivity.getLocation(search).getLatitude(), 1e-3);
        assertEquals(MARKET_LAT, HerdSearchActivity.getMap(search).getCameraPosition().target.latitude, 1e-3);

        shadowOf(search).clickMenuItem(R.id.addherd);

        assertTrue(search.isFinishing());
        // The add action finishes the screen with result code 1, and that result is handed back to
        // the main screen below.
        assertEquals(1, shadowOf(search).getResultCode());
        Herd herd = savedHerd(MARKET);
        assertNotNull(herd);
        // The herd keeps its latitude as a string, which is parsed here for the comparison.
        assertEquals(MARKET_LAT, Double.parseDouble(herd.getLatitude()), 1e-3);

        // Back on the herds tab the new herd is listed, and a tap opens its feed in the detail host.
        shadowOf(main).receiveResult(opened, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        RecyclerView list = herds.refreshListView.getRecyclerView();
        // An exact 1080 by 1920 measure followed by a layout pass makes the RecyclerView bind its
        // rows, so getChildCount below can see them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicks every row whose name reads exactly MARKET; rows without the name view are passed
        // over.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_herd_name);
            if (name != null && MARKET.equals(name.getText().toString())) {
                list.getChildAt(i).performClick();
            }
        }
        // The row tap only records a started intent, so the detail screen is built from that
        // intent here.
        PagerDetailActivity feedScreen = Robolectric.buildActivity(PagerDetailActivity.class,
                Screens.started(main, PagerDetailActivity.class)).setup().visible().get();
        final HerdFragment feed = (HerdFragment) feedScreen.getCurrentFragment();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Screens.lists(feed, "Fresh fish at the market");
            }
        });
    }

    @Test
    public void aPlaceTheGeocoderDoesNotKnowLeavesTheSearchWhereItWas() throws Exception {
        // Opened directly, without the main screen, because only the search itself is under test.
        final HerdSearchActivity search = Robolectric.buildActivity(HerdSearchActivity.class,
                new Intent(app, HerdSearchActivity.class)).setup().visible().get();
        HerdSearchActivity.getSearchView(search).setText("Nowhere In Particular");
        HerdSearchActivity.getSearchView(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The toast shows that the failed search has been handled, so the location check below
        // runs only after it appears.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });

        // The location stays at the signed-in home latitude.
        assertEquals(HOME_LAT, HerdSearchActivity.getLocation(search).getLatitude(), 1e-3);
    }
}
