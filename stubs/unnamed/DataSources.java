// Stands in for the messaging SDK: its copy of okio's factory of buffered sources.
package unnamed;

import okio.Okio;

public final class DataSources {
    public static BufferedDataSource buffer(DataSource source) {
        return new BufferedDataSource(Okio.buffer(source));
    }
}
