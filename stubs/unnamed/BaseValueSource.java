// Stands in for OkHttp's response body base as the messaging SDK's copies of it use it. The copies
// name the body's length and source twice (getSize/getSource and getTime/getValue); each name
// answers through the other, so a body overrides one name of each pair. openStream reads the
// source as a stream (OkHttp's byteStream), as the SDK's part downloader takes it.
package unnamed;

import java.io.InputStream;

import okio.BufferedSource;

public abstract class BaseValueSource {
    public long getSize() {
        return getTime();
    }

    public long getTime() {
        return getSize();
    }

    public BufferedSource getSource() {
        return getValue();
    }

    public BufferedSource getValue() {
        return getSource();
    }

    public InputStream openStream() {
        return getSource().inputStream();
    }
}
