package unnamed;

import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

/**
 * The image loader's resource for a file, as FileDataFetcherFactory returns it.
 */
class FileFetcher extends FileResource implements DataFetcher<File> {
    FileFetcher(File file) {
        super(file);
    }
}
