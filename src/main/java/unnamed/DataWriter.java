/*
 * Writes to a Stream; DEFAULT is one shared DefaultDataWriter instance that any caller can use.
 */
package unnamed;

import java.io.IOException;

public interface DataWriter {
  DataWriter DEFAULT = new DefaultDataWriter();
  void write(Stream stream) throws IOException;
}
