package kn;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The Hot Stuff checks' prizes: picture, name and the checks each takes; the button claims it. */
public class b_2 extends HotStuffRowsAdapter<ln.HotStuffCheckPrize> {
    public b_2(ArrayList<ln.HotStuffCheckPrize> items, Consumer<ln.HotStuffCheckPrize> onClaim) {
        super(items, onClaim, prize -> prize.prizeTexture, prize -> prize.prizeName, R.string.hot_stuff_checks_needed,
                prize -> prize.checks, R.string.hot_stuff_claim);
    }
}
