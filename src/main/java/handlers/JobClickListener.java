package handlers;

import android.view.View;

import com.telvinia.cr.jobs.rostics.GrandRosticsJobs;

import model.Job;

/** A click on a card of a list, told apart by the int: 2, a Rostic's workplace card (press animation, then its job is picked). */
public final class JobClickListener implements View.OnClickListener {
    private final Job job;
    private final int action;

    public JobClickListener(Job job, int action) {
        this.job = job;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                GrandRosticsJobs.onJobCardTap(job, view);
                break;
            default:
                break;
        }
    }
}
