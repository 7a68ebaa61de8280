/*
 * Builds and runs a preferences screen whose entries get their keys at run time rather than from
 * XML. onCreate inflates the resource, hands out keys with assignKeys, injects the dependencies
 * and then calls initPreferences, which prunes entries, sets titles and switch states and attaches
 * this fragment as both change and click listener. onPreferenceChange and onPreferenceClick map
 * each key to a case number and then act on it. Switch changes write flags to mYakkerPrefs or send
 * a request. Clicks log analytics and open activities, external links or in-app web pages. Every
 * key and address comes from decode, so each copy of a key's decode arguments must stay identical
 * across these methods.
 */
package com.dradetor.yak.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.SwitchPreference;
import android.preference.TwoStatePreference;
import android.view.Menu;
import android.view.MenuInflater;

import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.ProfileManager;
import com.dradetor.yak.ui.activity.AuthenticateWebAppActivity;
import com.dradetor.yak.ui.activity.PrivacyPolicyActivity;
import com.dradetor.yak.ui.activity.VerificationActivity;
import com.dradetor.yak.ui.activity.WebActivity;
import com.dradetor.yak.ui.contactus.ContactUsFragment;
import com.dradetor.yak.ui.handle.HandleCreationActivity;

import unnamed.Analytics;
import unnamed.AppConfig3;
import unnamed.DeviceRegistrar;
import unnamed.EndpointConfig2;
import java.util.ArrayList;
import java.util.List;
import javax.inject.Inject;
import unnamed.PrefSaveCallback;
import unnamed.PrefsStore;
import unnamed.TitledFragment;
import unnamed.VerificationClickListener;
import unnamed.VersionInfo;

/**
 * Settings screen that handles both changes and clicks for every preference on it. Preference keys
 * are rebuilt at run time by decode and given to the inflated XML resource's entries in its order,
 * because findPreference and the key switches below compare against them.
 */
public class MoreFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener, TitledFragment {

    /**
     * Packed difference table read only by decode. A call starts reading at index 858 minus its
     * offset argument, so the offsets used across this class select which run of entries forms
     * each string.
     */
    private static final byte[] STRING_DATA = {84, -102, 43, -31, 18, 3, 3, -4, -9, 3, 4, -9, -6, 21, -2, -20, 1, 12, -5, -5, -1,
            19, -6, -11, 17, -12, 17, -19, 15, 6, -26, 16, -2, -14, 24, -10, -12, 0, 4, -3, 57, 11, 0, -58, -5, -5, -1,
            19, -6, -11, 17, -12, 63, -53, -12, 2, 62, -74, 16, -2, -14, 24, -10, 10, -15, 0, -3, 14, -11, 0, 15, -13,
            17, -13, 9, 3, -3, 6, 2, -19, 11, -6, 1, 15, -15, -1, -5, 21, -23, 17, -13, 9, 3, -3, 4, 1, 17, -13, -1, 10,
            -6, 1, -1, 5, -1, 6, -17, 4, 11, -2, -2, -3, -7, 3, 8, -1, -13, -1, -12, 0, 4, -3, 57, 11, 0, -68, 4, -6, 7,
            10, 1, -9, -3, -6, 17, 54, -53, -12, 2, 62, -74, 16, -2, -14, 24, -10, 10, -15, 0, 13, 4, -11, 13, -26, 24,
            -10, -8, -12, 0, 4, -3, 57, 11, 0, -72, 0, 0, 73, -70, -3, 14, -11, 0, 15, -13, 68, -53, -12, 2, 62, -74,
            16, -2, -14, 24, -10, 10, -15, 0, -12, 0, 4, -3, 57, 11, 0, -72, 0, 0, 73, -56, 5, -2, -2, 3, -13, 0, 4, 61,
            -53, -12, 2, 62, -74, 16, -2, -14, 24, -10, 10, -15, 0, -5, -9, 13, 2, -17, 21, -14, 8, -14, 0, 18, -6, -2,
            -5, 7, 8, -6, -9, 13, -1, -10, 7, 1, -12, 1, -6, 19, -2, -17, 21, -22, 2, 4, -6, 7, 10, 1, -9, -3, -6, 17,
            -34, -3, 13, 4, 40, 11, 0, -65, 15, -6, 2, 54, -6, -2, 2, 3, -4, 4, 0, -3, 0, -3, 3, -1, -3, 7, -4, 5, -2,
            -2, 3, -13, 0, 4, -12, 2, 63, -56, 5, -2, -2, 3, -13, 0, 4, 61, -61, 10, -19, 19, -13, 13, -12, 0, 4, -3,
            57, 11, 0, -72, 0, 0, 73, -69, 5, 13, -15, 13, -5, 7, -19, 70, -53, -12, 2, 62, -50, -3, 0, 53, -74, 16, -2,
            -14, 24, -10, 10, -15, 0, 3, 6, -12, 0, 4, -3, 57, 11, 0, -69, -3, 14, -11, 0, 15, -13, 68, -53, -12, 2, 62,
            -74, 16, -2, -14, 24, -10, 10, -15, 0, -15, -19, 15, 69, -57, -16, -2, 75, -57, -8, -10, -15, 0, 17, -17,
            11, -13, 5, 4, -10, 0, 10, -6, 1, -5, -5, -5, -1, 19, -6, -11, 17, -12, 51, 11, 0, -70, 2, 14, -13, 51, -54,
            2, 14, -13, 4, 13, -12, 8, 40, -60, 16, -2, -14, 24, -10, 10, -15, 0, -12, 0, 4, -3, 57, 11, 0, -65, 4, 11,
            -24, 75, -57, -8, 0, 8, -5, 7, 55, -53, -12, 2, 62, -68, -1, 5, -3, 13, 54, -50, -15, 0, -3, 68, -53, -1,
            -15, 19, -8, -3, -7, 52, -42, 5, 39, -38, -12, 2, 63, -75, 16, -2, 61, -75, 24, -10, -5, -10, 16, -12, -7,
            17, -13, -7, 26, -2, -11, 0, -3, -8, 18, 1, 12, -17, 7, 6, -15, 58, 11, 0, -53, -1, -15, 19, -8, -3, -7, 52,
            -42, 5, 39, 18, -5, 1, -15, -5, 26, -4, -2, -9, -6, 15, -13, -11, 3, -6, 5, 17, -24, 18, 3, 3, -2, -20, 1,
            12, -5, 2, 11, 9, -15, -1, -5, 11, 3, -3, 6, 2, -19, 11, -6, 1, -5, -1, -5, 11, 3, -3, 6, 2, -19, 11, -6, 1,
            15, -20, 14, -15, 0, 11, -5, 7, -12, -1, -5, 11, 3, -3, 6, 2, -19, 11, -6, 1, 15, -20, 4, -6, 7, 10, -15,
            11, -11, 8, 7, 5, 13, -15, 13, -5, 7, -19, 15, -13, 5, -6, 20, -16, 9, 7, -20, 14, -13, -4, 13, 6, -2, -3,
            9, 7, -14, 20, -2, -13, 10, 5, -10, -5, 8, -9, -12, 0, 4, -3, 57, 11, 0, -72, 0, 0, 73, -57, -8, 0, 8, -5,
            7, 55, -53, -12, 2, 62, -68, 14, 4, -17, 15, -5, 41, -50, 52, -60, 24, -10, -8, 77, -77, 18, -5, 1, 40, -36,
            -2, -17, 11, -13, 17, 63, -76, 6, -14, 61, 12, -18, 18, -18, -5, 2, -18, -7, -6, -9, 25, 2, 30, -1, -1, -30,
            2, 30, -1, -1, 17, -63, -14, 3, -6, 57, 11, 1, 1, 10, -63, -14, 20, -20, 6, 48, 4, 6, 13, -77, 4, -6, 3, 15,
            -2, 40, -47, -2, 1, -6, 77, -78, 18, -11, 48, -44, -10, 16, -5, 66, -77, 18, 36, -27, 50, -63, -4, 44, 16,
            -77, 55, -54, 36, -30, 32, -22, 33, -30, 19, 18, 15, -15, -22, 32, -55, -1, 39, -31, 38, -54, 81, -80, 17,
            1, 39, 13, -19, 2, -42, 26, -14, 30, -20, -26, 46, -16, 43, -60, -7, -14, 58, 12, -2, -3, 0, 16, -60, -7, 1,
            43, 7, 0, 0, -15, 13, 4, -19, 15, 6, -9, 7, -13, 10, -8, 7, 11, -24, 10, -6, 1, 43, -27, -2, 9, -13, 21, -2,
            -22, 26, -17, 1, 3, 3, 6, -22, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2, -17, 11, -6,
            1, 64, -40, 13, 4, -18};
    /**
     * Not final, so any write to it changes the keys and addresses built from "tableOffset - 2"
     * and "tableOffset & 0x3d". For example, 222 & 0x3d gives 28.
     */
    private static int tableOffset = 222;
    /**
     * These injected fields are null until getFragmentComponent().inject(this) runs in onCreate.
     * initPreferences and every listener below depend on them.
     */
    @Inject
    public Analytics mAnalytics;
    @Inject
    public EndpointConfig2 mMendel;
    @Inject
    public ProfileManager mProfileManager;
    @Inject
    public DeviceRegistrar mYakker;
    @Inject
    public PrefsStore mYakkerPrefs;
    /**
     * Version entry, the last key in assignKeys. refreshSummaries fills its summary with the app's
     * version name.
     */
    private Preference summaryPreference;
    /**
     * Notification flag as read when the screen loaded. saveIfChanged compares it with the current
     * flag to decide whether the host must be recreated.
     */
    private boolean initialSetting;
    /**
     * Its key routes to case 2 of onPreferenceChange, which calls applyPrivacyChange rather than a
     * notification setter.
     */
    private SwitchPreference notificationSwitch;
    /**
     * Parent of chatSwitch. The chat switch is detached from and reattached to this group, not to
     * the screen.
     */
    private PreferenceGroup settingsGroup;
    /**
     * Its key routes to case 1 of onPreferenceChange, which calls setNotificationEnabled, and that
     * method stores the location opt-in.
     */
    private SwitchPreference locationSwitch;
    /**
     * Shown only while location opt-in is on. Its key routes to case 3 of onPreferenceChange,
     * which calls setSocialEnabled.
     */
    private SwitchPreference chatSwitch;

    /**
     * Returns the switch found in initPreferences. It returns null if onCreate has not run for
     * this fragment yet.
     */
    public static SwitchPreference getNotificationSwitch(MoreFragment fragment) {
        return fragment.notificationSwitch;
    }

    /**
     * The key cases 13 and 14 put the page's title under, which WebActivity reads.
     */
    public static String getTitleExtraKey() {
        // Uses the same decode arguments as the title extra in cases 13 and 14, so the sender and
        // the reader produce the same interned string.
        short s1 = (short) STRING_DATA[55];
        return decode(s1, (short) (s1 | 0xf4), (byte) STRING_DATA[5]);
    }

    /**
     * The key cases 13 and 14 put the page's address under, which WebActivity reads.
     */
    public static String getUrlExtraKey() {
        // Uses the same decode arguments as the address extra in cases 13 and 14.
        short s2 = (short) STRING_DATA[37];
        return decode(s2, (short) (s2 | 0x1fa), (byte) STRING_DATA[55]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Keys can only be assigned after inflation. findPreference in
        // initPreferences needs those keys, and it also needs mMendel and mYakkerPrefs, which
        // inject supplies.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        addPreferencesFromResource(R.xml.preferences_more);
        assignKeys();
        getFragmentComponent().inject(this);
        initPreferences();
    }

    /**
     * Gives the inflated entries their keys, in the resource's order: the settings group and its
     * entries, the permission settings, the version-gated group and its entry, then the links and
     * the version.
     */
    private void assignKeys() {
        // There are 24 keys, one per inflated entry in order. Index 1 is notificationSwitch, 2 is
        // locationSwitch, 3 is chatSwitch, 8 is the app-settings entry, 9 is the version-gated
        // group, and 23 is the version entry. The same argument triples reappear in
        // initPreferences and in both key switches, so editing one here means editing every copy.
        String[] keys = {decode((short) STRING_DATA[4], 284, (byte) STRING_DATA[74]),
                decode((short) STRING_DATA[67], 361, (byte) STRING_DATA[21]),
                decode((short) STRING_DATA[28], 301, (byte) STRING_DATA[128]),
                decode((short) STRING_DATA[31], 264, (byte) STRING_DATA[74]),
                decode((short) STRING_DATA[13], 636, (byte) STRING_DATA[21]),
                decode((short) STRING_DATA[67], 756, (byte) STRING_DATA[28]),
                decode((short) -STRING_DATA[252], 786, (byte) STRING_DATA[16]),
                decode((short) STRING_DATA[63], (short) STRING_DATA[777], (byte) STRING_DATA[627]),
                decode((short) STRING_DATA[17], 465, (byte) -STRING_DATA[252]),
                decode((short) STRING_DATA[41], 314, (byte) STRING_DATA[31]),
                decode((short) STRING_DATA[17], 854, (byte) STRING_DATA[37]),
                decode((short) STRING_DATA[29], 709, (byte) STRING_DATA[103]),
                decode((short) STRING_DATA[114], 832, (byte) STRING_DATA[103]),
                decode((short) STRING_DATA[10], 792, (byte) STRING_DATA[5]),
                decode((short) STRING_DATA[103], 568, (byte) STRING_DATA[24]),
                decode((short) STRING_DATA[29], 840, (byte) STRING_DATA[67]),
                decode((short) STRING_DATA[103], 242, (byte) STRING_DATA[10]),
                decode((short) STRING_DATA[128], 604, (byte) STRING_DATA[10]),
                decode((short) STRING_DATA[63], 326, (byte) STRING_DATA[10]),
                decode((short) STRING_DATA[128], 613, (byte) STRING_DATA[627]),
                decode((short) STRING_DATA[41], (short) (tableOffset - 2), (byte) STRING_DATA[103]),
                decode((short) STRING_DATA[149], 235, (byte) STRING_DATA[5]),
                decode((short) STRING_DATA[41], (short) STRING_DATA[149], (byte) STRING_DATA[128]),
                decode((short) STRING_DATA[10], 762, (byte) STRING_DATA[16])};
        // The list from allPreferences is indexed in step with keys. If it holds fewer than 24
        // entries, get throws IndexOutOfBoundsException. Any extra entries are left without a key.
        List<Preference> entries = allPreferences(getPreferenceScreen(), new ArrayList<Preference>());
        for (int i = 0; i < keys.length; i++) {
            entries.get(i).setKey(keys[i]);
            // Inflation loaded no stored value, as the entry had no key yet.
            if (entries.get(i) instanceof TwoStatePreference) {
                TwoStatePreference entry = (TwoStatePreference) entries.get(i);
                // The entry's current checked state is the fallback, so a key with nothing stored
                // keeps the XML default.
                entry.setChecked(entry.getSharedPreferences().getBoolean(keys[i], entry.isChecked()));
            }
        }
    }

    private void initPreferences() {
        // findPreference returns null for a key that matches no entry. The casts and the later
        // calls on these fields then fail, so these keys must match assignKeys exactly.
        notificationSwitch = (SwitchPreference) findPreference(decode((short) STRING_DATA[67], 361, (byte) STRING_DATA[21]));
        settingsGroup = (PreferenceGroup) findPreference(decode((short) STRING_DATA[4], 284, (byte) STRING_DATA[74]));
        locationSwitch = (SwitchPreference) findPreference(decode((short) STRING_DATA[28], 301, (byte) STRING_DATA[128]));
        chatSwitch = (SwitchPreference) findPreference(decode((short) STRING_DATA[31], 264, (byte) STRING_DATA[74]));
        Preference goPrivate = findPreference(decode((short) STRING_DATA[17], 465, (byte) -STRING_DATA[252]));

        // Below API 23 there are no runtime permissions. The entry whose click (case 1) opens the
        // app settings is therefore removed from the screen.
        if (Build.VERSION.SDK_INT < 23) {
            getPreferenceScreen().removePreference(goPrivate);
        }
        VersionInfo upgrade = AppConfig3.getInstance().getAnalyticsSettings();
        // The group is removed whenever the stored last version code is lower than the configured
        // versionCode. Everything inside it goes with it, so its click cases cannot be reached for
        // that run.
        if (mYakkerPrefs.getLastVersionCode() < upgrade.versionCode) {
            PreferenceGroup group = (PreferenceGroup) findPreference(decode(
                    (short) STRING_DATA[41], 314, (byte) STRING_DATA[31]));
            getPreferenceScreen().removePreference(group);
        }
        // None of these five entries is removed earlier in this method, so each lookup finds its
        // entry. Their keys route to click cases 5, 6, 7, 8 and 9 in that order.
        Preference location = findPreference(decode((short) STRING_DATA[10], 792, (byte) STRING_DATA[5]));
        Preference notify = findPreference(decode((short) STRING_DATA[103], 568, (byte) STRING_DATA[24]));
        Preference privacy = findPreference(decode((short) STRING_DATA[29], 840, (byte) STRING_DATA[67]));
        Preference social = findPreference(decode((short) STRING_DATA[103], 242, (byte) STRING_DATA[10]));
        Preference chat = findPreference(decode((short) STRING_DATA[128], 604, (byte) STRING_DATA[10]));

        // Titles come from mMendel on every creation and replace whatever the XML set.
        location.setTitle(mMendel.getLocationTitle());
        notify.setTitle(mMendel.getNotifyTitle());
        privacy.setTitle(mMendel.getPrivacyTitle());
        social.setTitle(mMendel.getSocialTitle());
        chat.setTitle(mMendel.getChatTitle());
        summaryPreference = findPreference(decode((short) STRING_DATA[10], 762, (byte) STRING_DATA[16]));
        // This runs before the listeners are attached. If location is off, chatSwitch is detached
        // here and so gets no listener, which setNotificationEnabled later makes up for.
        // setChecked does not call change listeners in any case.
        refreshSummaries();
        // The casts pick the change or click overload of setListenerRecursively. Only entries
        // still in the tree at this point get this fragment as listener.
        setListenerRecursively((PreferenceGroup) getPreferenceScreen(), (Preference.OnPreferenceChangeListener) this);
        setListenerRecursively((PreferenceGroup) getPreferenceScreen(), (Preference.OnPreferenceClickListener) this);
    }

    private void refreshSummaries() {
        boolean isOptInToLocationService = mYakkerPrefs.isLocationOptIn();
        // These setChecked calls sync the switches with mYakkerPrefs, which may differ from the
        // values that assignKeys loaded from shared preferences.
        locationSwitch.setChecked(isOptInToLocationService);
        boolean isNotificationOn = mYakkerPrefs.isNotificationOn();
        notificationSwitch.setChecked(isNotificationOn);
        initialSetting = isNotificationOn;
        // With location opt-in off, chatSwitch leaves settingsGroup and keeps its old checked
        // state. With it on, the switch shows the stored social flag.
        if (!isOptInToLocationService) {
            settingsGroup.removePreference(chatSwitch);
        } else {
            chatSwitch.setChecked(mYakkerPrefs.isSocialEnabled());
        }
        summaryPreference.setSummary(TeldaNex.getInstance().getVersionName());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each key enters an entry in this switch the way a string switch compiles. Its hashCode
        // picks a branch, then equals confirms the text. A key that matches no case, or whose hash
        // collides with a case, leaves c at -1.
        String key = preference.getKey();
        int c = -1;
        switch (key.hashCode()) {
            case -1514439143:
                if (key.equals(decode((short) STRING_DATA[67], 361, (byte) STRING_DATA[21]))) {
                    c = 2;
                }
                break;
            case -800874365:
                if (key.equals(decode((short) STRING_DATA[28], 301, (byte) STRING_DATA[128]))) {
                    c = 1;
                }
                break;
            case -159653328:
                if (key.equals(decode((short) STRING_DATA[13], 636, (byte) STRING_DATA[21]))) {
                    c = 5;
                }
                break;
            case 1188101912:
                if (key.equals(decode((short) STRING_DATA[31], 264, (byte) STRING_DATA[74]))) {
                    c = 3;
                }
                break;
            case 1366604376:
                if (key.equals(decode((short) -STRING_DATA[252], 786, (byte) STRING_DATA[16]))) {
                    c = 0;
                }
                break;
            case 1410584893:
                if (key.equals(decode((short) STRING_DATA[67], 756, (byte) STRING_DATA[28]))) {
                    c = 4;
                }
                break;
            default:
                break;
        }
        // Every branch returns true, so Android accepts and persists the new value for each
        // switch, including ones the code below does nothing with.
        switch (c) {
            case 0:
                // Key index 6: the verification flow starts only when the switch is turned on.
                startVerification(((Boolean) newValue).booleanValue());
                return true;
            case 1:
                // Key index 2, which is locationSwitch. Despite the method name, this stores the
                // location opt-in and shows or hides chatSwitch.
                setNotificationEnabled(((Boolean) newValue).booleanValue());
                return true;
            case 2:
                // Case 2 is the notification switch's key (see line 107). It sends the server
                // request.
                applyPrivacyChange(((Boolean) newValue).booleanValue());
                return true;
            case 3:
                // Key index 3, which is chatSwitch.
                setSocialEnabled(((Boolean) newValue).booleanValue());
                return true;
            case 4:
                // Key index 5: the value is written through setSecondFlag.
                setChatEnabled(((Boolean) newValue).booleanValue());
                return true;
            case 5:
                // Key index 4. The switch is accepted as on even if no handle exists yet.
                // onActivityResult resets it when handle creation is not completed.
                handleLocationSwitch(((Boolean) newValue).booleanValue());
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();
        int c = -1;

        // This uses the same hash-then-equals routing as onPreferenceChange, across 15 keys
        // (indices 7 to 22). The switches also get this listener, but their keys match no case
        // here and fall to the default.
        switch (key.hashCode()) {
            case -2083367419:
                if (key.equals(decode((short) STRING_DATA[149], 235, (byte) STRING_DATA[5]))) {
                    c = 13;
                }
                break;
            case -916346253:
                if (key.equals(decode((short) STRING_DATA[10], 792, (byte) STRING_DATA[5]))) {
                    c = 5;
                }
                break;
            case -884265871:
                if (key.equals(decode((short) STRING_DATA[29], 709, (byte) STRING_DATA[103]))) {
                    c = 3;
                }
                break;
            case -338991482:
                if (key.equals(decode((short) STRING_DATA[128], 604, (byte) STRING_DATA[10]))) {
                    c = 9;
                }
                break;
            case 3216689:
                if (key.equals(decode((short) STRING_DATA[17], 854, (byte) STRING_DATA[37]))) {
                    c = 2;
                }
                break;
            case 28903346:
                if (key.equals(decode((short) STRING_DATA[29], 840, (byte) STRING_DATA[67]))) {
                    c = 7;
                }
                break;
            case 139877149:
                if (key.equals(decode((short) STRING_DATA[128], 613, (byte) STRING_DATA[627]))) {
                    c = 11;
                }
                break;
            case 284397090:
                if (key.equals(decode((short) STRING_DATA[103], 242, (byte) STRING_DATA[10]))) {
                    c = 8;
                }
                break;
            case 495272030:
                if (key.equals(decode((short) STRING_DATA[41], (short) (tableOffset - 2), (byte) STRING_DATA[103]))) {
                    c = 12;
                }
                break;
            case 497130182:
                if (key.equals(decode((short) STRING_DATA[103], 568, (byte) STRING_DATA[24]))) {
                    c = 6;
                }
                break;
            case 926873033:
                if (key.equals(decode((short) STRING_DATA[41], (short) STRING_DATA[149], (byte) STRING_DATA[128]))) {
                    c = 14;
                }
                break;
            case 1425908582:
                if (key.equals(decode((short) STRING_DATA[17], 465, (byte) -STRING_DATA[252]))) {
                    c = 1;
                }
                break;
            case 1540864610:
                if (key.equals(decode((short) STRING_DATA[63], 326, (byte) STRING_DATA[10]))) {
                    c = 10;
                }
                break;
            case 2065757899:
                if (key.equals(decode((short) STRING_DATA[63], (short) STRING_DATA[777], (byte) STRING_DATA[627]))) {
                    c = 0;
                }
                break;
            case 2120806759:
                if (key.equals(decode((short) STRING_DATA[114], 832, (byte) STRING_DATA[103]))) {
                    c = 4;
                }
                break;
            default:
                break;
        }
        switch (c) {
            case 0:
                // Key index 7. When a name is already stored the click does nothing further.
                // Otherwise handle creation starts with request code 1092, which onActivityResult
                // passes on to super.
                if (mProfileManager.hasStoredName()) {
                    return true;
                }
                startActivityForResult(new HandleCreationActivity.IntentBuilder(
                        getActivity()).withString(getString(R.string.more_handle_title)).withText(
                        getString(R.string.handle_creation_message)).build(), 1092);
                return true;
            case 1:
                // Key index 8, the entry removed below API 23.
                getBaseActivity().openAppSettings();
                return true;
            case 2:
                mAnalytics.logItemClick(getString(R.string.analytics_more_web_pairing));
                // Key index 10. When isFifthFlag is set, web pairing opens directly. Otherwise a
                // dialog asks for phone verification, and its OK button is handled by a
                // VerificationClickListener built on this fragment.
                if (mYakkerPrefs.isFifthFlag()) {
                    startActivity(new Intent(getActivity(), AuthenticateWebAppActivity.class));
                    return true;
                }
                new AlertDialog.Builder(getActivity()).setTitle(getString(R.string.verify_phone_title)).setMessage(getString(R.string.verify_phone_message))
                        .setPositiveButton(getString(R.string.ok), new VerificationClickListener(this)).create().show();
                return true;
            case 3: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_top_yaks));
                String title;
                // Key index 11. The title comes from mMendel when it has a custom one, and from
                // resources otherwise. The address is always decoded.
                if (mMendel.hasCustomTopYaksTitle()) title = mMendel.getTopYaksTitle();
                else title = getString(R.string.more_item_title_other_top_yaks);

                pushFragment(WebFragment.newInstance(title, decode(173, 207, (byte) STRING_DATA[28])));
                return true;
            }
            case 4: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_rate_app));
                short s = (short) STRING_DATA[24];
                // Key index 12. The URI is a decoded prefix followed by the store package name
                // resource, and the intent action is decoded too.
                Uri uri = Uri.parse(decode(s, (short) (s | 0x148), (byte) STRING_DATA[63]) + getString(R.string.store_package_name));
                Intent intent = new Intent(decode((short) -STRING_DATA[88], (short) STRING_DATA[37], (byte) -STRING_DATA[252]), uri);
                // Checking for at least one resolving activity before startActivity avoids
                // ActivityNotFoundException. With no match, an in-app web page opens with a
                // decoded title instead of a resource string.
                if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    startActivity(intent);
                } else {
                    pushFragment(WebFragment.newInstance(decode((short) STRING_DATA[74], 476, (byte) (STRING_DATA[791] - 1)),
                            decode((short) STRING_DATA[135], 417, (byte) STRING_DATA[28])));
                }
                return true;
            }
            case 5: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_website));
                // Key index 13. The catch covers any failure in parsing or starting the activity,
                // and it falls back to the same in-app page as the no-handler branch.
                try {
                    Uri uri = Uri.parse(decode((short) STRING_DATA[505], 504, (byte) STRING_DATA[28]));
                    Intent intent = new Intent(decode((short) -STRING_DATA[88], (short) STRING_DATA[37], (byte) -STRING_DATA[252]), uri);
                    if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                    } else {
                        pushFragment(WebFragment.newInstance(getString(R.string.more_page_website),
                                decode((short) STRING_DATA[715], 701, (byte) STRING_DATA[28])));
                    }
                } catch (Exception e) {
                    pushFragment(WebFragment.newInstance(getString(R.string.more_page_website),
                            decode((short) STRING_DATA[715], 701, (byte) STRING_DATA[28])));
                }
                return true;
            }
            case 6: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_follow_us));
                try {
                    PackageManager packageManager = getActivity().getPackageManager();
                    short s = (short) STRING_DATA[31];
                    // Key index 14. getPackageInfo throws NameNotFoundException when that package
                    // is not installed, which jumps to the in-app fallback. The same decoded name
                    // is later set on the intent so that only that package can handle it.
                    packageManager.getPackageInfo(decode(s, (short) (s | 0x221), (byte) STRING_DATA[627]), 0);
                    Uri uri = Uri.parse(decode((short) -STRING_DATA[252], 592, (byte) STRING_DATA[24]));
                    Intent intent = new Intent(decode((short) -STRING_DATA[88], (short) STRING_DATA[37], (byte) -STRING_DATA[252]), uri);
                    short s1 = (short) STRING_DATA[31];
                    intent.setPackage(decode(s1, (short) (s1 | 0x221), (byte) STRING_DATA[627]));
                    if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                    } else {
                        pushFragment(WebFragment.newInstance(getString(R.string.more_page_follow_us),
                                decode((short) -STRING_DATA[3], 669, (byte) STRING_DATA[28])));
                    }
                } catch (Exception e) {
                    pushFragment(WebFragment.newInstance(getString(R.string.more_page_follow_us),
                            decode((short) -STRING_DATA[3], 669, (byte) STRING_DATA[28])));
                    return true;
                }
                return true;
            }
            case 7: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_blog));
                try {
                    // Key index 15: this follows the website case's pattern with the blog's own
                    // decoded addresses.
                    Uri uri = Uri.parse(decode((short) STRING_DATA[777], 451, (byte) STRING_DATA[67]));
                    Intent intent = new Intent(decode((short) -STRING_DATA[88], (short) STRING_DATA[37], (byte) -STRING_DATA[252]), uri);
                    if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                    } else {
                        pushFragment(WebFragment.newInstance(getString(R.string.more_page_blog),
                                decode((short) (tableOffset & 0x3d), 822, (byte) STRING_DATA[28])));
                    }
                } catch (Exception e) {
                    pushFragment(WebFragment.newInstance(getString(R.string.more_page_blog),
                            decode((short) (tableOffset & 0x3d), 822, (byte) STRING_DATA[28])));
                }
                return true;
            }
            case 8: {
                mAnalytics.logItemClick(getString(R.string.analytics_more_help));
                try {
                    // Key index 16. The external link and the in-app fallback use the same decoded
                    // address.
                    Uri uri = Uri.parse(decode((short) (STRING_DATA[765] - 1), 543, (byte) STRING_DATA[28]));
                    Intent intent = new Intent(decode((short) -STRING_DATA[88], (short) STRING_DATA[37], (byte) -STRING_DATA[252]), uri);
                    if (getActivity().getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                        startActivity(intent);
                    } else {
                        pushFragment(WebFragment.newInstance(getString(R.string.more_page_help),
                                decode((short) (STRING_DATA[765] - 1), 543, (byte) STRING_DATA[28])));
                    }
                } catch (Exception e) {
                    pushFragment(WebFragment.newInstance(getString(R.string.more_page_help),
                            decode((short) (STRING_DATA[765] - 1), 543, (byte) STRING_DATA[28])));
                }
                return true;
            }
            case 9:
                mAnalytics.logItemClick(getString(R.string.analytics_more_about));
                // Key index 17: this always opens in-app, with no external intent.
                pushFragment(WebFragment.newInstance(getString(R.string.more_page_about),
                        decode((short) (STRING_DATA[715] - 1), 740, (byte) STRING_DATA[28])));
                return true;
            case 10:
                mAnalytics.logItemClick(getString(R.string.analytics_more_safety_center));
                // Key index 18: the address comes from mMendel, not from decode.
                pushFragment(WebFragment.newInstance(getString(R.string.more_item_title_safety_center),
                        mMendel.getSafetyCenterUrl().toString()));
                return true;
            case 11:
                // Key index 19. Unlike the other link cases, it logs no analytics click.
                pushFragment(new ContactUsFragment());
                return true;
            case 12:
                mAnalytics.logItemClick(getString(R.string.analytics_more_rules));
                // Key index 20: a local fragment, not a web page.
                pushFragment(new RulesFragment());
                return true;
            case 13: {
                short s = (short) STRING_DATA[16];
                // Key index 21. The decoded value passed to logTermsOpened is the same one case 14
                // passes to logPrivacyPolicyOpened.
                mAnalytics.logTermsOpened(decode(s, (short) (s | 0x252), (byte) -STRING_DATA[483]));
                Intent intent = new Intent(getActivity(), WebActivity.class);
                short s1 = (short) STRING_DATA[55];
                // The extra keys here match getTitleExtraKey and getUrlExtraKey, so WebActivity
                // reads the values under the same strings.
                intent.putExtra(decode(s1, (short) (s1 | 0xf4), (byte) STRING_DATA[5]), getString(R.string.terms_of_service_title));
                short s2 = (short) STRING_DATA[37];
                intent.putExtra(decode(s2, (short) (s2 | 0x1fa), (byte) STRING_DATA[55]), mMendel.getTermsUrl().toString());
                startActivity(intent);
                return true;
            }
            case 14: {
                short s = (short) STRING_DATA[16];
                mAnalytics.logPrivacyPolicyOpened(decode(s, (short) (s | 0x252), (byte) -STRING_DATA[483]));
                Intent intent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                // Key index 22. Besides the title and address extras, PrivacyPolicyActivity gets a
                // layout resource id under its own decoded key.
                intent.putExtra(decode((short) STRING_DATA[103], (short) STRING_DATA[627], (byte) STRING_DATA[41]), R.layout.privacy_policy_settings);
                short s1 = (short) STRING_DATA[55];
                intent.putExtra(decode(s1, (short) (s1 | 0xf4), (byte) STRING_DATA[5]), getString(R.string.privacy_policy_title));
                short s2 = (short) STRING_DATA[37];
                intent.putExtra(decode(s2, (short) (s2 | 0x1fa), (byte) STRING_DATA[55]), mMendel.getPrivacyPolicyUrl().toString());
                startActivity(intent);
                return true;
            }
            default:
                return true;
        }
    }

    private void applyPrivacyChange(boolean enabled) {
        // The request runs asynchronously. What happens on its response is left to
        // PrefSaveCallback, which gets this fragment and the requested value.
        getNetworkBridge().createSetDiscoverableRequest(enabled).enqueue(new PrefSaveCallback(this, enabled));
    }

    private void handleLocationSwitch(boolean enabled) {
        // Turning off always stores false. Turning on stores true only when a name is already
        // stored. Otherwise handle creation starts with request 5005 and nothing is stored until
        // onActivityResult.
        if (!enabled) {
            mYakkerPrefs.setHandleEnabled(false);
            return;
        }
        if (mProfileManager.hasStoredName()) {
            mYakkerPrefs.setHandleEnabled(true);
            return;
        }
        startActivityForResult(new HandleCreationActivity.IntentBuilder(
                getContext()).withString(getString(R.string.compose_needs_handle)).withText(
                getString(R.string.compose_needs_handle)).withLabel(getString(R.string.compose_label)).build(), 5005);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only 5005, from handleLocationSwitch, is handled here. 1092 from click case 0 and every
        // other code go to super.
        if (requestCode == 5005) {
            if (resultCode == -1) {
                // -1 is RESULT_OK: the handle the chat switch asked for is saved, so the switch's flag is.
                handleLocationSwitch(true);
            } else {
                // Any other answer saved no handle, so the switch shows its stored flag again.
                ((TwoStatePreference) findPreference(decode((short) STRING_DATA[13], 636, (byte) STRING_DATA[21])))
                        .setChecked(mYakkerPrefs.isHandleEnabled());
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void startVerification(boolean isVerified) {
        // Turning the switch off does nothing, yet onPreferenceChange still accepts the off value.
        if (!isVerified) {
            return;
        }
        startActivity(new VerificationActivity.IntentBuilder().withText(
                getResources().getString(R.string.more_handle_title)).build(
                getActivity()));
    }

    private void setNotificationEnabled(boolean enabled) {
        // The opt-in is stored and logged before the UI changes, in both directions.
        mYakkerPrefs.setLocationOptIn(enabled);
        mAnalytics.logLocationOptIn(enabled);
        if (!enabled) {
            // When off, chatSwitch is hidden and unchecked. setChecked does not call
            // onPreferenceChange, so setSocialEnabled is not called and the social flag in
            // mYakkerPrefs is left as it was.
            settingsGroup.removePreference(chatSwitch);
            chatSwitch.setChecked(false);
            return;
        }
        settingsGroup.addPreference(chatSwitch);
        // Removed at creation while location was off, it missed the listeners the other entries got.
        chatSwitch.setOnPreferenceChangeListener(this);
        // Both listeners are set again, so a switch that was detached during initPreferences
        // responds to changes and clicks once it is shown.
        chatSwitch.setOnPreferenceClickListener(this);
    }

    private void setSocialEnabled(boolean isSocial) {
        // This holds the value chatSwitch was changed to (change case 3).
        mYakkerPrefs.setSocialEnabled(isSocial);
    }

    private void setChatEnabled(boolean isChatEnabled) {
        // This holds the value of the switch at key index 5 (change case 4).
        mYakkerPrefs.setSecondFlag(isChatEnabled);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This clears every item already in the menu, so this screen shows no options items.
        menu.clear();
    }

    @Override
    public String getTitle() {
        return getString(R.string.more_title);
    }

    @Override
    public boolean saveIfChanged() {
        // The host activity is recreated only when the notification flag differs from the value
        // refreshSummaries recorded, and true then reports the change.
        if (initialSetting != mYakkerPrefs.isNotificationOn()) {
            getHostActivity().recreate();
            return true;
        }
        return false;
    }

    // Rebuilds a string from the packed table: each next char is the previous one minus the next table entry.
    private static String decode(int length, int offset, int seed) {
        // out holds length + 3 bytes and so gets length + 2 table reads. For example, length 2
        // with offset 858 writes three bytes and reads entries 0 and 1. The subtraction is done in
        // int and each byte cast keeps only the low 8 bits.
        byte[] table = STRING_DATA;
        int value = 119 - seed;
        int index = 858 - offset;
        byte[] out = new byte[length + 3];
        int last = out.length - 1;
        int pos = 0;
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // With a high byte of 0, this String constructor makes each byte a char from 0 to
                // 255. intern returns the shared instance for equal text.
                return new String(out, 0).intern();
            }
            // The subtraction comes after the last check, so the final table entry read is used
            // for the last byte written and no entry is read past it.
            value -= table[index];
            index++;
            pos++;
        }
    }
}
