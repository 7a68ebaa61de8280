// Stands in for the messaging SDK: a source of bytes of its OkHttp copy (okio's Source).
package unnamed;

import okio.Source;

public interface DataSource extends Source {
}
