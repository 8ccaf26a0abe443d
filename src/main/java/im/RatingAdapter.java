package im;

import android.util.Pair;
import android.view.View;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import jm.PrizeItem;

/** The rows of PrizeItem items (place and player, points); a tap hands the item on. */
public class RatingAdapter extends PrizeRowAdapter<PrizeItem> {
    public RatingAdapter(List<PrizeItem> items, Consumer<Pair<View, PrizeItem>> onClick) {
        super(items, onClick, R.layout.halloween_rating_item, item -> item.getPlace() + ". " + item.getName(),
                item -> formatting.NumberFormatter.format(item.getValue()), PrizeItem::getTextureName, PrizeItem::getRarity);
    }
}
