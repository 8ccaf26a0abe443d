package c0;

import com.telvinia.cr.events.hot_stuff.fragments.HotStuffShopFragment;

import java.util.function.Consumer;

/** The Hot Stuff shop row's buy button: opens the item's confirmation. */
public final class ShopBuyAction implements Consumer<ln.HotStuffShopItem> {
    @Override
    public void accept(ln.HotStuffShopItem item) {
        HotStuffShopFragment.d(item);
    }
}
