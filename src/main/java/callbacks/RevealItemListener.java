package callbacks;

import com.telvinia.cr.donate.lottery.GrandLottery;
import com.telvinia.cr.donate.lottery.views.ScratchCardView;

/**
 * A lottery card's first scratch: the next item of the ticket goes under that card; the int says
 * which use (0: the lottery).
 */
public final class RevealItemListener implements Runnable {
    private final int index;
    private final GrandLottery lottery;
    private final ScratchCardView card;
    private final int kind;

    public RevealItemListener(int index, GrandLottery lottery, ScratchCardView card, int kind) {
        this.index = index;
        this.lottery = lottery;
        this.card = card;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                GrandLottery.revealCardItem(lottery, index, card);
                break;
            default:
                break;
        }
    }
}
