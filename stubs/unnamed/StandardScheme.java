// Stands in for the messaging SDK: the field-by-field scheme (its copy of Thrift's).
package unnamed;

public abstract class StandardScheme<T> implements Scheme<T> {
}
