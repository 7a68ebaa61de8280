package com.dradetor.yak.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dradetor.yak.NetworkBridge;
import com.dradetor.yak.R;
import com.dradetor.yak.TeldaNex;
import com.dradetor.yak.managers.HerdManager;
import com.dradetor.yak.managers.ProfileManager;

import java.util.Locale;

import javax.inject.Inject;

import unnamed.Analytics;
import unnamed.DeviceRegistrar;
import unnamed.EndpointConfig2;
import unnamed.LocaleSaveCallback;
import unnamed.PermissionChecker;
import unnamed.PrefsStore;
import unnamed.RemoteConfig2;
import unnamed.SessionStore;
import unnamed.SplashActivityFinishCallback;
import unnamed.SplashActivityListener;
import unnamed.SplashFinisher;
import unnamed.SplashFinisher2;
import unnamed.SplashLauncher;
import unnamed.SplashMessageHandler;
import unnamed.SplashRunnableOne;
import unnamed.SplashRunnableTwo;
import unnamed.SplashStarter;
import unnamed.YakkerLocationTracker;

/**
 * The launcher. It updates the locale of a known user or registers the device, starts the remote
 * and session configuration, asks for location where it is off, shows the first-run screens while
 * the location permission is missing, and then opens MainActivity with its own intent's extras and
 * data, which notifications rely on.
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_WELCOME = 1;
    private static final int REQUEST_LOCATION_PERMISSION = 2;
    private static final int REQUEST_LOCATION_SETTINGS = 6;
    private static final int REQUEST_SETTINGS = 7;

    @Inject public PrefsStore mYakkerPrefs;
    @Inject public TeldaNex mTeldaNexApp;
    @Inject public DeviceRegistrar mYakker;
    @Inject public YakkerLocationTracker mLocationBridge;
    @Inject public SessionStore mConfigurationManager;
    @Inject public RemoteConfig2 mMendelManager;
    @Inject public Analytics mAnalytics;
    @Inject public PermissionChecker mPermissions;
    @Inject public ProfileManager mProfileManager;
    @Inject public EndpointConfig2 mMendel;
    @Inject public HerdManager mHerdManager;

    private final Handler handler = new Handler();
    private boolean canProceed = false;

    public static void callUpdateLocale(SplashActivity activity) {
        activity.updateLocale();
    }

    public static void callVerifyLocationSettings(SplashActivity activity) {
        activity.verifyLocationSettings();
    }

    public static void callFetchConfig(SplashActivity activity) {
        activity.fetchConfig();
    }

    public static void callRegisterYakkerCallbacks(SplashActivity activity) {
        activity.registerYakkerCallbacks();
    }

    public static void callInitServices(SplashActivity activity) {
        activity.initServices();
    }

    public static void callShowDialogForCode(SplashActivity activity, int code) {
        activity.showDialogForCode(code);
    }

    public static boolean getCanProceed(SplashActivity activity) {
        return activity.canProceed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TeldaNex.getInstance().getAppComponent().inject(this);
        handler.post(new SplashRunnableOne(this));
    }

    /**
     * A user the server knows gets the locale sent and then the profile; a device without a user
     * id is registered first.
     */
    private void updateLocale() {
        String userId = mYakkerPrefs.getRawString();
        if (TextUtils.isEmpty(userId)) {
            registerYakkerCallbacks();
            return;
        }
        Locale locale = Locale.getDefault();
        NetworkBridge.getInstance().createLocaleRequest(userId, locale).enqueue(new LocaleSaveCallback(this, locale));
    }

    private void fetchConfig() {
        mYakker.fetchConfig(null);
        initServices();
    }

    private void registerYakkerCallbacks() {
        mYakker.registerDevice(new SplashMessageHandler(this));
    }

    private void initServices() {
        mLocationBridge.connectClient();
        mMendelManager.refresh(true, new SplashActivityListener(this));
        mConfigurationManager.addListener(new SplashActivityFinishCallback(this));
        handler.post(new SplashRunnableTwo(this));
    }

    private void verifyLocationSettings() {
        if (mYakker.isLocationServiceEnabled()) {
            openNextScreen();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.location_settings_title)
                .setMessage(R.string.location_settings_message)
                .setPositiveButton(R.string.location_settings_positive, postOnClick(new SplashStarter(this)))
                .setNegativeButton(R.string.location_settings_negative, postOnClick(new SplashFinisher2(this)))
                .setCancelable(false)
                .show();
    }

    /**
     * Code 0 is a registration that got no answer; any other code is a refusal.
     */
    private void showDialogForCode(int code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false);
        if (code == 0) {
            builder.setTitle(R.string.launch_error_network_title)
                    .setMessage(R.string.handle_error_network)
                    .setPositiveButton(R.string.chat_retry_action, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            registerYakkerCallbacks();
                        }
                    })
                    .setNegativeButton(R.string.settings, postOnClick(new SplashLauncher(this)));
        } else {
            builder.setTitle(R.string.launch_error_refused_title)
                    .setMessage(R.string.launch_error_refused_message)
                    .setPositiveButton(R.string.ok, postOnClick(new SplashFinisher2(this)));
        }
        builder.show();
    }

    private DialogInterface.OnClickListener postOnClick(final Runnable runnable) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                handler.post(runnable);
            }
        };
    }

    private boolean hasLocationPermission() {
        return mPermissions.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION, this);
    }

    /**
     * Without the location permission the first launch shows the welcome screen and later launches
     * the permission screen; with it, MainActivity opens with this intent's extras and data.
     */
    private void openNextScreen() {
        if (!hasLocationPermission()) {
            if (mYakkerPrefs.getIntSetting() <= 1) {
                startActivityForResult(new Intent(this, WelcomeActivity.class), REQUEST_WELCOME);
            } else {
                startActivityForResult(new Intent(this, LocationPermissionActivity.class), REQUEST_LOCATION_PERMISSION);
            }
            return;
        }
        canProceed = true;
        Intent launchIntent = getIntent();
        Intent intent = new Intent(this, MainActivity.class);
        if (launchIntent.getExtras() != null) {
            intent.putExtras(launchIntent.getExtras());
        }
        intent.setData(launchIntent.getData());
        startActivity(intent);
        handler.post(new SplashFinisher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_LOCATION_SETTINGS:
                verifyLocationSettings();
                break;
            case REQUEST_SETTINGS:
                registerYakkerCallbacks();
                break;
            case REQUEST_WELCOME:
            case REQUEST_LOCATION_PERMISSION:
                if (hasLocationPermission()) {
                    openNextScreen();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
