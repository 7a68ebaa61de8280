/*
 * Creates T instances and lets reflective implementations pass instantiation exceptions through.
 */
package unnamed;

public interface ObjectFactory<T> {

    T create() throws IllegalAccessException, InstantiationException;
}
