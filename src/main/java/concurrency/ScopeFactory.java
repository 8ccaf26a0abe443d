/*
 * Runs work on the dispatcher found in a task context, falling back to the default one, and ties
 * cancellation to the context's job.
 */
package concurrency;

import jobs.JobFactory;
import taskcontext.TaskContext;

/** Scopes: background work with a context, all of it cancelled together. */
public final class ScopeFactory {
    /** Work started here runs on the context's dispatcher until the scope is cancelled. */
    public static final class Scope {
        public final TaskContext context;

        Scope(TaskContext context) {
            this.context = context;
        }

        public void launch(Runnable work) {
            if (isCancelled()) {
                return;
            }
            DispatcherProvider.Dispatcher dispatcher = context.get(DispatcherProvider.Dispatcher.class);
            (dispatcher != null ? dispatcher : DispatcherProvider.defaultDispatcher).execute(() -> {
                // Checked again when the task starts, so work queued before cancel is skipped if
                // cancel comes first; work already running is not interrupted.
                if (!isCancelled()) {
                    work.run();
                }
            });
        }

        /**
         * A context without a job is never cancelled, and cancel on such a scope does nothing.
         */
        public boolean isCancelled() {
            JobFactory.Job job = context.get(JobFactory.Job.class);
            return job != null && job.isCancelled();
        }

        public void cancel() {
            JobFactory.Job job = context.get(JobFactory.Job.class);
            if (job != null) {
                job.cancel();
            }
        }
    }

    private ScopeFactory() {
    }

    public static Scope create(TaskContext context) {
        return new Scope(context);
    }
}
