/*
 * Stops one executor during process shutdown, first letting queued and running tasks finish within
 * a timeout and then forcing termination.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

final class ExecutorShutdownHook extends ThreadTask {
    final String name;
    final ExecutorService service;
    final long timeoutDuration;
    final TimeUnit timeUnit;

    ExecutorShutdownHook(String name, ExecutorService service, long timeoutDuration, TimeUnit timeUnit) {
        this.name = name;
        this.service = service;
        this.timeoutDuration = timeoutDuration;
        this.timeUnit = timeUnit;
    }

    @Override
    public void onRun() {
        try {
            LogSettings.log();
            // shutdown refuses new tasks but lets running ones continue; awaitTermination then
            // blocks for at most the timeout, for example two seconds.
            this.service.shutdown();
            if (!this.service.awaitTermination(this.timeoutDuration, this.timeUnit)) {
                LogSettings.log();
                // Reached when the timeout expires before all tasks finish; shutdownNow interrupts
                // the running tasks and drops the queued ones.
                this.service.shutdownNow();
            }
        } catch (InterruptedException e) {
            LogSettings.log();
            // An interrupted wait still ends with a forced stop, so the executor is never left
            // running.
            this.service.shutdownNow();
        }
    }
}
