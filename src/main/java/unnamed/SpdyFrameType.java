/*
 * Names four header-frame kinds with a test for each; HTTP_20_HEADERS answers false to all four
 * tests.
 */
package unnamed;

public enum SpdyFrameType {
    SPDY_SYN_STREAM,
    SPDY_REPLY,
    SPDY_HEADERS,
    HTTP_20_HEADERS;

    public boolean isResponse() {
        return this == SPDY_REPLY || this == SPDY_HEADERS;
    }

    public boolean isSynStream() {
        return this == SPDY_SYN_STREAM;
    }

    public boolean isHeaders() {
        return this == SPDY_HEADERS;
    }

    public boolean isReply() {
        return this == SPDY_REPLY;

    }
}
