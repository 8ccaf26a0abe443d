package im;

import android.util.Pair;
import android.view.View;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import jm.RatingPlace;

/** The rows of RatingPlace items (the place or range of places, the prize); a tap hands the item on. */
public class PlaceListAdapter extends PrizeRowAdapter<RatingPlace> {
    public PlaceListAdapter(List<RatingPlace> items, Consumer<Pair<View, RatingPlace>> onClick) {
        super(items, onClick, R.layout.halloween_place_item, RatingPlace::getPrizeName,
                item -> item.getPlaceFrom() == item.getPlaceTo() ? String.valueOf(item.getPlaceFrom()) : item.getPlaceFrom() + " - " + item.getPlaceTo(),
                RatingPlace::getTextureName, RatingPlace::getRarity);
    }
}
