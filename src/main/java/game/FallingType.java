package game;

import com.telvinia.launcher.R;

/**
 * What falls on the MTS blogger game's board: a like wants the plus button, a dislike the minus
 * button. Each shows its own picture.
 */
public enum FallingType {
    Like(ChoiceType.Plus, R.drawable.mts_unlimit_falling_like),
    Dislike(ChoiceType.Minus, R.drawable.mts_unlimit_falling_dislike);

    private final ChoiceType choice;
    private final int imageRes;

    FallingType(ChoiceType choice, int imageRes) {
        this.choice = choice;
        this.imageRes = imageRes;
    }

    /** The answer that scores for this item. */
    public ChoiceType getChoice() {
        return choice;
    }

    public int getImageRes() {
        return imageRes;
    }
}
