/*
 * Records one start and one end time from System.nanoTime and opens mDoneSignal when the run ends.
 * markStart must be called first and only once, then exactly one of markEnd or markCancelled; any
 * other order throws IllegalStateException.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * Simple timer
 */
public final class TimingGate {

    private final CountDownLatch mDoneSignal = new CountDownLatch(1);

    private long mStart = NOT_STARTED;

    private long mEnd = NOT_STARTED;

    private static final long NOT_STARTED = -1;

    TimingGate() {
    }

    void markStart() {
        if (mStart != NOT_STARTED)
            throw new IllegalStateException();

        mStart = System.nanoTime();
    }

    void markEnd() {

        if (mEnd != NOT_STARTED || mStart == NOT_STARTED)
            throw new IllegalStateException();

        mEnd = System.nanoTime();
        mDoneSignal.countDown();
    }

    void markCancelled() {
        if (mEnd != NOT_STARTED || mStart == NOT_STARTED)
            throw new IllegalStateException();

        // For example, a start of 1000 stores an end of 999, so end minus start is -1.
        mEnd = mStart - 1;   // make end before start so duration is always negative
        mDoneSignal.countDown();
    }

}
