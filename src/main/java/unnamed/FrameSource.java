/*
 * Supplies a DrawableHandler, chosen from the two boolean flags passed to create.
 */
package unnamed;

public interface FrameSource<R>
{
    DrawableHandler<R> create(boolean loadStarted, boolean loadFinished);
}
