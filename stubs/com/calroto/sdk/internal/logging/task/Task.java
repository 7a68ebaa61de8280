// Stands in for the messaging SDK: a queued API task (checks, work, outcome).
package com.calroto.sdk.internal.logging.task;

public interface Task {
    void checkPreconditions();

    Object execute();

    void onSuccess(Object result);

    void onFailure(Object result, Throwable error);
}
