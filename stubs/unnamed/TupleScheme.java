// Stands in for the messaging SDK: the compact tuple scheme (its copy of Thrift's).
package unnamed;

public abstract class TupleScheme<T> implements Scheme<T> {
}
