/*
 * Wraps an owner so that running this Runnable calls its runTask.
 */
package unnamed;

class TaskRunnable implements Runnable {
    final TaskOwner owner;

    TaskRunnable(TaskOwner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.runTask();
    }

}
