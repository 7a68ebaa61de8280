/*
 * Sets up process-wide services when the app process starts, then counts activity lifecycle events
 * so other code can tell whether the app's UI is showing. onCreate stores the singleton first,
 * then builds the injection component and starts logging, analytics, the database, cookies, the
 * session and the image cache. It also bumps a launch counter and sends the push token to the
 * server when it has changed. The lifecycle callbacks count starts, stops, resumes and pauses of
 * activities other than SplashActivity, and the query methods compare those pairs. Service names
 * and intent strings are rebuilt at run time by decodeString from a static byte table.
 */
package com.dradetor.yak;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper;
import com.dradetor.yak.service.TeldaNexInstanceIDService;
import com.dradetor.yak.ui.activity.SplashActivity;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;

import unnamed.Analytics;
import unnamed.AppComponent;
import unnamed.AppScope;
import unnamed.AppStringUtils;
import unnamed.EventTracker;
import unnamed.LayerClientHolder;
import unnamed.LogSettings;
import unnamed.PrefsStore;
import unnamed.ServiceStarter;
import unnamed.SessionStore;
import unnamed.StringUtils;
import unnamed.UserAgentProvider;
import unnamed.TeldaNexApp;

@SuppressLint("TrulyRandom")
public class TeldaNex extends Application implements Application.ActivityLifecycleCallbacks, UserAgentProvider {

    /**
     * Null until onCreate assigns it, so getInstance, setBadgeCount and deleteCacheDir depend on
     * onCreate having run first.
     */
    private static TeldaNex instance;

    public static boolean enabled = false;

    public static synchronized TeldaNex getInstance() {
        return instance;
    }

    /**
     * These only ever increase and are never reset. Callers read state by comparing pairs, for
     * example started 3 and stopped 2 means one activity is still started.
     */
    private int startedCount, stoppedCount, resumedCount, pausedCount;
    public String extraA = "";
    public String extraB = "";
    public String extraC = "";
    /**
     * getVersionName appends this to the package version name, so it is empty unless some caller
     * sets it.
     */
    public String extraD = "";
    /**
     * Empty until onCreate loads it from a string resource; signingKey is then set to the same
     * String.
     */
    public String apiSecret = "";
    public String signingKey = "";

    private int badgeCount = 0;
    public int getBadgeCount() {
        return badgeCount;
    }

    /**
     * Stores the new count, then cancels every notification this app has posted. It gets the
     * NotificationManager through a service name that decodeString builds.
     */
    public void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
        byte serviceBase = encodedBytes[108];
        ((NotificationManager) instance.getSystemService(decodeString(serviceBase, (byte) (serviceBase | 0x6c), 33))).cancelAll();
    }

    /**
     * Pre-increment, so the value returned is the count after adding one. Starting from 0, the
     * first call returns 1.
     */
    public int incrementBadgeCount() {
        try {
            return ++this.badgeCount;
        } catch (Exception e) {
            throw e;
        }
    }

    private String versionNameCache = null;
    public String getVersionName() {
        // A null or empty cache takes the lookup branch. Any other cached value is returned as it
        // is.
        switch (StringUtils.isNullOrEmpty(versionNameCache) ? 44 : 97) {
            default:
                return versionNameCache;
            case 44:
                try {
                    // Reads versionName from this package's PackageInfo and appends extraD. If the
                    // package lookup fails, an empty string is returned instead.
                    return TeldaNex.instance.getPackageManager().getPackageInfo(TeldaNex.instance.getPackageName(), 0).versionName + extraD;
                } catch (PackageManager.NameNotFoundException e) {
                    return "";
                }
        }
    }

    private String userAgent;
    @Override
    public String getUserAgent() {
        // A non-empty stored value wins. Otherwise the result is built fresh on each call.
        if (!StringUtils.isNullOrEmpty(userAgent)) {
            return userAgent;
        }
        int i = scratchCounterA + 101;
        scratchCounterB = i % 128;
        byte propertyBase = encodedBytes[51];
        byte propertyIndex = encodedBytes[29];
        byte suffixBase = (byte) (limit & 0x154);
        // Joins three parts: a system property whose key comes from decodeString, a decoded
        // separator text, and the version name.
        return System.getProperty(decodeString(propertyBase, propertyIndex, (byte) (propertyIndex | 0x23)))
                + decodeString(suffixBase, (byte) (suffixBase | 0xf), 44)
                + getVersionName();
    }

    private static int scratchCounterA = 0;
    private static int scratchCounterB = 1;

    private AppComponent appComponent;
    private PrefsStore prefs;

    /**
     * Serves both as the delta table that decodeString walks and as a source of single-byte
     * arguments passed into it.
     */
    private static final byte[] encodedBytes =
            {48, 67, -91, 118, 1, 5, -11, -3, 3, -6, -2, 19, -11, 6, -1, 11, -11, 17, -5, 13, -10, 14, -3, -6,
                    -5, -54, 69, -14, 15, 0, -11, 5, -7, 12, -69, 19, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, 17, -27, 1, 15, -19,
                    8, 3, 7, 12, -12, -14, 15, 0, -11, 5, -7, 12, 13, -10, 14, -3, -6, -5, -54, 69, -14, 15, 0, -11, 5, -7, 12,
                    -69, 31, -12, 13, -13, 6, -2, 26, -30, 15, 0, -4, -3, -6, -2, 19, -11, 6, -1, 5, 12, -12, -14, 15, 0, -11, 5, -7, 12,
                    -15, 2, 8, -10, 6, -2, -43, 12, 0, -4, -66, 51, 6, -2, 9, 6};

    /**
     * Masked with fixed constants to produce some decodeString arguments.
     */
    private static int limit = 250;

    /**
     * TeldaNex component from which the injection graph can be resolved.
     */
    @AppScope
    public interface TeldaNexComponent extends AppComponent {
    }

    @SuppressLint("TrulyRandom")
    @Override
    public void onCreate() {
        super.onCreate();

        // Logging and crash reporting start before anything else, so failures later in startup can
        // be reported.
        LogSettings.init(this, new Crashlytics());
        // Must be set before createAppComponent and the other init calls, because code reached
        // from them may call getInstance.
        instance = this;
        appComponent = createAppComponent();
        TeldaNexApp.init(new TeldaNexApp.AppBuilder()
                .setApplication(this)
                .setTokenSource(this));
        Analytics.getInstance().start();

        TeldaNexSQLiteOpenHelper.init(this);
        EventTracker.init();

        registerActivityLifecycleCallbacks(this);
        // for cookie persistence
        CookieHandler.setDefault(new CookieManager());
        SessionStore.getInstance().configureTeldaNex();
        apiSecret = getString(R.string.api_secret);
        signingKey = apiSecret;
        prefs = PrefsStore.getInstance(this);

        AppInitializer.init(this);

        // Picasso memory cache sized by Picasso from the available Java heap
        Picasso localInstance = new Picasso.Builder(this)
                .memoryCache(new LruCache(this))
                .build();
        Picasso.setSingletonInstance(localInstance);
        // update launch counter
        prefs.setIntSetting(prefs.getIntSetting() + 1);
        ServiceStarter.start(this);

        final String fcmToken = FirebaseInstanceId.getInstance().getToken();
        // A push token is sent only when a stored value already exists in prefs and Firebase has
        // returned a token.
        if (!TextUtils.isEmpty(prefs.getRawString()) && fcmToken != null) {
            int i = scratchCounterA + 103;
            scratchCounterB = i % 128;
            // only a token that differs from the stored one is sent
            if (!fcmToken.equals(prefs.getLabel())) {
                try {
                    // The server is updated before analytics. If sendTokenToServer throws, the
                    // exception is rethrown and setToken is skipped.
                    TeldaNexInstanceIDService.sendTokenToServer(fcmToken);
                    Analytics.getInstance().setToken(fcmToken);
                    int j = scratchCounterB + 37;
                    scratchCounterA = j % 128;
                } catch (Exception e) {
                    throw e;
                }
            }
        }
        // Runs last, after every service above is set up.
        deleteCacheDir();
    }

    public void openAppPage() {
        String packageName = getPackageName();
        try {
            byte actionBase = encodedBytes[28];
            // Opens a decoded action on a URI made of a decoded prefix plus this package name.
            // NEW_TASK is required because startActivity is called from the Application context.
            Intent intent = new Intent(decodeString(actionBase, (byte) (actionBase | 80), encodedBytes[29]));
            intent.setData(Uri.parse(decodeString(encodedBytes[29], encodedBytes[53], 37) + packageName));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // If no activity can handle the first intent, it falls back to a second decoded action
            // with no data.
            startActivity(new Intent(decodeString(encodedBytes[28], encodedBytes[118], encodedBytes[29])));
        }
    }

    public boolean isAppInForeground() {
        // The app counts as foreground when more activities have started than stopped. Equal
        // counts, including 0 and 0 at launch, mean background.
        if (startedCount <= stoppedCount) {
            return false;
        }
        int i = scratchCounterB + 9;
        scratchCounterA = i % 128;
        return true;
    }

    public boolean hasNoStartedActivities() {
        return startedCount <= stoppedCount;
    }

    public boolean hasResumedActivities() {
        return resumedCount > pausedCount;
    }

    public boolean isOneActivityStarted() {
        // True only when exactly one started activity has not yet stopped. For example, started 4
        // and stopped 3 returns true, while 4 and 2 returns false.
        switch (startedCount - 1 == stoppedCount ? 'J' : '%') {
            case '%':
                return false;
            default:
                return true;
        }
    }

    public boolean isFirstActivityStarted() {
        // Because startedCount never goes down, this is true only between the first non-splash
        // start and the next one.
        if (startedCount != 1) {
            return false;
        }
        int i = scratchCounterA + 79;
        scratchCounterB = i % 128;
        return true;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The splash screen is exempt, so it can set up the session without being redirected to
        // itself.
        if (activity instanceof SplashActivity) {
            return;
        }
        int i = scratchCounterA + 85;
        scratchCounterB = i % 128;
        // An activity created while a session exists proceeds normally.
        if (SessionStore.getInstance().hasInstance()) {
            return;
        }
        if (i % 2 != 0) {
            int j = scratchCounterB + 97;
            scratchCounterA = j % 128;
        }
        // no session yet: schedule SplashActivity shortly and end the process
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 123456, new Intent(this, SplashActivity.class),
                PendingIntent.FLAG_CANCEL_CURRENT);
        // With no session, SplashActivity is scheduled 50 ms ahead on the wall clock, and then the
        // process exits so the next launch starts cleanly. FLAG_CANCEL_CURRENT with the fixed
        // request code replaces any earlier pending launch.
        AlarmManager mgr = (AlarmManager) this.getSystemService(decodeString(encodedBytes[28], (short) 99, (byte) (limit & 0x2c)));
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 50L, pendingIntent);
        System.exit(0);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // pausedCount and resumedCount skip SplashActivity, just like the start and stop counts.
        if (!activity.getClass().equals(SplashActivity.class)) {
            int i = scratchCounterB + 13;
            scratchCounterA = i % 128;
            pausedCount++;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            if (activity.getClass().equals(SplashActivity.class)) {
                switch ('&') {
                    default:
                        break;
                    case '&':
                        return;
                }
            }
            resumedCount++;
        } catch (Exception e) {
            throw e;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity.getClass().equals(SplashActivity.class)) {
            return;
        }
        startedCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.getClass().equals(SplashActivity.class)) {
            return;
        }
        stoppedCount++;
    }

    private static boolean deleteCacheDir() {
        File dir = getInstance().getCacheDir();
        // A null cache dir or one that is not a directory returns false. Otherwise File.delete is
        // used, and it removes a directory only when that directory is empty.
        switch (dir == null ? 34 : dir.isDirectory() ? 86 : 30) {
            default:
                return false;
            case 86:
                try {
                    return dir.delete();
                } catch (Exception e) {
                    throw e;
                }
        }
    }

    protected AppComponent createAppComponent() {
        try {
            // Connects a LayerClientHolder for this application as the session module. Exceptions
            // from building the component propagate out of onCreate.
            return unnamed.TeldaNexComponent.builder()
                    .sessionModule(new LayerClientHolder(this))
                    .build();
        } catch (Exception e) {
            throw e;
        }
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    // Each byte is the previous one plus the next table entry, starting at the given base.
    private static String decodeString(int valueBase, short indexBase, int lengthBase) {
        // Turns the arguments into an offset: the start index is 114 minus indexBase, the length
        // is 45 minus lengthBase, and the first byte is 112 minus valueBase. Each later byte adds
        // the next table entry to the previous byte, so lengthBase 41 yields four bytes that read
        // three entries.
        byte[] bytes = encodedBytes;
        int index = 114 - indexBase;
        int length = 45 - lengthBase;
        int key = 112 - valueBase;
        byte[] chars = new byte[length];
        int last = length - 1;
        int pos = 0;
        while (true) {
            chars[pos] = (byte) key;
            if (pos == last) {
                break;
            }
            int delta = bytes[index];
            pos++;
            int c = scratchCounterA + 47;
            scratchCounterB = c % 128;
            key = key + delta;
            index++;
            c = scratchCounterB + 61;
            scratchCounterA = c % 128;
        }
        // The high byte is 0, so each byte becomes one character. intern returns the shared copy
        // of equal strings.
        return new String(chars, 0).intern();
    }

}
