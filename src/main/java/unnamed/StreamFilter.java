/*
 * Decides on refusing new streams and cancelling existing ones; DEFAULT returns true for both.
 */
package unnamed;

import java.util.List;

public interface StreamFilter {
    public static final StreamFilter DEFAULT = new AlwaysAcceptFilter();

    boolean shouldRefuse(int i, List<Header> list);

    boolean shouldCancel(Stream stream, Stream stream2);
}
