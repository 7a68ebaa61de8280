// Stands in for the messaging SDK: the executor its background tasks run on.
package unnamed;

import java.util.concurrent.ExecutorService;

public interface TaskExecutor extends ExecutorService {
}
