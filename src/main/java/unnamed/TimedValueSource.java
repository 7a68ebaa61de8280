/*
 * Pairs a BufferedSource, returned as given, with a time read from ClockUtils on every getTime
 * call rather than cached.
 */
package unnamed;

import okio.BufferedSource;

/**
 * Source implementation that reports a value with associated time.
 */
public final class TimedValueSource extends BaseValueSource {  
  private final Listener clock;

  private final BufferedSource value;

  public TimedValueSource(Listener clock, BufferedSource value) {  
    this.clock = clock;
    this.value = value;
  }

  @Override
  public long getTime() {  
    return ClockUtils.getTime(clock);
  }

  @Override
  public BufferedSource getValue() {  
    return value;
  }
}
