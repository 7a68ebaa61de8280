// Stands in for the messaging SDK: a factory of schemes (its copy of Thrift's).
package unnamed;

public interface SchemeFactory {
    Scheme getScheme();
}
