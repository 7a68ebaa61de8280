/*
 * Runnable base class that runs doRun with the thread temporarily renamed to a name formatted from
 * the constructor arguments; the finally block restores the previous name even when doRun throws.
 */
package unnamed;

public abstract class NamedRunnable2
  implements Runnable
{
  protected final String threadName;

  public NamedRunnable2(String paramString, Object... paramArrayOfObject)
  {
    this.threadName = String.format(paramString, paramArrayOfObject);
  }

  protected abstract void doRun();

  public final void run()
  {
    String str = Thread.currentThread().getName();
    Thread.currentThread().setName(this.threadName);
    try
    {
      doRun();
      return;
    }
    finally
    {
      Thread.currentThread().setName(str);
    }
  }
}
