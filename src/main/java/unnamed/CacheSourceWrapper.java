/*
 * Copies a response body into a cache while it is being read. Each chunk read from the upstream
 * source is also copied into the cache sink. The sink is closed once the source reports end of
 * stream, and the shared closed flag keeps that close from happening twice. close() first tries to
 * drain what is left of the body, then closes the upstream source.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okio.Buffer;
import okio.BufferedSource;
import okio.Source;
import okio.Timeout;

import okhttp3.Cache;
import okhttp3.internal.Util;
import okio.BufferedSink;

class CacheSourceWrapper implements Source {
  boolean closed;
  final Cache cache;
  final BufferedSource source;
  final Timeout response;
  final BufferedSink cacheRequest;

  CacheSourceWrapper(Cache cache, BufferedSource source, Timeout response, BufferedSink cacheRequest) {
    this.cache = cache;
    this.source = source;
    this.response = response;
    this.cacheRequest = cacheRequest;
  }

  @Override
  public long read(Buffer sink, long byteCount) throws IOException {
    long bytesRead;
    try {
      bytesRead = this.source.read(sink, byteCount);
    } catch (IOException e) {
      if(!this.closed) {
        this.closed = true;
      }

      throw e;
    }

    if(bytesRead == -1L) {
      if(!this.closed) {
        this.closed = true;
        this.cacheRequest.close();
      }

      return -1L;
    } else {
      // The bytes just read sit at the tail of sink, so the copy starts at sink.size() -
      // bytesRead; a sink holding 150 bytes after a 50-byte read copies from offset 100.
      sink.copyTo(this.cacheRequest.buffer(), sink.size() - bytesRead, bytesRead);
      this.cacheRequest.emitCompleteSegments();
      return bytesRead;
    }
  }

  @Override
  public Timeout timeout() {
    return this.source.timeout();
  }

  @Override
  public void close() throws IOException {
    // The flag is set here only when Util.discard cannot drain the rest of the body within 100 ms.
    if(!this.closed && !Util.discard(this, 100, TimeUnit.MILLISECONDS)) {
      this.closed = true;
    }

    this.source.close();
  }
}
