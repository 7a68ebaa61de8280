/*
 * Reports a length that may throw IOException; ZERO and DEFAULT are shared instances.
 */
package unnamed;

import java.io.IOException;

public interface LengthSource {
    static final LengthSource ZERO = new ZeroLengthSource();
    static final LengthSource DEFAULT = new DefaultLengthSource();
    
    long getLength() throws IOException;
}
