/*
 * Wraps another stream and caps reads, skips and available() by a byte counter. The counter holds
 * Integer.MIN_VALUE as a sentinel meaning no cap; mark() loads it with the read limit, each read
 * or skip subtracts what it consumed, and reset() restores the sentinel.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// After mark(), reads and skips are limited to the mark's read limit until reset().
public class LimitedInputStream extends FilterInputStream {
    private int remaining = Integer.MIN_VALUE;

    public LimitedInputStream(InputStream input) {
        super(input);
    }

    @Override
    public void mark(int readLimit) {
        super.mark(readLimit);
        this.remaining = readLimit;
    }

    @Override
    public int read() throws IOException {
        if(this.clampToRemaining(1L) == -1L) {
            return -1;
        } else {
            int val = super.read();
            this.consume(1L);
            return val;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        int clamped = (int)this.clampToRemaining((long)byteCount);
        if(clamped == -1) {
            return -1;
        } else {
            int read = super.read(buffer, byteOffset, clamped);
            this.consume((long)read);
            return read;
        }
    }

    @Override
    public void reset() throws IOException {
        super.reset();
        this.remaining = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long clamped = this.clampToRemaining(byteCount);
        if(clamped == -1L) {
            return -1L;
        } else {
            long skipped = super.skip(clamped);
            this.consume(skipped);
            return skipped;
        }
    }

    @Override
    public int available() throws IOException {
        return this.remaining == Integer.MIN_VALUE?super.available():Math.min(this.remaining, super.available());
    }

    private long clampToRemaining(long byteCount) {
        // Returns -1 when the cap is used up, the cap itself when the request exceeds it, and the
        // request otherwise; for example, with 5 remaining, a request for 8 gives 5, after which
        // remaining is 0 and the next call gives -1.
        return this.remaining == 0?-1L:(this.remaining != Integer.MIN_VALUE && byteCount > (long)this.remaining?(long)this.remaining:byteCount);
    }

    private void consume(long numBytes) {
        // A -1 returned by the underlying stream at end of input is not subtracted, so end of
        // input does not add a byte back to the counter.
        if(this.remaining != Integer.MIN_VALUE && numBytes != -1L) {
            this.remaining = (int)((long)this.remaining - numBytes);
        }

    }
}
