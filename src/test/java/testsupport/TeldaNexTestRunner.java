package testsupport;

import android.content.Context;

import com.dradetor.yak.TeldaNex;
import com.squareup.picasso.Picasso;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import unnamed.PrefsStore;

/**
 * Robolectric's runner for the project's tests. TeldaNex's onCreate sets Picasso's singleton,
 * which Picasso allows once per process, while Robolectric creates an application for every test
 * in a sandbox it reuses; the singleton is cleared after each test. (Clearing it before the test
 * would load Picasso before the sandbox's main looper exists.)
 */
public class TeldaNexTestRunner extends RobolectricTestRunner {

    /**
     * Robolectric writes every broadcast's intent to the error stream; some of the app's actions are
     * values its code keeps encoded, so those lines are left out.
     */
    private static final PrintStream BROADCASTS_UNPRINTED = new PrintStream(System.err, true) {
        @Override
        public PrintStream format(String format, Object... args) {
            return format.startsWith("Intent = %s") ? this : super.format(format, args);
        }
    };

    public TeldaNexTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setErr(BROADCASTS_UNPRINTED);
    }

    /**
     * The device's spinner and camera for every test, besides the shadows a test's @Config names:
     * Robolectric swaps the shadows of a class between tests in one sandbox, and a view made under
     * one configuration breaks under the other.
     */
    @Override
    protected Class<?>[] getExtraShadows(FrameworkMethod method) {
        Class<?>[] configured = super.getExtraShadows(method);
        Class<?>[] shadows = Arrays.copyOf(configured, configured.length + 2);
        shadows[configured.length] = FrameworkSpinner.class;
        shadows[configured.length + 1] = DeviceCamera.class;
        return shadows;
    }

    /**
     * The process-wide state, as "class#field": singletons and static caches that keep the
     * application, preferences, database, chat client, settings or listeners of the test that first
     * used them (the preferences store keeps the values that test wrote, the local broadcast manager
     * the receivers of its screens), when they are in the build. Each test starts without them, as a
     * new process would, so they are made anew for it.
     */
    private static final String[] PROCESS_STATE = {"unnamed.YakkerLocationTracker#instance",
            "com.dradetor.yak.managers.ProfileManager#instance", "com.dradetor.yak.NetworkBridge#instance",
            "unnamed.YakFlowManager#instance", "unnamed.PrefsStore#instance", "unnamed.LocationPrefs#prefs",
            "unnamed.PreferenceStore2#preferences", "com.dradetor.yak.data.db.TeldaNexSQLiteOpenHelper#sInstance",
            "unnamed.SessionStore#instance", "unnamed.RemoteConfig2#instance", "unnamed.DeviceRegistrar#instance",
            "unnamed.DeviceInfo#instance", "com.dradetor.yak.managers.HerdManager#instance", "unnamed.Listeners#sInstance",
            "com.dradetor.yak.layer.LayerManager#instance", "com.dradetor.yak.layer.LayerPushReceiver#instance",
            "unnamed.MessagePartBitmapLoader#layerClient", "com.dradetor.yak.ui.activity.MainActivity#layerSyncListener",
            "unnamed.Analytics#instance", "unnamed.AppState#sInstance", "unnamed.SessionTracker#sInstance",
            "unnamed.DialogRouter#sInstance", "unnamed.MessageCenter#sInstance", "unnamed.PermissionChecker#instance",
            "unnamed.LogRecorder#instance", "unnamed.Logger#instance", "unnamed.LogSettings#singleton",
            "com.google.firebase.iid.FirebaseInstanceId#sInstance", "android.support.v4.content.LocalBroadcastManager#mInstance"};

    /**
     * The process state is cleared after each test, while its application is still in place, and
     * again before the next one, for what the earlier test's threads made in between; both once the
     * app has started in the sandbox, since some of these classes set themselves up from the app as
     * they load.
     */
    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        clearProcessState(loader);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        renewKeptPreferences(loader);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        try {
            closeWindows(loader);
            awaitApiCalls(loader);
            clearProcessState(loader);
            Class<?> picasso = loader.loadClass(Picasso.class.getName());
            Field singleton = picasso.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }

    /**
     * Starts the app again, as a new process would: the process state goes, what the app stored
     * (preferences, database) stays, and the application's onCreate runs once more.
     */
    public static void restartApp() throws ReflectiveOperationException {
        ClassLoader loader = TeldaNex.class.getClassLoader();
        clearProcessState(loader);
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        ((TeldaNex) RuntimeEnvironment.getApplication()).onCreate();
    }

    /**
     * The windows of the test's screens go with the process: their loaders and requests still
     * answer on the main looper after the test, and a view left in a window would then lay itself
     * out in the next test, against that test's process state.
     */
    private static void closeWindows(ClassLoader loader) throws ReflectiveOperationException {
        Class<?> global = loader.loadClass("android.view.WindowManagerGlobal");
        Object windows = global.getMethod("getInstance").invoke(null);
        Method remove = global.getMethod("removeView", loader.loadClass("android.view.View"), boolean.class);
        for (Object window : (List<?>) global.getMethod("getWindowViews").invoke(windows)) {
            remove.invoke(windows, window, true);
        }
    }

    /**
     * The API calls still running when a test ends would post their answers to the main looper of
     * the next test, writing the earlier user's state into its preferences; they are let finish
     * here, so that their answers are dropped with this test's looper.
     */
    private static void awaitApiCalls(ClassLoader loader) throws ReflectiveOperationException {
        Class<?> clients = loader.loadClass("unnamed.ApiClients");
        for (String name : new String[] {"client", "clientWithTimeout"}) {
            Field field = clients.getDeclaredField(name);
            field.setAccessible(true);
            Object client = field.get(null);
            if (client == null) {
                continue;
            }
            Object dispatcher = client.getClass().getMethod("dispatcher").invoke(client);
            Method running = dispatcher.getClass().getMethod("runningCallsCount");
            long end = System.currentTimeMillis() + 10_000;
            while ((Integer) running.invoke(dispatcher) > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    private static void clearProcessState(ClassLoader loader) throws ReflectiveOperationException {
        Field app = loader.loadClass(TeldaNex.class.getName()).getDeclaredField("instance");
        app.setAccessible(true);
        if (app.get(null) == null) {
            return;
        }
        for (String entry : PROCESS_STATE) {
            String[] classAndField = entry.split("#");
            Class<?> holder;
            try {
                holder = loader.loadClass(classAndField[0]);
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            Field field = holder.getDeclaredField(classAndField[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * SettingsFacade keeps, in a final field, the preferences store of the app that first loaded it,
     * which on a device is the store every later call gets; here it is made to read this test's
     * preferences, as the store the app now gets does.
     */
    private static void renewKeptPreferences(ClassLoader loader) throws ReflectiveOperationException {
        Class<?> facade;
        try {
            facade = loader.loadClass("unnamed.SettingsFacade");
        } catch (ClassNotFoundException notInTheBuild) {
            return;
        }
        Object app = loader.loadClass(RuntimeEnvironment.class.getName()).getMethod("getApplication").invoke(null);
        if (!loader.loadClass(TeldaNex.class.getName()).isInstance(app)) {
            return;
        }
        Field settings = facade.getDeclaredField("settings");
        settings.setAccessible(true);
        Object kept = settings.get(null);
        Class<?> store = loader.loadClass(PrefsStore.class.getName());
        Object current = store.getMethod("getInstance", loader.loadClass(Context.class.getName())).invoke(null, app);
        Field prefs = store.getDeclaredField("prefs");
        prefs.setAccessible(true);
        prefs.set(kept, prefs.get(current));
    }
}
