// Stands in for the messaging SDK: a transport over Java streams (its copy of Thrift's).
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamTransport {
    public StreamTransport(InputStream in) {
    }

    public StreamTransport(OutputStream out) {
    }
}
