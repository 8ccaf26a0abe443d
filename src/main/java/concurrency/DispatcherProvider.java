/*
 * Wraps an executor as a task-context element, so a context can carry where its work runs.
 */
package concurrency;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

import taskcontext.TaskContext;

/** Where background work runs. */
public final class DispatcherProvider {
    /** Runs work on the shared background threads. */
    public static final class Dispatcher implements TaskContext.Element, Executor {
        private final Executor executor;

        public Dispatcher(Executor executor) {
            this.executor = executor;
        }

        @Override
        public void execute(Runnable command) {
            executor.execute(command);
        }
    }

    /**
     * Used when a context holds no dispatcher; it runs work on the JVM-wide common ForkJoinPool.
     */
    public static final Dispatcher defaultDispatcher = new Dispatcher(ForkJoinPool.commonPool());

    private DispatcherProvider() {
    }
}
