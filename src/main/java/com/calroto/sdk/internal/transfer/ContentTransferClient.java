/*
 * Moves content to and from HTTP URLs over one per-instance OkHttp client, with support for
 * resuming partial transfers. download fetches a body, optionally from a byte offset, and hands it
 * to a caller's BodyConsumer; queryResumeOffset asks the server how much of an upload it already
 * holds; upload PUTs a file from a given offset through FileRequestBody with progress reporting.
 * Each request comes from newRequestBuilder and each response passes through checkResponse, which
 * turns unexpected status codes into a LayerException. cancel sets a flag that download and upload
 * check before starting, and aborts in-flight calls through their shared tag.
 */
package com.calroto.sdk.internal.transfer;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.io.progress.ProgressSink;
import com.calroto.sdk.internal.logging.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import okio.BufferedSink;
import unnamed.StreamCopier;

public class ContentTransferClient {
    private static final Log2.LogTag TAG = Log2.tag(ContentTransferClient.class);
    private final OkHttpClient httpClient;
    private final String userAgent;
    private final Object lock = new Object();
    /**
     * Volatile so a cancel() on another thread is seen by the transfer methods; it is never reset,
     * so after cancel() download and upload return immediately without sending anything.
     */
    private volatile boolean cancelled;


    public ContentTransferClient(String userAgent) {
        this.userAgent = userAgent;
        this.cancelled = false;
        this.httpClient = new OkHttpClient();
        this.httpClient.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        this.httpClient.setReadTimeout(30000L, TimeUnit.MILLISECONDS);
        this.httpClient.setWriteTimeout(20000L, TimeUnit.MILLISECONDS);
        this.httpClient.setCookieHandler((CookieHandler) null);
        this.httpClient.setProtocols(Arrays.asList(new Protocol[]{Protocol.HTTP_1_1}));
        // With retries off, a failed connection reaches the caller as an IOException rather than
        // being retried inside OkHttp.
        this.httpClient.setRetryOnConnectionFailure(false);
        this.httpClient.getDispatcher().setMaxRequests(20);
        this.httpClient.getDispatcher().setMaxRequestsPerHost(20);
    }


    protected String userAgent() {
        return this.userAgent;
    }

    protected Request.Builder newRequestBuilder(String url) throws IOException {
        // Tagging every request lets cancel() stop them all with one cancel(tag) call.
        Request.Builder requestBuilder = (new Request.Builder()).header("User-Agent", this.userAgent()).tag(TAG);
        return requestBuilder.url(url);
    }

    /**
     * Scans expectedCodes linearly and returns on the first match; an empty array makes every
     * response throw. It does not close the response, which callers do in their own finally
     * blocks.
     */
    protected void checkResponse(Response response, int[] expectedCodes) throws IOException {
        int actualCode = response.code();
        int[] codes = expectedCodes;
        int count = expectedCodes.length;
        int index = 0;

        while (index < count) {
            int code = codes[index];
            if (code != actualCode) {
                ++index;
                continue;
            }

            return;
        }

        String message = response.message();
        // 401 and 403 both map to UNAUTHORIZED, 404 to CONTENT_NOT_FOUND, and any other unexpected
        // code to UNKNOWN.
        switch (actualCode) {
            case 401:
            case 403:
                throw new LayerException(LayerException.Type.UNAUTHORIZED, "Server responded: " + message);
            case 404:
                throw new LayerException(LayerException.Type.CONTENT_NOT_FOUND, "Server responded: " + message);
            default:
                throw new LayerException(LayerException.Type.UNKNOWN, "Server responded: " + message);
        }
    }

    public void download(String url, long contentLength, long initialOffset, final BodyConsumer bodyConsumer) throws Exception {
        if (!this.cancelled) {
            Request.Builder requestBuilder = this.newRequestBuilder(url);
            // The range end is inclusive, so offset 100 with contentLength 1000 sends
            // "bytes=100-999"; at offset 0 a plain GET is sent and a 200 is expected.
            if (initialOffset > 0L) {
                requestBuilder.header("Range", "bytes=" + initialOffset + "-" + (contentLength - 1L));
            }

            Request request = requestBuilder.get().build();
            Call call = this.httpClient.newCall(request);

            try {
                Response response = call.execute();

                try {
                    this.checkResponse(response, new int[]{200, 206});
                    // The consumer must read everything it needs inside consume(), since the body
                    // is closed right after it returns or throws.
                    bodyConsumer.consume(response.body());
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }

                }
            } finally {
                // Runs whether execute succeeded or threw, so the call is always released.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }

        }
    }

    public long queryResumeOffset(String url, long contentLength) throws Exception {
        Request request = this.newRequestBuilder(url).header("Content-Length", "0").header("Content-Range", "bytes */" + contentLength).put((RequestBody) null).build();
        Call call = this.httpClient.newCall(request);

        try {
            Response response = call.execute();

            try {
                this.checkResponse(response, new int[]{200, 206, 308});
                // Only a 308 reports a partial upload; any other accepted code means everything is stored.
                if (response.code() != 308) {
                    return contentLength;
                }

                String range = response.header("Range");
                if (range != null) {
                    // A header such as "bytes=0-499" splits to "499", the last stored byte, so the
                    // upload resumes at offset 500.
                    long bytesUploaded = Long.parseLong(range.split("-")[1]);
                    return bytesUploaded + 1L;
                }

                // A 308 without a Range header means nothing is stored yet, so the upload starts
                // again from 0.
                return 0L;
            } finally {
                if (response != null && response.body() != null) {
                    response.body().close();
                }

            }
        } finally {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }

        }
    }

    public void upload(String url, File targetFile, String contentType, long startingOffset, ProgressSink.ProgressListener progressListener) throws IOException {
        if (!this.cancelled) {
            Request.Builder requestBuilder = this.newRequestBuilder(url);
            if (startingOffset > 0L) {
                // For a 1000-byte file resumed at 400 this sends "bytes 400-999/1000", matching
                // the 600 bytes FileRequestBody reports.
                requestBuilder.header("Content-Range", "bytes " + startingOffset + "-" + (targetFile.length() - 1L) + "/" + targetFile.length());
            }

            Request request = requestBuilder.put(new ContentTransferClient.FileRequestBody(targetFile, contentType, startingOffset, progressListener)).build();
            Call call = this.httpClient.newCall(request);

            try {
                Response response = call.execute();

                try {
                    this.checkResponse(response, new int[]{200, 201});
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }

                }
            } finally {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }

            }

        }
    }

    /**
     * The lock keeps concurrent cancel() calls from interleaving; cancel(TAG) stops only calls
     * made through this instance's client.
     */
    public void cancel() {
        synchronized (this.lock) {
            this.cancelled = true;
            this.httpClient.cancel(TAG);

        }
    }

    private static class FileRequestBody extends RequestBody {
        private final File file;
        private final MediaType contentType;
        private final ProgressSink.ProgressListener mProgressListener;
        private final long offset;

        public FileRequestBody(File file, String contentType, long offset, ProgressSink.ProgressListener progressListener) {
            this.file = file;
            this.contentType = MediaType.parse(contentType);
            this.offset = offset;
            this.mProgressListener = progressListener;
        }

        @Override
        public long contentLength() throws IOException {
            // Only the bytes after the offset are sent, e.g. 1000 - 400 = 600.
            return file.length() - offset;
        }

        @Override
        public MediaType contentType() {
            return this.contentType;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            OutputStream out = sink.outputStream();
            InputStream in = null;

            try {
                in = new FileInputStream(this.file);
                if (this.offset > 0L) {
                    long skipped = 0L;

                    // skip() may skip fewer bytes than asked, so this keeps skipping until the
                    // full offset has been passed.
                    do {
                        skipped += in.skip(offset - skipped);
                    } while (skipped < offset);
                }

                // Copies in 32 KiB chunks through a ProgressSink that receives the full file
                // length and the starting offset along with the listener.
                StreamCopier.copy(in, new ProgressSink(out, file.length(), offset, this.mProgressListener), new byte[32768]);
                // Pushes any bytes still buffered in the stream to the sink before writeTo
                // returns.
                out.flush();
            } finally {
                if (in != null) {
                    in.close();
                }

            }

        }
    }

    /**
     * Supplied by download callers to read the response body while it is still open.
     */
    public interface BodyConsumer {
        void consume(ResponseBody body) throws IOException;
    }
}
