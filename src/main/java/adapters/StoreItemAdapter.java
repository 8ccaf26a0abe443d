package adapters;

import com.telvinia.launcher.R;

import java.util.function.Consumer;

import models.StoreItem;

/** The rows of StoreItem items; a tap hands the item on. */
public class StoreItemAdapter extends HalloweenItemAdapter<StoreItem> {
    public StoreItemAdapter(Consumer<StoreItem> onClick) {
        super(onClick, R.layout.halloween_store_item, StoreItem::getTexture, StoreItem::getName, StoreItem::getPrice);
    }
}
