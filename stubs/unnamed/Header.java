// Stands in for the messaging SDK: a header of a framed stream of its OkHttp copy.
package unnamed;

public class Header {
}
