package falling;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.telvinia.cr.events.mts.views.GrandMtsUnlimitGameView;

import game.ChoiceType;

/**
 * Watches one falling item's animation: an item the board cancels (answered, or the board reset) is
 * marked in the shared flag; one that falls to the end unanswered is missed, which the board judges
 * as no answer (a fail).
 */
public class FallListener extends AnimatorListenerAdapter {

    private final GrandMtsUnlimitGameView board;
    private final boolean[] cancelled;

    public FallListener(GrandMtsUnlimitGameView board, boolean[] cancelled) {
        this.board = board;
        this.cancelled = cancelled;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled[0] = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled[0]) {
            cancelled[0] = true;
            board.handleAnswer(ChoiceType.None);
        }
    }
}
