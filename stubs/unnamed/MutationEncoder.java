// Stands in for the messaging SDK: the content type of a request body.
package unnamed;

public class MutationEncoder {
    public static MutationEncoder encode(Object mapper) {
        return null;
    }

    public static MutationEncoder forContentType(String contentType) {
        return null;
    }

    public static MutationEncoder parse(String contentType) {
        return null;
    }
}
