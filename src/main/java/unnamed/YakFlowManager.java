/*
 * Gates and routes sending a yak: isReadyToShare checks a settings flag, the handle setting and a
 * stored name, and launchHandleCreation starts the handle screen for a result when any check
 * fails. The three send methods funnel into dispatchYak, which opens a conversation through
 * LayerManager when its client is authenticated and otherwise shows a confirm dialog carrying the
 * send arguments as extras. onDialogConfirmed reads those extras back, authenticates and resends
 * through finishLayerAuth. The class also schedules and shows a rating prompt by a stored date,
 * binds a tinted link icon onto TextViews, and builds its dialog tags and extra keys at run time
 * with decodeStringFromTable.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.listeners.LayerAuthenticationListener;
import com.dradetor.yak.R;
import com.dradetor.yak.data.models.Yak;
import com.dradetor.yak.data.models.feature.Feature;
import com.dradetor.yak.layer.LayerManager;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.BaseActivity;
import com.dradetor.yak.ui.dialog.BaseDialogFragment;
import com.dradetor.yak.ui.dialog.GenericDialogFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import java.util.Date;

public class YakFlowManager extends Feature {

    /**
     * Lazily created by getInstance and then kept; the constructor is private, so getInstance is
     * the only place an instance is made.
     */
    private static YakFlowManager instance;
    /**
     * Fetched once in the constructor and reused by every isReadyToShare call.
     */
    private ProfileManager profileManager;

    @NonNull
    public static YakFlowManager getInstance() {
        // The first call creates the instance; later calls return the same object.
        if (null == instance) {
            instance = new YakFlowManager();
        }

        return instance;
    }

    private YakFlowManager() {
        profileManager = ProfileManager.getPreferences();

    }

    /**
     * Returns true only when all three checks pass, tested in order and stopping at the first
     * failure: the settings enabled flag, handle enabled, then a stored name.
     */
    public boolean isReadyToShare() {
        if (!getPreferences().enabled) {
            return false;
        }

        if (!mYakkerPrefs.isHandleEnabled()) {
            return false;
        }

        if (!profileManager.hasStoredName()) {
            return false;
        }

        return true;
    }

    /**
     * Returns true when isReadyToShare passes, so the caller can go on; otherwise it starts
     * HandleCreationActivity for a result with request code rc and returns false. A null yak falls
     * back to position 0 for the label and null for each extra.
     */
    public boolean launchHandleCreation(Activity activity, Fragment fragment, int rc, Yak yak) {
        if (!isReadyToShare()) {
            android.content.Intent intent = new HandleCreationActivity.IntentBuilder(activity)
                    .withString(activity.getString(R.string.keyboard_title_handle))
                    .withText(activity.getString(R.string.add_handle_message))
                    .withLabel(Yak.lookupString(yak == null ? 0 : yak.getPosition()))
                    .build();
            // The extra keys are built at run time from keySeed, a mutable static; with its
            // initial 37 this first argument is 37 | 0x10 = 53, and the next line's is 36.
            intent.putExtra(decodeStringFromTable((byte)(keySeed | 0x10), 102, keyTable[47]), yak == null ? null : yak.yakId);
            intent.putExtra(decodeStringFromTable((byte)(keySeed - 1), 106, keyTable[154]), yak == null ? null : yak.location);
            intent.putExtra(decodeStringFromTable((byte) 46, 69, keyTable[47]), yak == null ? null : yak.isAnonymous);
            intent.putExtra(decodeStringFromTable((byte)keyTable[166], 73, (byte)(keyTable[41] + 1)), yak == null ? null : yak.flagged);
            // With a fragment, the result goes to that fragment's onActivityResult rather than the
            // activity's.
            if (fragment != null) {
                fragment.startActivityForResult(intent, rc);
            } else {
                activity.startActivityForResult(intent, rc);
            }

            return false;
        }

        return true;
    }



    public void maybeShowPrompt(AppCompatActivity activity) {
        // Does nothing once the prompt is disabled.
        if (!mYakkerPrefs.isRatingPromptDisabled()) {
            Date wouldBecomeActive = mYakkerPrefs.getDate();
            if (wouldBecomeActive == null) {
                // No prompt date yet, schedule the first one
                wouldBecomeActive = DateUtils.addDays(new Date(), EndpointConfig2.getInstance().getPageCount());
                // Storing the date makes later calls compare against the same target instead of
                // pushing it forward each time; for a page count of 3, the first call stores now
                // plus three days and returns at the check below.
                mYakkerPrefs.setDate(wouldBecomeActive);
            }

            // Shows only once the stored date is strictly before now; past that date the dialog
            // appears on each call until scheduleNextPrompt moves the date or
            // isRatingPromptDisabled returns true.
            if (!wouldBecomeActive.before(new Date())) {
                // Prompt would become active after now, keep waiting
                return;
            }

            // Show dialog. User can respond Yes or No.
            new GenericDialogFragment.Builder()
                    .setTitle(activity.getString(R.string.app_rating_title))
                    .setMessage(activity.getString(R.string.app_rating_message))
                    .setTag(decodeStringFromTable(keyTable[12],(short)(keyTable[12] | 0x90), keyTable[12]))
                    .setPositiveText(activity.getString(R.string.love_yakker))
                    .setNegativeText(activity.getString(R.string.not_now))
                    .show(activity);
        }
    }

    /**
     * Sets both the dismissed and the answered flag in the stored preferences.
     */
    public void markDismissed() {
        mYakkerPrefs.setRatingPromptDismissed(true);
        mYakkerPrefs.setRatingPromptAnswered(true);
    }

    /**
     * Moves the prompt date ahead by the same number of days as the first scheduling, counted from
     * now.
     */
    public void scheduleNextPrompt() {
        mYakkerPrefs.setDate(DateUtils.addDays(new Date(), EndpointConfig2.getInstance().getPageCount()));
    }


    /**
     * The three send methods differ only in which fields they pass and in the request code (1, 2
     * or 3) forwarded to openConversation; sendYak passes null for yakId, location and flagged.
     */
    public void sendYakWithAuth(BaseActivity activity, String yakId, String handle, String text) {
        dispatchYak(activity, handle, text, yakId, null, null, 1);
    }

    public void sendYak(BaseActivity activity, String handle, String text) {
        dispatchYak(activity, handle, text, null, null, null, 3);
    }

    public void sendYakToLayer(BaseActivity activity, String yakId, String text, String handle, String location, String flagged) {
        dispatchYak(activity, handle, text, yakId, location, flagged, 2);
    }

    /**
     * Authentication is checked on every dispatch, including the resend from finishLayerAuth, so a
     * send that still finds the client unauthenticated shows this dialog again.
     */
    private void dispatchYak(BaseActivity activity, String handle, String text, String yakId, String location, String flagged, int rc) {
        LayerManager layerManager = LayerManager.getPreferences();
        if (!layerManager.getClient().isAuthenticated()) {
            new GenericDialogFragment.Builder()
                    .setTitle(activity.getString(R.string.card_flow_dialog_title))
                    .setMessage(activity.getString(R.string.card_flow_dialog_message))
                    .putString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x6f), (byte)-keyTable[28]), yakId)
                    .putString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x80), (byte)-keyTable[28]), text)
                    .putString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x51), keyTable[48]), handle)
                    .putString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x2d), keyTable[6]), location)
                    .putString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x18), keyTable[48]), flagged)
                    .setTag(decodeStringFromTable(keyTable[39],(short)keyTable[6], (byte)keyTable[6]))
                    .setPositiveText(activity.getString(R.string.connect_and_yak))
                    .setNegativeText(activity.getString(R.string.cancel))
                    .show(activity);
        } else {
            // rc is the request code chosen by the public send method.
            layerManager.openConversation(activity, yakId, handle, text, location, flagged, rc);
        }
    }

    /**
     * Only GenericDialogFragment confirmations are handled; other fragments, and a dialog without
     * extras, are ignored.
     */
    public void onDialogConfirmed(BaseDialogFragment fragment, final BaseActivity activity) {
        if (fragment instanceof GenericDialogFragment) {
            Bundle d = ((GenericDialogFragment) fragment).getExtras();
            if (d == null) {
                return;
            }
            // These reads use the same key arguments as the matching putString calls in
            // dispatchYak.
            final String yakId = d.getString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x6f), (byte)-keyTable[28]));
            final String handle = d.getString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x51), keyTable[48]));
            final String text = d.getString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x80), (byte)-keyTable[28]));
            final String location = d.getString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x2d), keyTable[6]));
            final String flagged = d.getString(decodeStringFromTable(keyTable[6],(short)(keyTable[6] | 0x18), keyTable[48]));

            final LayerManager layerManager = LayerManager.getPreferences();
            final LayerClient layerClient = layerManager.getClient();
            // The progress dialog stays up until finishLayerAuth dismisses it.
            activity.showProgressDialog(activity.getString(R.string.progress_vm_auth_title), activity.getString(R.string.progress_vm_auth_message));
            LayerAuthenticationListener l = new LayerAuthCallback(this, activity, yakId, handle, text, location, flagged);
            // Registered before authenticateIfNeeded is called, so an authentication event raised
            // during that call can reach the listener.
            layerClient.registerAuthenticationListener(
                    l
            );
            // On a false result the send goes straight to finishLayerAuth with the same listener,
            // so the listener is unregistered on this path too.
            if (!layerManager.authenticateIfNeeded()) {
                finishLayerAuth(layerClient, activity, yakId, handle, text, location, flagged, l);
            }
        }
    }

    /**
     * Package-private and final; dismisses the progress dialog when an activity is given, removes
     * the listener so it does not run for later authentication events, then resends through
     * sendYakToLayer, whose dispatchYak rechecks authentication.
     */
    final void finishLayerAuth(LayerClient layerClient, BaseActivity activity, final String yakId, final String handle, final String text, final String location, final String flagged, LayerAuthenticationListener ref) {
        if (activity != null) {
            activity.dismissProgressDialog();
        }
        layerClient.unregisterAuthenticationListener(ref);
        sendYakToLayer(activity, yakId, text, handle, location, flagged);
    }

    @NonNull
    protected ClientSettings getPreferences() {
        return AppConfig3.getInstance().getSettings();
    }

    /**
     * A hidden link uses INVISIBLE and keeps its layout space, unlike bindYakIconWithVisibility,
     * which uses GONE.
     */
    public static void bindYakIcon(Context context, TextView link, int colorId, boolean allowYaking) {
        String yakStr = context.getString(R.string.kik_yak_text);
        int visibility = allowYaking ? View.VISIBLE : View.INVISIBLE;
        link.setVisibility(visibility);
        // Tag and text both hold the same string.
        link.setTag(yakStr);
        link.setText(yakStr);
        link.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_link_yak), null, null, null);

        // Index 0 is the left compound drawable set on the line above.
        Drawable rightDrawable = link.getCompoundDrawables()[0];
        tintDrawable(context, colorId, link, rightDrawable);
    }

    /**
     * Visible only when isVisible and allowYaking are both true, otherwise GONE; unlike
     * bindYakIcon it leaves the text and tag unchanged.
     */
    public static void bindYakIconWithVisibility(Context context, TextView link, int colorId, boolean allowYaking, boolean isVisible) {
        int visibility;
        if (isVisible) {
            visibility = allowYaking ? View.VISIBLE : View.GONE;
        } else {
            visibility = View.GONE;
        }

        link.setVisibility(visibility);
        link.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_link_yak), null, null, null);
        Drawable rightDrawable = link.getCompoundDrawables()[0];
        tintDrawable(context, colorId, link, rightDrawable);
    }

    private static void tintDrawable(Context context, int colorId, TextView link, Drawable rightDrawable) {
        if (rightDrawable != null) {
            // mutate() gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            DrawableCompat.setTint(rightDrawable.mutate(), ContextCompat.getColor(context, colorId));
        }
        // The touch listener is installed even when there is no drawable to tint.
        link.setOnTouchListener(new TextTintTouchListener(link, context, rightDrawable, colorId));
    }


    /**
     * Mutable; the key arguments in launchHandleCreation are computed from its current value.
     */
    private static int keySeed = 37;
    /**
     * Read forward by decodeStringFromTable and also indexed directly at call sites to form its
     * arguments.
     */
    private static final byte[] keyTable = {85, 57, -20, 27, -21, -17, 0, -9, 54, -54, -1, 10, 1, -11, -8, 9, 4, 0, -21, 9,
            -8, -1, 40, -39, 6, -13, -5, 6, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 14, -9, 15, -15, 4, 9, -26,
            -8, 20, 3, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 27, -1, -4, -10, 2, -13, 1, -8, 5, 8, -29, 20, 3,
            11, -13, 2, -15, 9, -15, -3, 2, -1, 11, 22, 3, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 13, 9, -15, -3,
            2, -1, 11, -32, 20, 3, 22, -12, 32, 3, 5, -15, 8, -10, 5, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 4,
            22, -12, -22, 20, 3, -7, 6, -13, -5, 6, -26, 28, -19, 9, -14, -14, 21, 5, -15, 8, -10, 5, -43, 11, -3, -12,
            5, 19, -39, 0, 9, 20, -21, -10, 2, -7, 8, -3, -15, 44, -39, 6, -13, -5, 6};


    // Rebuilds an encoded string: each byte is the previous one minus the next table entry minus 2
    private static String decodeStringFromTable(byte first, int index, byte lengthOffset) {
        // Output length is 25 - lengthOffset, so lengthOffset must be below 25 or building the
        // array fails. The first byte is first + 68, and each later byte reads one table entry
        // starting at index + 4; for example lengthOffset 20 gives 5 bytes and reads the entries
        // at index + 4 through index + 7.
        byte[] key = keyTable;
        int pos = index + 4;
        int k = first + 68;
        int keyLength = 25 - lengthOffset;
        int i = 0;
        byte[] result = new byte[keyLength];
        int resultLen = keyLength - 1;

        if (key == null) {
            k = pos - resultLen - 2;
            pos++;
        }

        while (true) {
            // The cast keeps only the low 8 bits, so k may leave the byte range without changing
            // what is stored.
            result[i] = (byte) k;
            if (i++ == resultLen) {
                // The hibyte 0 constructor turns each byte into a char with a zero high byte, so
                // negative bytes become chars 128 to 255; intern returns the pooled instance.
                return new String(result, 0).intern();
            }

            k = k - key[pos] - 2;
            pos++;
        }
    }
}
