package tasks;

import android.os.Handler;

import java.util.concurrent.Callable;

import concurrency.ScopeFactory;

/** Runs a request in a scope; its result (or error) comes back through the handler as a task. */
public final class TaskLauncher {
    public final ScopeFactory.Scope scope;
    public final Callable<?> request;

    public TaskLauncher(ScopeFactory.Scope scope, Callable<?> request) {
        this.scope = scope;
        this.request = request;
    }

    public Task<Object> invoke(Handler handler) {
        Task<Object> task = new Task<>();
        scope.launch(() -> {
            try {
                Object result = request.call();
                handler.post(() -> task.setResult(result));
            } catch (Exception e) {
                handler.post(() -> task.setError(e));
            }
        });
        return task;
    }
}
