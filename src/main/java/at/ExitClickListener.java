package at;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.jobs.mail.GrandMailJob;

import animation.AnimationHelper;
import rpc.RpcMessage;
import ui.ViewUtils;

/**
 * The exit button of a job card, told apart by the int: 2, the mail job: the card fades out and
 * goes; leaving a mini-game unfinished tells the engine grandMailJob_gameEnd (as giving up after
 * a mistake does), leaving the main screen tells it nothing.
 */
public final class ExitClickListener implements View.OnClickListener {
    private final int action;
    private final Object host;
    private final View card;

    public ExitClickListener(int action, Object host, View card) {
        this.action = action;
        this.host = host;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 2:
                GrandMailJob mailJob = (GrandMailJob) host;
                leave(view, card, mailJob.mainGame != null && mailJob.mainGame.view == card, "grandMailJob_gameEnd");
                break;
            default:
                break;
        }
    }

    /**
     * A job card's exit (the mail, mining and Tesla jobs'): the button goes quiet, the card fades out
     * and goes, and a game left unfinished, not the main screen, tells the engine gameEnd.
     */
    public static void leave(View button, View card, boolean mainScreen, String gameEnd) {
        button.setOnClickListener(null);
        AnimationHelper.animate(card, 1, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.remove(card);
            }
        });
        if (!mainScreen) {
            NvEventQueueActivity.sendRPC(new RpcMessage(gameEnd));
        }
    }
}
