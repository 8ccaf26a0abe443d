package actions;

import android.view.MotionEvent;

import com.telvinia.cr.jobs.rostics.GrandRosticsJobs;

import model.Job;
import ui.ViewUtils;

/**
 * What a pressed button does once its press animation has played, told apart by the int: 2, a
 * Rostic's workplace card picks its job.
 */
public final class JobAction implements ViewUtils.ClickAction {
    private final Job job;
    private final int action;

    public JobAction(Job job, int action) {
        this.job = job;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        switch (action) {
            case 2:
                GrandRosticsJobs.onJobSelect(job, null);
                break;
            default:
                break;
        }
    }
}
