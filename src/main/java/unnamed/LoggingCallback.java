/*
 * OkHttp callback that closes the body of each delivered response without reading it. On failure
 * it logs the exception message and the exception through AppLogger under a tag string that
 * decodeString rebuilds at run time from the byte table. The Analytics handler is stored at
 * construction, and nothing else in the class touches it.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A {@link Callback} that logs request failures.
 */
class LoggingCallback implements Callback {
    private static int loopState = 0;
    private static int entryState = 1;
    // Encoded string data
    private static final byte[] encodedData = {3, 95, 82, 73, 1, 16, -3, -9, 20, -20, 7, 7, -17, -3, 17, -9, -11};
    private static int seed = 182;
    final Analytics handler;

    LoggingCallback(Analytics handler) {
        this.handler = handler;
    }

    /**
     * Closing the body releases the underlying connection, and the content itself is never read.
     */
    @Override
    public void onResponse(Call call, Response response) {
        //dispose of response
        response.body().close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The same key goes in as offset, size and first, so the start index, output length and
        // first byte all come from one table entry.
        byte key = (byte) (encodedData[4] - 1);
        AppLogger.logException(decodeString(key, key, key).intern(), e.getMessage(), e);
    }

    // Rebuilds a string from the encoded byte table
    private static String decodeString(int offset, short size, short first) {
        // Output length is size*4+14 and the first byte is first*3+116; each later byte is the
        // previous value minus the next table entry minus one, starting at index 4-offset*4. The
        // length must be at least 1, or the array creation or first store throws. new String(out,
        // 0) turns each byte into a char with a zero high byte, so no charset is involved.
        int length = size * 4 + 14;
        byte[] data = encodedData;
        int index = 4 - offset * 4;
        int value = first * 3 + 116;
        int pos = 0;
        byte[] out = new byte[length];
        int last = length - 1;
        int previous = 0;
        int delta = 0;
        if (data == null) {
            previous = index;
            delta = last;
            entryState = (loopState + 17) % 128;
            index++;
            value = previous - delta - 1;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            previous = value;
            delta = data[index];
            pos++;
            loopState = (entryState + 107) % 128;
            index++;
            value = previous - delta - 1;
        }
    }

}
