// Stand-in for a task's completion source: sets the outcome that its task reports.
package com.google.android.gms.tasks;

public final class TaskCompletionSource<T> {
    private final Task<T> task = new Task<T>();

    public Task<T> getTask() {
        return task;
    }

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        task.complete(null, exception);
    }
}
