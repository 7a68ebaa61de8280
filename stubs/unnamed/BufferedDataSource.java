// Stands in for the messaging SDK: a buffered source of its OkHttp copy, on okio's buffered source.
package unnamed;

import okio.BufferedSource;
import okio.ForwardingSource;

public class BufferedDataSource extends ForwardingSource implements DataSource {
    final BufferedSource buffer;

    BufferedDataSource(BufferedSource buffer) {
        super(buffer);
        this.buffer = buffer;
    }
}
