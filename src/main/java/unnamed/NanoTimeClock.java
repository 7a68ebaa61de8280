/*
 * Supplies TimeSource readings from System.nanoTime, which suits elapsed-time measurement, not
 * wall-clock time.
 */
package unnamed;

final class NanoTimeClock implements TimeSource
{

    @Override
    public long now() 
    {
        return System.nanoTime();
    }
}
