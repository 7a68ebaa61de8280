package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

/**
 * Fetches image data for Glide over OkHttp. openStream builds a request from the GlideUrl's
 * address and headers, runs it synchronously and returns the body wrapped so its length is checked
 * against the reported content length. The body and stream stay in fields so cleanup can close
 * them after Glide has read the data. The call is kept in a volatile field so cancel reads the
 * latest one.
 */
public class HttpStreamFetcher implements DataFetcher {
    private final Call.Factory callFactory;
    private final GlideUrl glideUrl;
    private InputStream stream;
    private ResponseBody response;
    private volatile Call call;

    public HttpStreamFetcher(Call.Factory client, GlideUrl url) {
        callFactory = client;
        this.glideUrl = url;
    }

    @Override
    public Object loadData(Priority request) throws Exception {
        return this.openStream(request);
    }

    public InputStream openStream(Priority priority)
            throws Exception {
        Request.Builder requestBuilder = (new Request.Builder()).url(this.glideUrl.toStringUrl());

        for (Map.Entry<String, String> entry : this.glideUrl.getHeaders().entrySet()) {
            requestBuilder.addHeader(entry.getKey(), entry.getValue());
        }

        Request request = requestBuilder.build();
        this.call = this.callFactory.newCall(request);
        Response response1 = this.call.execute();
        // The body is stored before the status check, so cleanup can still close it when the
        // failure below is thrown.
        this.response = response1.body();
        if (!response1.isSuccessful()) {
            throw new IOException("Request failed with code: " + response1.code());
        } else {
            long contentLength = this.response.contentLength();
            this.stream = ContentLengthInputStream.obtain(this.response.byteStream(), contentLength);
            return this.stream;
        }
    }

    @Override
    public void cleanup() {
        // The stream is closed before the body, and a failure closing the stream is ignored so the
        // body still gets closed.
        try {
            if (this.stream != null) {
                this.stream.close();
            }
        } catch (IOException ignored) {
        }

        if (this.response != null) {
            this.response.close();
        }

    }

    @Override
    public String getId() {
        return this.glideUrl.getCacheKey();
    }

    @Override
    public void cancel() {
        // Copied to a local so the null check and the cancel act on the same call.
        Call local = this.call;
        if (local != null) {
            local.cancel();
        }

    }
}
