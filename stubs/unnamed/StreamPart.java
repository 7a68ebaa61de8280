// Stands in for the messaging SDK: the content of one event part.
package unnamed;

public class StreamPart {
}
