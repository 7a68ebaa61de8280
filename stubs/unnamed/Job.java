// Stands in for the messaging SDK: a unit of work that gathers Tasks, runs them on its executor and
// hears of each one finishing (onTaskFinished with the task's state).
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class Job {
    private final TaskExecutor executor;
    private final List<Task> tasks = new ArrayList<>();
    private volatile int state;

    protected Job(TaskExecutor executor) {
        this.executor = executor;
    }

    public abstract boolean run();

    protected void onTaskFinished(Task task, int totalTasks, int taskState) {
    }

    protected synchronized void addTasks(Task task) {
        tasks.add(task);
    }

    protected synchronized List<Task> getTasks() {
        return new ArrayList<>(tasks);
    }

    /**
     * Runs the task on the executor and reports its final state.
     */
    protected void addTask(final Task task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                onTaskFinished(task, getTasks().size(), task.getType());
            }
        });
    }

    protected void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
