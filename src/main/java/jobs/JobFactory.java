package jobs;

import taskcontext.TaskContext;

/** Jobs: the handle that cancels the work of a scope. */
public final class JobFactory {
    /** A piece of work that can be cancelled. */
    public static final class Job implements TaskContext.Element {
        private volatile boolean cancelled;

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }
    }

    private JobFactory() {
    }

    public static Job newJob() {
        return new Job();
    }
}
