// Stands in for the messaging SDK: the HTTP methods of its REST client.
package unnamed;

public class HttpConstants {
    public enum HttpMethod { GET }
}
