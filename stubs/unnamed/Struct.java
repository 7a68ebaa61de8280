// Stands in for the messaging SDK: a wire-protocol struct (its copy of Thrift's base type).
package unnamed;

public interface Struct {
}
