package kn;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

/** The Hot Stuff shop: picture, title and price of each item; the button asks to buy it. */
public class HotStuffShopAdapter extends HotStuffRowsAdapter<ln.HotStuffShopItem> {
    public HotStuffShopAdapter(ArrayList<ln.HotStuffShopItem> items, Consumer<ln.HotStuffShopItem> onBuy) {
        super(items, onBuy, item -> item.texture, item -> item.title, R.string.hot_stuff_price, item -> item.price,
                R.string.hot_stuff_buy);
    }
}
