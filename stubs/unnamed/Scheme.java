// Stands in for the messaging SDK: how a struct is read and written (its copy of Thrift's).
package unnamed;

public interface Scheme<T> {
    void read(Protocol protocol, T struct) throws NetworkException;

    void write(Protocol protocol, T struct) throws NetworkException;
}
