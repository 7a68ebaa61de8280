// Stands in for the messaging SDK: a response of the chat server.
package unnamed;

public class ApiResponse {
    public String getHeader(String name) {
        return null;
    }
}
