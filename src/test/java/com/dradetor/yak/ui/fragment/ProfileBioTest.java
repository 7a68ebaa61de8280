/*
 * Each test starts from a signed-in USER whose stored token is set to the persona id the user
 * request returns. The bio test saves through the bio editor, then checks the text in a separately
 * hosted profile tab. The link and handle tests go through the launcher's tab index 4, lay out its
 * list to reach a button, build the editor from the intent that click started, and drive it
 * through its views and menu. Waiting is done by polling the view tree through shows and
 * showsText, and each RecyclerView is laid out again on every poll so that newly bound rows exist.
 */
package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.MainActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Launcher;
import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;

/**
 * A bio written in the bio editor is saved on the API stand-in and the profile tab shows it when it
 * loads the profile; a link written in the social-links editor, opened from the launcher's Me tab,
 * is saved with no dialog left open, and the Me tab shows it on return; the handle editor opened
 * there tells a taken handle from a free one and saves neither.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class ProfileBioTest {

    private static final String USER = "b10b0000-1111-2222-3333-444455556666";
    private static final String BIO = "Trail runner, coffee first";
    private static final String LINK = "https://trails.example/trailrunner42";

    @Rule
    public final RawApi api = new RawApi();

    @Before
    public void setUp() throws Exception {
        api.signIn(RuntimeEnvironment.getApplication(), USER, 40.7128, -74.0060);
        // The user request is executed synchronously for USER, and the persona id in its reply
        // becomes the stored token before any screen is built.
        ProfileManager.getPreferences().setToken(
                NetworkBridge.getInstance().createUserRequest(USER).execute().getUser().getPersonaId());
    }

    @Test
    public void aSavedBioIsShownOnTheProfile() throws Exception {
        final Activity editor = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(RuntimeEnvironment.getApplication(), ProfileEditBioFragment.class, null))
                .setup().get();
        ((EditText) editor.findViewById(R.id.fpi_bio_edittext)).setText(BIO);
        shadowOf(editor).clickMenuItem(R.id.save_item);
        // The editor finishing is the sign that the save completed; only after that is the result
        // code meaningful.
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        // The profile tab is hosted anew, so the bio it shows has to come from the profile it
        // loads and not from the editor's state.
        waitForProfileToShow(R.id.header_text, BIO);
    }

    @Test
    public void aLinkSavedFromTheMeTabShowsThereOnReturnWithNoDialogLeftOpen() throws Exception {
        MainActivity main = Launcher.mainScreen().get();
        Screens.tab(main, 4);
        RecyclerView profile = (RecyclerView) Screens.shown(main, ProfileTabFragment.class).getView()
                .findViewById(R.id.recycler_view);
        // The list is laid out first so the social button's row exists as a view before it is
        // clicked.
        laidOut(profile).findViewById(R.id.profile_text_social_title_button).performClick();
        Intent started = Screens.started(main, PagerDetailActivity.class);
        // The started intent is turned into a real editor activity by hand, because Robolectric
        // only records it.
        final Activity editor = Robolectric.buildActivity(PagerDetailActivity.class, started).setup().visible().get();
        // The first platform row is the one given the link; laying out the list makes that row
        // exist.
        RecyclerView platforms = laidOut((RecyclerView) editor.findViewById(R.id.media_list));
        ((EditText) platforms.getChildAt(0).findViewById(R.id.social_link_input)).setText(LINK);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // Right after the save click a dialog must be showing; the loop below then checks that it
        // and any other dialog from the editor are closed.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Screens.finished(editor);
        // Every dialog shown so far must be closed by now, except those owned by main.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The main screen's own first-run dialog may stay.
            assertTrue(!dialog.isShowing() || dialog.getOwnerActivity() == main);
        }

        // The editor's result is handed back to main for the intent it was started with, which
        // gives the Me tab its return.
        Screens.result(main, started, editor);
        showsText(profile, R.id.profile_social_link_text, LINK);
    }

    @Test
    public void aHandleCheckFromTheMeTabSaysTakenOrFree() throws Exception {
        // A second user claims "hilltop", so checking that handle must report it taken while
        // "meadowlark" stays free.
        String other = "b10b0000-7777-8888-9999-aaaabbbbcccc";
        api.register(other, 40.7128, -74.0060);
        api.handle(other, "hilltop");
        MainActivity main = Launcher.mainScreen().get();
        Screens.tab(main, 4);
        RecyclerView profile = (RecyclerView) Screens.shown(main, ProfileTabFragment.class).getView()
                .findViewById(R.id.recycler_view);
        laidOut(profile).findViewById(R.id.handle_edit_button).performClick();
        Activity editor = Robolectric.buildActivity(PagerDetailActivity.class,
                Screens.started(main, PagerDetailActivity.class)).setup().visible().get();
        EditText handle = (EditText) editor.findViewById(R.id.et_fragment_profile_handle);
        Button check = (Button) editor.findViewById(R.id.btn_fragment_profile_handle);

        handle.setText("hilltop");
        check.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shows(editor, R.string.dialog_handle_error_text);
        handle.setText("meadowlark");
        check.performClick();
        shows(editor, R.string.toast_handle_change_success);
        // Checking handles, whether taken or free, must leave no name stored on the device.
        assertFalse(ProfileManager.getPreferences().hasStoredName());
    }

    /**
     * Polls the screen's whole window for any view whose text contains the string resource's text;
     * the match ignores case.
     */
    private static void shows(final Activity screen, int message) throws Exception {
        final String text = screen.getString(message);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<View> found = new ArrayList<View>();
                screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
                return !found.isEmpty();
            }
        });
    }

    /**
     * Measures and lays out at exactly 1080x1920 and returns the same list so the call can be
     * chained.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Builds a new BaseActivity host for each call, so the profile tab starts with no earlier
     * state.
     */
    private void waitForProfileToShow(final int viewId, final String text) throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        ProfileTabFragment profile = new ProfileTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        showsText((RecyclerView) profile.getView().findViewById(R.id.recycler_view), viewId, text);
    }

    /**
     * Lays the list out again on each poll so rows bound after the last pass exist. The first view
     * with viewId is taken as a TextView, and its full text must equal the given text.
     */
    private static void showsText(final RecyclerView list, final int viewId, final String text) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View shown = laidOut(list).findViewById(viewId);
                return shown != null && text.equals(((TextView) shown).getText().toString());
            }
        });
    }
}
