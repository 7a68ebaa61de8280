// Stands in for the messaging SDK: a response body of its HTTP layer.
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract class BaseValueSource {
    public InputStream openStream() throws IOException {
        return null;
    }
}
