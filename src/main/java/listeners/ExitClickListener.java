package listeners;

import android.view.View;

import com.telvinia.cr.jobs.mining.GrandMining;
import com.telvinia.cr.jobs.twix.GrandTwix;

/**
 * The exit button of a factory job's card, told apart by the int: 1, the Twix job, 2, the mining job:
 * the card fades out and goes; leaving a game unfinished tells the engine grandTwix_gameEnd /
 * grandMining_gameEnd, leaving the main screen tells it nothing.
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
            case 1:
                GrandTwix twix = (GrandTwix) host;
                view.setOnClickListener(null);
                twix.closeCard(card, twix.secondCardGame == null || twix.secondCardGame.view != card);
                break;
            case 2:
                GrandMining mining = (GrandMining) host;
                at.ExitClickListener.leave(view, card, mining.mainScreen != null && mining.mainScreen.view == card, "grandMining_gameEnd");
                break;
            default:
                break;
        }
    }
}
