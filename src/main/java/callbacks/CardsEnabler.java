package callbacks;

import com.telvinia.cr.donate.lottery.GrandLottery;
import com.telvinia.cr.donate.lottery.views.ScratchCardView;

import java.util.function.Consumer;

/** Once a lottery card is scratched off, every card can be scratched again. */
public final class CardsEnabler implements Consumer<ScratchCardView> {
    @Override
    public void accept(ScratchCardView card) {
        GrandLottery.enableScratchCard(card);
    }
}
