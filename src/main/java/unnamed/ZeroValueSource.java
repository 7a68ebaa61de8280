/*
 * A value source that is always empty: its size is 0, and each call returns a new empty okio
 * Buffer.
 */
package unnamed;

import okio.Buffer;
import okio.BufferedSource;

final class ZeroValueSource extends BaseValueSource {

    @Override
    public long getSize() {
        return 0;
    }

    @Override
    public BufferedSource getSource() {
        return new Buffer();
    }
}
