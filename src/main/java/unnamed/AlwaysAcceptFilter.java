/*
 * Both methods return true for any input, so this filter refuses every incoming stream and
 * approves every cancellation.
 */
package unnamed;

import java.util.List;

final class AlwaysAcceptFilter implements StreamFilter {
    @Override
    public boolean shouldRefuse(int streamId, List<Header> requestHeaders) {
        return true;
    }

    @Override
    public boolean shouldCancel(Stream stream, Stream existingStream) {
        return true;
    }
}
