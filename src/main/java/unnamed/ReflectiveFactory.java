/*
 * Creates objects of the given class through Class.newInstance, which needs an accessible
 * no-argument constructor and fails otherwise.
 */
package unnamed;

import android.support.annotation.NonNull;

public class ReflectiveFactory<T> implements ObjectFactory<T> {

    private Class<? extends T> type;

    public ReflectiveFactory(@NonNull Class<? extends T> type) {
        this.type = type;
    }

    @Override
    public T create() throws IllegalAccessException, InstantiationException {
        return type.newInstance();
    }
}
