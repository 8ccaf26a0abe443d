package kn;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The Hot Stuff checks' prizes: picture, name and the checks each takes; the button claims it. */
public class HotStuffCheckPrizeAdapter extends HotStuffRowsAdapter<ln.HotStuffCheckPrize> {
    public HotStuffCheckPrizeAdapter(ArrayList<ln.HotStuffCheckPrize> items, Consumer<ln.HotStuffCheckPrize> onClaim) {
        super(items, onClaim, prize -> prize.prizeTexture, prize -> prize.prizeName, R.string.hot_stuff_checks_needed,
                prize -> prize.checks, R.string.hot_stuff_claim);
    }
}
