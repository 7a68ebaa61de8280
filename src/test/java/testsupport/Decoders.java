package testsupport;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * A value a class keeps encoded, handed on at run time through the class's own decoder with the
 * arguments its code passes; never printed or asserted.
 */
public final class Decoders {

    private Decoders() {
    }

    /** The owner's encoded table. */
    public static byte[] table(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return (byte[]) field.get(null);
    }

    /** What the owner's own decodeString gives for these arguments. */
    public static String decoded(Class<?> owner, Class<?>[] types, Object... args) throws Exception {
        Method decoder = owner.getDeclaredMethod("decodeString", types);
        decoder.setAccessible(true);
        return (String) decoder.invoke(null, args);
    }
}
