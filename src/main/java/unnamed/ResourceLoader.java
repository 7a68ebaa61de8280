/*
 * Decodes data into a resource of the requested width and height, and exposes an id string.
 */
package unnamed;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceLoader<T, Z> {

    Resource<Z> fetch(T data, int width, int height) throws IOException;

    String getId();

}
