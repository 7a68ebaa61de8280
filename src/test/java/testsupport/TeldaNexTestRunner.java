package testsupport;

import com.squareup.picasso.Picasso;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric's runner for the project's tests. TeldaNex's onCreate sets Picasso's singleton,
 * which Picasso allows once per process, while Robolectric creates an application for every test
 * in a sandbox it reuses; the singleton is cleared after each test. (Clearing it before the test
 * would load Picasso before the sandbox's main looper exists.)
 */
public class TeldaNexTestRunner extends RobolectricTestRunner {

    public TeldaNexTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    /**
     * App singletons that keep the application, preferences or location client of the test that
     * first used them (the location tracker, the profile preferences, the network bridge, the share
     * flow that holds the profile preferences), when they are in the build.
     * Each test starts without them, before its application is created, so they are made anew for
     * it.
     */
    private static final String[] SINGLETONS = {"unnamed.YakkerLocationTracker", "com.dradetor.yak.managers.ProfileManager",
            "com.dradetor.yak.NetworkBridge", "unnamed.YakFlowManager"};

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        ClassLoader loader = bootstrappedMethod.getDeclaringClass().getClassLoader();
        for (String name : SINGLETONS) {
            Class<?> singleton;
            try {
                singleton = loader.loadClass(name);
            } catch (ClassNotFoundException notInTheBuild) {
                continue;
            }
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            Class<?> picasso = bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(Picasso.class.getName());
            Field singleton = picasso.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            super.afterTest(method, bootstrappedMethod);
        }
    }
}
