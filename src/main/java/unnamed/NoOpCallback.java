/*
 * Provides a DrawableHandler whose handle always returns false, as a single shared static
 * instance. NoOpFactory returns that same instance. The unchecked casts to any R hold because
 * handle never uses R.
 */
package unnamed;

public class NoOpCallback<R> implements DrawableHandler<R>
{
    private static final NoOpCallback<?> NO_OP;
    private static final FrameSource<?> NO_OP_FACTORY;
    
    public static <R> FrameSource<R> getFactory() {
        return (FrameSource<R>)NoOpCallback.NO_OP_FACTORY;
    }
    
    public static <R> DrawableHandler<R> getNoOp() {
        return (DrawableHandler<R>)NoOpCallback.NO_OP;
    }
    
    @Override
    public boolean handle(final Object o, final DrawableTarget drawableTarget) {
        return false;
    }
    
    static {
        NO_OP = new NoOpCallback<Object>();
        NO_OP_FACTORY = new NoOpFactory<Object>();
    }
    
    public static class NoOpFactory<R> implements FrameSource<R>
    {
        @Override
        public DrawableHandler<R> create(final boolean loadStarted, final boolean loadFinished) {
            // Both flags are ignored; every call gets the shared instance.
            return (DrawableHandler<R>)NoOpCallback.NO_OP;
        }
    }
}
