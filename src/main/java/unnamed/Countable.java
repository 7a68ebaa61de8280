/*
 * Declares one method that returns an int count from implementers.
 */
package unnamed;

public interface Countable
{
  public abstract int count();
}
