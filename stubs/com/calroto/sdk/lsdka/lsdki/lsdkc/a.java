// Stands in for the messaging SDK: an output stream that reports how much of a download is written.
package com.calroto.sdk.lsdka.lsdki.lsdkc;

import java.io.FilterOutputStream;
import java.io.OutputStream;

public class a extends FilterOutputStream {
    public interface a_2 {
        void a(long progress, long total, long offset);
    }

    public a(OutputStream out, long total, long offset, a_2 listener) {
        super(out);
    }
}
