// Stands in for the messaging SDK: a reply of its session endpoint.
package unnamed;

public class Challenge {
    public int getStatusCode() {
        return 0;
    }
}
