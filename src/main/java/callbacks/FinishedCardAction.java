package callbacks;

import com.telvinia.cr.donate.lottery.views.ScratchCardView;

import java.util.function.Consumer;

/** The ticket is played out (three prizes matched): every card's cover goes and none scratches any more. */
public final class FinishedCardAction implements Consumer<ScratchCardView> {
    @Override
    public void accept(ScratchCardView card) {
        card.setScratchable(false);
        card.revealed = true;
        card.invalidate();
    }
}
