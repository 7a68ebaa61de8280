/*
 * A LengthSource that always reports zero, backing LengthSource.ZERO.
 */
package unnamed;

import java.io.IOException;

final class ZeroLengthSource implements LengthSource
{
    @Override
    public long getLength() throws IOException {
        return 0L;
    }
}
