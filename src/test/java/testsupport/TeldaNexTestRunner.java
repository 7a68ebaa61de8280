package testsupport;

import com.squareup.picasso.Picasso;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric's runner for tests that go through TeldaNex. Its onCreate sets Picasso's singleton,
 * which Picasso allows once per process, while Robolectric creates one application per test in a
 * reused sandbox; the singleton is cleared after each test.
 */
public class TeldaNexTestRunner extends RobolectricTestRunner {

    public TeldaNexTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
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
