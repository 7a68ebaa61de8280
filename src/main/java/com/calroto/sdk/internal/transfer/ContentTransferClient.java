package com.calroto.sdk.internal.transfer;

import com.calroto.sdk.exceptions.LayerException;
import com.calroto.sdk.internal.io.progress.ProgressSink;
import com.calroto.sdk.internal.logging.Log2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import unnamed.ApiResponse;
import unnamed.BaseValueSource;
import unnamed.Call;
import unnamed.Call3;
import unnamed.CacheRequest;
import unnamed.ContentBody;
import unnamed.ConversationHost;
import unnamed.HttpClient;
import unnamed.MutationEncoder;
import unnamed.Protocol;
import unnamed.StreamCopier;
import unnamed.TaskOwner;

public class ContentTransferClient {
    private static final Log2.LogTag TAG = Log2.tag(ContentTransferClient.class);
    private final HttpClient httpClient;
    private final String userAgent;
    private final Object lock = new Object();
    private volatile boolean cancelled;


    public ContentTransferClient(String userAgent) {
        this.userAgent = userAgent;
        this.cancelled = false;
        this.httpClient = new HttpClient();
        this.httpClient.setConnectTimeout(30000L, TimeUnit.MILLISECONDS);
        this.httpClient.setReadTimeout(30000L, TimeUnit.MILLISECONDS);
        this.httpClient.setWriteTimeout(20000L, TimeUnit.MILLISECONDS);
        this.httpClient.setCookieJar((ConversationHost) null);
        this.httpClient.setProtocols(Arrays.asList(new Protocol[]{Protocol.HTTP_1_1}));
        // A failed connection is not retried automatically; the error reaches the caller.
        this.httpClient.setRetryOnConnectionFailure(false);
        this.httpClient.dispatcher().setMaxRequests(20);
        this.httpClient.dispatcher().setMaxRequestsPerHost(20);
    }


    protected String userAgent() {
        return this.userAgent;
    }

    protected Call3.Builder newRequestBuilder(String url) throws IOException {
        // Tagging every request lets cancel() stop them all with one cancelTag call.
        Call3.Builder requestBuilder = (new Call3.Builder()).header("User-Agent", this.userAgent()).tag(TAG);
        return requestBuilder.url(url);
    }

    /**
     * Returns quietly when the code is in expectedCodes. Otherwise it throws: 401 and 403 map to
     * UNAUTHORIZED, 404 to CONTENT_NOT_FOUND, and anything else to UNKNOWN.
     */
    protected void checkResponse(ApiResponse response, int[] expectedCodes) throws IOException {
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
        // A cancelled client skips the request without throwing.
        if (!this.cancelled) {
            Call3.Builder requestBuilder = this.newRequestBuilder(url);
            if (initialOffset > 0L) {
                // The Range end is an inclusive index. Offset 100 and length 1000 give
                // "bytes=100-999". The server may answer 206 for the range or 200 for the whole
                // body, and both are accepted.
                requestBuilder.header("Range", "bytes=" + initialOffset + "-" + (contentLength - 1L));
            }

            Call3 request = requestBuilder.get().build();
            Call call = this.httpClient.newCall(request);

            try {
                ApiResponse response = call.execute();

                try {
                    this.checkResponse(response, new int[]{200, 206});
                    // The body is closed in the finally block, so the consumer must finish reading
                    // before consume() returns.
                    bodyConsumer.consume(response.body());
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }

                }
            } finally {
                if (call != null && !call.isClosed()) {
                    call.close();
                }

            }

        }
    }

    public long queryResumeOffset(String url, long contentLength) throws Exception {
        Call3 request = this.newRequestBuilder(url).header("Content-Length", "0").header("Content-Range", "bytes */" + contentLength).put((ContentBody) null).build();
        Call call = this.httpClient.newCall(request);

        try {
            ApiResponse response = call.execute();

            try {
                this.checkResponse(response, new int[]{200, 206, 308});
                // Only a 308 reports a partial upload; any other accepted code means everything is stored.
                if (response.code() != 308) {
                    return contentLength;
                }

                String range = response.header("Range");
                if (range != null) {
                    // The Range header ends with the last stored byte index, inclusive, so the
                    // resume offset is one past it: "bytes=0-999" gives 1000.
                    long bytesUploaded = Long.parseLong(range.split("-")[1]);
                    return bytesUploaded + 1L;
                }

                // A 308 with no Range header means nothing has been stored yet.
                return 0L;
            } finally {
                if (response != null && response.body() != null) {
                    response.body().close();
                }

            }
        } finally {
            if (call != null && !call.isClosed()) {
                call.close();
            }

        }
    }

    public void upload(String url, File targetFile, String contentType, long startingOffset, ProgressSink.ProgressListener progressListener) throws IOException {
        if (!this.cancelled) {
            Call3.Builder requestBuilder = this.newRequestBuilder(url);
            if (startingOffset > 0L) {
                // Offset 100 on a 1000-byte file gives "bytes 100-999/1000", which matches the 900
                // bytes reported by contentLength().
                requestBuilder.header("Content-Range", "bytes " + startingOffset + "-" + (targetFile.length() - 1L) + "/" + targetFile.length());
            }

            Call3 request = requestBuilder.put(new ContentTransferClient.FileRequestBody(targetFile, contentType, startingOffset, progressListener)).build();
            Call call = this.httpClient.newCall(request);

            try {
                ApiResponse response = call.execute();

                try {
                    this.checkResponse(response, new int[]{200, 201});
                } finally {
                    if (response != null && response.body() != null) {
                        response.body().close();
                    }

                }
            } finally {
                if (call != null && !call.isClosed()) {
                    call.close();
                }

            }

        }
    }

    public void cancel() {
        // cancelled is never reset, so after this call download() and upload() return without
        // sending anything. Requests already running are cancelled through the shared tag.
        synchronized (this.lock) {
            this.cancelled = true;
            this.httpClient.cancelTag(TAG);
            TaskOwner activeTask = this.httpClient.activeTask();
            if (activeTask != null) {
                activeTask.cancel();
            }

        }
    }

    private static class FileRequestBody extends ContentBody {
        private final File file;
        private final MutationEncoder contentType;
        private final ProgressSink.ProgressListener mProgressListener;
        private final long offset;

        public FileRequestBody(File file, String contentType, long offset, ProgressSink.ProgressListener progressListener) {
            this.file = file;
            this.contentType = MutationEncoder.parse(contentType);
            this.offset = offset;
            this.mProgressListener = progressListener;
        }

        @Override
        public long contentLength() throws IOException {
            // Only the bytes after the offset are sent.
            return file.length() - offset;
        }

        @Override
        public MutationEncoder contentType() {
            return this.contentType;
        }

        @Override
        public void writeTo(CacheRequest sink) throws IOException {
            OutputStream out = sink.body();
            InputStream in = null;

            try {
                in = new FileInputStream(this.file);
                if (this.offset > 0L) {
                    long skipped = 0L;

                    do {
                        // skip() may skip fewer bytes than requested, so it repeats until the
                        // whole offset is passed.
                        skipped += in.skip(offset - skipped);
                    } while (skipped < offset);
                }

                // The sink gets the full file length and the starting offset, so progress is
                // measured against the whole file, not just the bytes sent.
                StreamCopier.copy(in, new ProgressSink(out, file.length(), offset, this.mProgressListener), new byte[32768]);
                out.flush();
            } finally {
                if (in != null) {
                    in.close();
                }

            }

        }
    }

    public interface BodyConsumer {
        void consume(BaseValueSource body) throws IOException;
    }
}
