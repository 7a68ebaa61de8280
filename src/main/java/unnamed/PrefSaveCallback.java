/*
 * Handles the server's answer after the notification switch in MoreFragment is toggled, holding
 * the fragment and the requested state. On success the preference is saved first, and an analytics
 * event is sent only if the fragment is still attached. On failure the switch is set back to the
 * opposite of the requested state and the exception is logged.
 */
package unnamed;

import okhttp3.Response;

import android.preference.SwitchPreference;

import com.dradetor.yak.R;
import com.dradetor.yak.ui.fragment.MoreFragment;

public class PrefSaveCallback implements ResponseCallback<ApiResult> {

    final boolean checked;
    final MoreFragment fragment;

    public PrefSaveCallback(MoreFragment fragment, boolean checked) {
        this.fragment = fragment;
        this.checked = checked;

    }

    @Override
    public void onSuccess(Response call, ApiResult result) {
        // Saved before the isAdded check, so the stored setting follows a successful request even
        // if the fragment was detached in the meantime.
        fragment.mYakkerPrefs.setFirstFlag(checked);
        // getString needs an attached fragment, so analytics are skipped once it is detached.
        if (!fragment.isAdded()) {
            return;
        }

        if (checked) {
            fragment.mAnalytics.trackValue(fragment.getString(R.string.analytics_mixPanelEvent_YakNotificationEnabled), -1);

        } else {
            fragment.mAnalytics.track(fragment.getString(R.string.analytics_mixPanelEvent_YakNotificationEnabled));
        }
    }

    @Override
    public void onFailure(Exception e) {
        SwitchPreference notificationSwitch = MoreFragment.getNotificationSwitch(fragment);
        // Sets the switch back to the state it had before the user's toggle.
        notificationSwitch.setChecked(!checked);
        AppLogger.logInfo(decryptString((short) 0, (byte) 0, 0).intern(), new Object[]{e});
    }
    private static final byte[] encodedBytes = {
            (byte) 53,
            (byte) 202,
            (byte) 59,
            (byte) 164,
            (byte) 233,
            (byte) 236,
            (byte) 43,
            (byte) 214,
            (byte) 241,
            (byte) 11,
            (byte) 239,
            (byte) 244,
            (byte) 12,
            (byte) 238,
            (byte) 12,
            (byte) 250,
            (byte) 241,
            (byte) 2,
            (byte) 14,
            (byte) 232,
            (byte) 239,
            (byte) 247,
            (byte) 11,
            (byte) 237,
            (byte) 250
    };

    // Decodes an obfuscated string from encodedBytes; each character is derived from the previous one.
    private static String decryptString(short lengthSeed, byte startSeed, int indexSeed) {
        // With the zero arguments passed from onFailure, size is 22 and the first table entry read
        // is key[4], since index starts at 3 and is incremented before each read.
        int size = 22 - lengthSeed * 2;
        int current = startSeed * 2 + 83;
        int pos = 0;
        byte[] key = PrefSaveCallback.encodedBytes;
        int index = 3 - indexSeed * 4;
        byte[] value = new byte[size];
        if (key == null) {
            current = size - current - 5;
        }
        while (true) {
            value[pos++] = (byte) current;
            if (pos == size) {
                return new String(value, 0);
            }
            index++;
            // Each next character subtracts the signed table byte and 5 from the previous one, so
            // the steps run the other way from the injector's decoder.
            current = current - key[index] - 5;
        }
    }
}
