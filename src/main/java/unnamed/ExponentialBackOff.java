/*
 * Produces randomized wait lengths that grow with each call, for retries, until a total time limit
 * runs out. The constructor copies a Builder's settings, validates them and calls reset to record
 * the start time. Each getLength call returns a value jittered around the current interval and
 * then grows that interval, capped at maxInterval. Once more than maxElapsedTime has passed since
 * the last reset, getLength returns -1 instead.
 */
package unnamed;

import java.io.IOException;

public class ExponentialBackOff implements LengthSource
{

    public ExponentialBackOff()
    {
        this(new Builder());
    }

    protected ExponentialBackOff(Builder builder)
    {
        initialInterval = builder.initialInterval;
        randomizationFactor = builder.randomizationFactor;
        multiplier = builder.multiplier;
        maxInterval = builder.maxInterval;
        maxElapsedTime = builder.maxElapsedTime;
        clock = builder.clock;
        // The checks cover the initial interval, the randomization factor, the multiplier, the
        // maximum and the time limit. The initial interval must be positive, the factor within [0,
        // 1) and the multiplier at least 1. The maximum must be no smaller than the initial
        // interval, and the time limit must be positive.
        Preconditions2.checkArgument(initialInterval > 0);
        Preconditions2.checkArgument(0.0D <= randomizationFactor && randomizationFactor < 1.0D);
        Preconditions2.checkArgument(multiplier >= 1.0D);
        Preconditions2.checkArgument(maxInterval >= initialInterval);
        Preconditions2.checkArgument(maxElapsedTime > 0);
        reset();
    }

    public final void reset()
    {
        currentInterval = initialInterval;
        startTime = clock.now();
    }

    @Override
    public long getLength()
        throws IOException
    {
        if (getElapsedTimeMillis() > (long)maxElapsedTime)
        {
            return -1L;
        } else
        {
            int i = getRandomValueFromInterval(randomizationFactor, Math.random(), currentInterval);
            incrementCurrentInterval();
            return i;
        }
    }

    public static int getRandomValueFromInterval(double randomizationFactor, double random, int currentInterval)
    {
        double delta = randomizationFactor * currentInterval;
        double minInterval = currentInterval - delta;
        // The result spans currentInterval ± delta inclusive. With factor 0.5 and interval 500,
        // delta is 250, so 250 + 501 × random truncates to a value from 250 to 750.
        return (int) ((minInterval + (currentInterval + delta - minInterval + 1.0D) * random));
    }

    public final long getElapsedTimeMillis()
    {
        // The clock difference is divided by 1,000,000 before it is compared with maxElapsedTime
        // in getLength.
        return (clock.now() - startTime) / 1000000L;
    }

    private void incrementCurrentInterval()
    {
        // Testing against maxInterval / multiplier keeps the product from overshooting. With the
        // defaults, 500 grows to 750, 1125 and so on, and any interval of 40000 or more becomes
        // 60000.
        if ((double)currentInterval >= (double)maxInterval / multiplier)
        {
            currentInterval = maxInterval;
        } else
        {
            currentInterval = (int)((double)currentInterval * multiplier);
        }
    }

    private final int initialInterval;
    private final double randomizationFactor;
    private final double multiplier;
    private final int maxInterval;
    private final int maxElapsedTime;
    private final TimeSource clock;
    private int currentInterval;
    long startTime;

    public static class Builder
    {

        public ExponentialBackOff build()
        {
            return new ExponentialBackOff(this);
        }

        public Builder setMaxElapsedTimeMillis(int maxElapsedTime)
        {
            this.maxElapsedTime = maxElapsedTime;
            return this;
        }

        int initialInterval;
        double randomizationFactor;
        double multiplier;
        int maxInterval;
        int maxElapsedTime;
        TimeSource clock;

        public Builder()
        {
            initialInterval = 500;
            randomizationFactor = 0.5D;
            multiplier = 1.5D;
            maxInterval = 60000;
            maxElapsedTime = 0xdbba0;
            clock = TimeSource.DEFAULT;
        }
    }
}
