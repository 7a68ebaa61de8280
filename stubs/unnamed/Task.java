// Stands in for the messaging SDK: one background step with an input, a result and the errors it
// recorded. getType() is its state: 0 new, 1 ready to run, 2 running, 3 finished.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<In, Out> implements Runnable {
    private final In data;
    private volatile int state;
    private volatile Out result;
    private final List<TaggedException> errors = new ArrayList<>();

    protected Task(In data) {
        this.data = data;
    }

    protected abstract Out run(In data) throws Exception;

    /**
     * Marks the task ready to run and returns it, for Job.addTasks.
     */
    public Task<In, Out> execute() {
        state = 1;
        return this;
    }

    public int getType() {
        return state;
    }

    public Out getResult() {
        return result;
    }

    protected synchronized void addError(TaggedException error) {
        errors.add(error);
    }

    public synchronized List<TaggedException> getErrors() {
        return new ArrayList<>(errors);
    }

    @Override
    public void run() {
        state = 2;
        try {
            result = run(data);
        } catch (Exception e) {
            addError(new TaggedException(this, data, e.getMessage(), e));
        }
        state = 3;
    }
}
