/*
 * Fills BotbRow rows with BoosterItem entries for the shop: title, texture, price with a GC
 * suffix, and a buy button that passes the booster to onBuy. The list is kept by reference as
 * given, and the description slot is given null.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.cr.events.battle_of_the_bloggers.models.BoosterItem;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;

/** The bloggers' battle shop's boosters: picture, title, GC price; the buy button hands the booster on. */
public class BoostsAdapter extends RecyclerView.Adapter<BotbRow> {
    public final List<BoosterItem> items;
    private final Consumer<BoosterItem> onBuy;

    public BoostsAdapter(Consumer<BoosterItem> onBuy, List<BoosterItem> items) {
        this.onBuy = onBuy;
        this.items = items;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        BoosterItem item = items.get(position);
        row.title.setText(item.itemTitle);
        BotbRow.text(row.description, null);
        // The price is formatted by NumberFormatter and then " GC" is appended.
        row.value.setText(NumberFormatter.format(item.itemPrice) + " GC");
        row.picture(item.itemTexture, 0);
        row.button.setText(com.telvinia.launcher.R.string.botb_buy);
        // The button's text and listener are set on every bind, so a recycled row buys the booster
        // it now shows.
        row.button.setOnClickListener(v -> onBuy.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
