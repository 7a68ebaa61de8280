// Stands in for the messaging SDK: one stream of a framed connection of its OkHttp copy.
package unnamed;

import java.io.IOException;
import java.util.List;

public class Stream {
    StreamFilter filter;

    public int getId() {
        return 0;
    }

    public List<Header> getHeaders() throws IOException {
        return null;
    }

    public DataSource getSource() {
        return null;
    }

    public void close(ErrorCode3 code) throws IOException {
    }
}
