/*
 * Wraps each requested File in a new FileFetcher, building a fresh one on every buildFetcher call.
 */
package unnamed;

import java.io.File;

public class FileDataFetcherFactory implements DataFetcherFactory<File, File> {
    @Override
    public DataFetcher<File> buildFetcher(File model, int thumbWidth, int thumbHeight) {
        return new FileFetcher(model);
    }

    @Override
    public String getId() {
        return "";
    }
}
