package com.dradetor.yak.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.activity.PagerDetailActivity;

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
 * A bio written in the bio editor, and a link written in the social-links editor (both opened from
 * the profile tab), are saved on the API stand-in, and the profile tab shows them when it loads the
 * profile.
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
        ProfileManager.getPreferences().setToken(
                NetworkBridge.getInstance().createReportRequest(USER).execute().getUser().getPersonaId());
    }

    @Test
    public void aSavedBioIsShownOnTheProfile() throws Exception {
        final Activity editor = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(RuntimeEnvironment.getApplication(), ProfileEditBioFragment.class, null))
                .setup().get();
        ((EditText) editor.findViewById(R.id.fpi_bio_edittext)).setText(BIO);
        shadowOf(editor).clickMenuItem(R.id.save_item);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        waitForProfileToShow(R.id.header_text, BIO);
    }

    @Test
    public void aSavedSocialLinkIsShownOnTheProfile() throws Exception {
        final Activity editor = Robolectric.buildActivity(PagerDetailActivity.class,
                PagerDetailActivity.newIntent(RuntimeEnvironment.getApplication(), ProfileEditSocialLinksFragment.class, null))
                .setup().visible().get();
        RecyclerView platforms = (RecyclerView) editor.findViewById(R.id.media_list);
        platforms.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        platforms.layout(0, 0, 1080, 1920);
        ((EditText) platforms.getChildAt(0).findViewById(R.id.social_link_input)).setText(LINK);
        shadowOf(editor).clickMenuItem(R.id.action_save);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return editor.isFinishing();
            }
        });

        waitForProfileToShow(R.id.profile_social_link_text, LINK);
    }

    private void waitForProfileToShow(final int viewId, final String text) throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        ProfileTabFragment profile = new ProfileTabFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, profile).commitNow();
        final RecyclerView list = (RecyclerView) profile.getView().findViewById(R.id.recycler_view);
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                View shown = list.findViewById(viewId);
                return shown != null && text.equals(((TextView) shown).getText().toString());
            }
        });
    }
}
