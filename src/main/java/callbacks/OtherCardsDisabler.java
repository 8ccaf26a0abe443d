package callbacks;

import com.telvinia.cr.donate.lottery.GrandLottery;
import com.telvinia.cr.donate.lottery.views.ScratchCardView;

import java.util.function.Consumer;

/**
 * While one lottery card is being scratched the others cannot be; the int says which use. 0: the
 * card being scratched is the one given.
 */
public final class OtherCardsDisabler implements Consumer<ScratchCardView> {
    private final ScratchCardView scratching;
    private final int kind;

    public OtherCardsDisabler(ScratchCardView scratching, int kind) {
        this.scratching = scratching;
        this.kind = kind;
    }

    @Override
    public void accept(ScratchCardView card) {
        switch (kind) {
            case 0:
                GrandLottery.disableOtherScratchCards(scratching, card);
                break;
            default:
                break;
        }
    }
}
