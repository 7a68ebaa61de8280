package unnamed;

import android.net.Uri;

import com.calroto.sdk.LayerClient;
import com.calroto.sdk.messaging.MessagePart;
import com.calroto.sdk.query.Queryable;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Use Picasso as a wrapper to load bytes from the Layer SDK into a Bitmap.
 */
public class LayerPartRequestHandler extends RequestHandler {
    private final LayerClient client;


    public LayerPartRequestHandler(LayerClient client) {
        this.client = client;
    }


    /**
     * Accept layer URIs whose path has four segments with "parts" as the third one.
     */
    @Override
    public boolean canHandleRequest(Request data) {
        Uri uri = data.uri;

        // Check uri
        if (!"layer".equals(uri.getScheme())) return false;
        List<String> paths = uri.getPathSegments();
        if (paths.size() != 4) return false;
        if (!paths.get(2).equals("parts")) return false;

        return true;
    }


    /**
     * @return a {@link com.squareup.picasso.Picasso.LoadedFrom#DISK DISK} result when the part's
     * content is already available, a {@link com.squareup.picasso.Picasso.LoadedFrom#NETWORK NETWORK}
     * result once it has been downloaded, or null
     * @throws IOException
     */
    @Override
    public Result load(Request data, int networkPolicy) throws IOException {
        // Returns null for any URI that does not resolve to a MessagePart.
        Queryable q = client.get(data.uri);
        if (!(q instanceof MessagePart)) return null;

        MessagePart part = (MessagePart) q;

        if (part.isContentReady()) {
            // Content already held locally is reported as DISK; downloaded content is reported as
            // NETWORK.
            return new Result(part.getDataStream(), Picasso.LoadedFrom.DISK);
        }
        else {
            // Blocks the loading thread for up to three minutes; null if the download does not
            // complete by then.
            if (!MessageFormatter.downloadAndWait(client, part, 3, TimeUnit.MINUTES))
                return null;

            return new Result(part.getDataStream(), Picasso.LoadedFrom.NETWORK);
        }
    }

}
