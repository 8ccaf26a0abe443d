package adapters;

import com.telvinia.launcher.R;

import java.util.function.Consumer;

import models.Booster;

/** The rows of Booster items; a tap hands the item on. */
public class BoosterAdapter extends HalloweenItemAdapter<Booster> {
    public BoosterAdapter(Consumer<Booster> onClick) {
        super(onClick, R.layout.halloween_booster_item, Booster::getTexture, item -> item.getName() + "\n" + item.getDesc(), Booster::getGc);
    }
}
