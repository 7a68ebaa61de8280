// Stands in for the messaging SDK: a background task with a back-off and a callback.
package unnamed;

public abstract class BaseTask {
    public interface Callback2 {
    }

    protected BaseTask(Object backOff, Callback2 callback, Object params) {
    }

    protected abstract Object performTask(Object params) throws Exception;
}
