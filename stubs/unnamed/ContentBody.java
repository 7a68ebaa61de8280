// Stands in for the messaging SDK: a request body of its HTTP layer.
package unnamed;

public class ContentBody {
    public static ContentBody create(MutationEncoder type, byte[] content) {
        return null;
    }

    public static ContentBody create(MutationEncoder type, String content) {
        return null;
    }
}
