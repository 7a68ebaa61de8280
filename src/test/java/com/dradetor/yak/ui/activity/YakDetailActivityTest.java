package com.dradetor.yak.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.fragment.CommentFragment;
import com.dradetor.yak.ui.reporting.ReportingActionsFragmentDialog;
import com.dradetor.yak.ui.reporting.ReportingActivity;
import com.dradetor.yak.ui.view.TextComposer;
import com.google.gson.JsonArray;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import testsupport.MainLooper;
import testsupport.RawApi;
import testsupport.Screens;
import testsupport.TeldaNexTestRunner;
import unnamed.Positioned;
import unnamed.PrefsStore;

/**
 * A yak opened from the feed: its replies are listed, a reply written in the composer is posted and
 * then listed, and a tap on a reply's row offers to delete it or report it. The report option (of
 * the yak or of a reply) leads through the reporting screens to a report the server takes, after
 * which what was reported is no longer shown to the reporter. The dialog of reasons comes back with
 * its boxes when the reporting screen is recreated.
 */
@RunWith(TeldaNexTestRunner.class)
@Config(application = TeldaNex.class)
public class YakDetailActivityTest {

    private static final String USER = "c0ffee00-4444-5555-6666-777788889999";
    private static final String POSTER = "c0ffee00-aaaa-bbbb-cccc-ddddeeeeffff";
    private static final double LAT = 51.5074;
    private static final double LONG = -0.1278;

    @Rule
    public final RawApi api = new RawApi();
    private Application app;
    private String yakId;
    private YakDetailActivity activity;
    private CommentFragment fragment;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        api.register(POSTER, LAT, LONG);
        yakId = api.postYak(POSTER, "Who else heard the thunder?", LAT, LONG);
        api.postComment(POSTER, yakId, "It shook the windows");
        api.signIn(app, USER, LAT, LONG);
        PrefsStore.getInstance(app).setFifthFlag(true);

        // The feed hands the tapped yak to the detail screen.
        Yak yak = new Yak(NetworkBridge.getInstance().createGetMessageRequest(yakId, null).execute().getMessages()[0]);
        activity = Robolectric.buildActivity(YakDetailActivity.class,
                new YakDetailActivity.IntentBuilder().setYak(yak).createIntent(app)).setup().visible().get();
        fragment = (CommentFragment) activity.getSupportFragmentManager().findFragmentById(R.id.comment_fragment_container);
        waitForReply("It shook the windows");
    }

    private boolean listsReply(String text) {
        return Screens.lists(CommentFragment.adapterOf(fragment), text);
    }

    private void waitForReply(final String text) throws Exception {
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listsReply(text);
            }
        });
    }

    private JsonArray comments() throws Exception {
        return api.json("GET", "/api/getComments?userID=" + USER + "&messageID=" + RawApi.encode(yakId), null)
                .getAsJsonArray("comments");
    }

    /** Taps the reply's row and picks the entry of the menu it opens. */
    private void chooseFromRow(String reply, int entry) {
        RecyclerView list = CommentFragment.refreshListOf(fragment).getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < CommentFragment.adapterOf(fragment).getItemCount(); i++) {
            Positioned item = CommentFragment.adapterOf(fragment).getItem(i);
            if (item instanceof Yak && reply.equals(((Yak) item).city)) {
                list.findViewHolderForAdapterPosition(i).itemView.performClick();
            }
        }
        android.app.AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(menu);
        menu.getListView().performItemClick(null, entry, entry);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aReplyIsPostedAndDeletedAndAnotherReportedFromItsRow() throws Exception {
        TextComposer composer = CommentFragment.composerOf(fragment);
        composer.setText("Count me in for the storm watch");
        composer.findViewById(R.id.sendMessageButton).performClick();

        waitForReply("Count me in for the storm watch");
        assertEquals(2, comments().size());
        assertEquals("", composer.getText());

        chooseFromRow("Count me in for the storm watch", 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainLooper.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return comments().size() == 1 && !listsReply("Count me in for the storm watch");
            }
        });

        chooseFromRow("It shook the windows", 1);
        report(shadowOf(activity).getNextStartedActivity(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return comments().size() == 0;
            }
        });
    }

    @Test
    public void aOneCharacterReplyIsNotSent() throws Exception {
        TextComposer composer = CommentFragment.composerOf(fragment);
        composer.setText("k");
        composer.findViewById(R.id.sendMessageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, comments().size());
        assertFalse(listsReply("k"));
    }

    /** The dialog of reasons the reporting screen shows over its options. */
    private static ReportingActionsFragmentDialog reasonsShown(ReportingActivity reporting) {
        Fragment topLevel = reporting.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        topLevel.getChildFragmentManager().executePendingTransactions();
        ReportingActionsFragmentDialog reasons = null;
        for (Fragment child : topLevel.getChildFragmentManager().getFragments()) {
            if (child instanceof ReportingActionsFragmentDialog) {
                reasons = (ReportingActionsFragmentDialog) child;
            }
        }
        assertNotNull(reasons);
        return reasons;
    }

    /**
     * Goes through the reporting screens with every reason ticked until the server has taken the
     * report, then closes the thank-you dialog, which closes the reporting screen.
     */
    private void report(Intent started, Callable<Boolean> taken) throws Exception {
        assertNotNull(started);
        assertEquals(ReportingActivity.class.getName(), started.getComponent().getClassName());

        final ReportingActivity reporting = Robolectric.buildActivity(ReportingActivity.class, started).setup().visible().get();
        reporting.findViewById(R.id.abuse).performClick();
        ReportingActionsFragmentDialog reasons = reasonsShown(reporting);
        for (CheckBox reason : ReportingActionsFragmentDialog.getCheckBoxes(reasons)) {
            reason.setChecked(true);
        }
        ((AlertDialog) reasons.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        MainLooper.waitFor(taken);
        reporting.getSupportFragmentManager().executePendingTransactions();
        GenericDialogFragment thanks = Screens.shown(reporting, GenericDialogFragment.class);
        ((AlertDialog) thanks.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reporting.isFinishing());
    }

    @Test
    public void aReportIsSentFromTheYaksMenu() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.comment_action_report);
        report(shadowOf(activity).getNextStartedActivity(), new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return api.json("GET", "/api/getMessage?userID=" + USER + "&messageID=" + RawApi.encode(yakId), null)
                        .getAsJsonArray("messages").size() == 0;
            }
        });
    }

    @Test
    public void theReasonsComeBackWhenTheReportingScreenIsRecreated() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.comment_action_report);
        ActivityController<ReportingActivity> reporting = Robolectric.buildActivity(ReportingActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().visible();
        reporting.get().findViewById(R.id.abuse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        int shown = ReportingActionsFragmentDialog.getCheckBoxes(reasonsShown(reporting.get())).length;
        assertTrue(shown > 0);

        reporting.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        ReportingActionsFragmentDialog reasons = reasonsShown(reporting.get());
        assertTrue(reasons.getDialog().isShowing());
        assertEquals(shown, ReportingActionsFragmentDialog.getCheckBoxes(reasons).length);
    }
}
