// Stands in for the messaging SDK: the default writer of a stream's data in its OkHttp copy.
package unnamed;

import java.io.IOException;

class DefaultDataWriter implements DataWriter {
    @Override
    public void write(Stream stream) throws IOException {
    }
}
