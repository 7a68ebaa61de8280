/*
 * Times GIF encoding with Glide's LogTime clock, logging elapsed milliseconds verbosely under the
 * GifEncoder tag.
 */
package unnamed;

import android.util.Log;

import com.bumptech.glide.util.LogTime;

/**
 * GifFrameEncoder's timer, on the image loader's clock.
 */
final class Stopwatch {
    private Stopwatch() {
    }

    static long start() {
        return LogTime.getLogTime();
    }

    static void logElapsed(long startTime) {
        // The startTime passed in must come from start, so both readings use the same clock.
        Log.v("GifEncoder", "Encoded gif in " + LogTime.getElapsedMillis(startTime) + " ms");
    }
}
