package tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** The result of background work, once it is there; listeners hear of it (on the executor given, if any). */
public final class Task<T> {
    /** Told the result of work that succeeded. */
    public interface ResultListener<T> {
        void onResult(T result);
    }

    /** Told when the work is over (error null when it succeeded). */
    public interface FinishListener {
        void onFinish(Throwable error);
    }

    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private T result;
    private Throwable error;

    public synchronized void setResult(T result) {
        this.result = result;
        finish();
    }

    public synchronized void setError(Throwable error) {
        this.error = error;
        finish();
    }

    public synchronized Task<T> addResultListener(ResultListener<T> listener, Executor executor, Object tag) {
        return whenDone(() -> {
            if (error == null) {
                listener.onResult(result);
            }
        }, executor);
    }

    public synchronized Task<T> addFinishListener(FinishListener listener, Executor executor) {
        return whenDone(() -> listener.onFinish(error), executor);
    }

    private Task<T> whenDone(Runnable call, Executor executor) {
        Runnable run = executor == null ? call : () -> executor.execute(call);
        if (done) {
            run.run();
        } else {
            waiting.add(run);
        }
        return this;
    }

    private void finish() {
        done = true;
        for (Runnable r : waiting) {
            r.run();
        }
        waiting.clear();
    }
}
