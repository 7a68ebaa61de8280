package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * A simple {@link DataFetcher} that returns an {@link InputStream} for a byte array model.
 */
public class ByteArrayFetcher implements DataFetcher {
    private final byte[] data;
    private final String id;

    /**
     * The id identifies this data; it is not derived from the bytes.
     */
    public ByteArrayFetcher(byte[] data, String id) {
        this.data = data;
        this.id = id;
    }


    /**
     * There is nothing to release, because the stream lives entirely in memory.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void cancel() {
        // Do nothing.
    }

    /**
     * Each call returns a fresh stream starting at offset 0. The array is wrapped, not copied, so
     * later changes to it show through.
     */
    public InputStream openStream(Priority fetchRequest) {
        return new ByteArrayInputStream(data);
    }

    @Override
    public Object loadData(Priority fetchRequest) throws Exception {
        return openStream(fetchRequest);
    }
}
