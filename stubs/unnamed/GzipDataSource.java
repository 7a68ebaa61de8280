// Stands in for the messaging SDK: its copy of okio's gzip source, on okio's own.
package unnamed;

import okio.ForwardingSource;
import okio.GzipSource;

public class GzipDataSource extends ForwardingSource implements DataSource {
    public GzipDataSource(DataSource source) {
        super(new GzipSource(source));
    }
}
