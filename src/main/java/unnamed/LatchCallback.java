/*
 * Counts successes toward a fixed total and reports the LogSettings task as done once all of them
 * arrive, passing any failure straight through.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

class LatchCallback implements Callback2 {

    final LogSettings task;
    final int count;
    final CountDownLatch latch;

    LatchCallback(LogSettings task, int count) {
        this.task = task;
        this.count = count;
        latch = new CountDownLatch(this.count);
    }

    @Override
    public void onSuccess(Object result) {
        latch.countDown();
        // With count 3, the third success drops the latch to zero and reports.
        if (latch.getCount() == 0) {
            task.done.set(true);
            task.callback.onSuccess(task);
        }
    }

    @Override
    public void onFailure(Exception e) {
        task.callback.onFailure(e);
    }

}
