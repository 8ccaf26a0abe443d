/*
 * Binds loot boxes to shared BotbRow rows, with the description cleared and the box's texture as
 * the picture; a tap on the button passes the bound box to the selection callback.
 */
package adapters;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.battle_of_the_bloggers.adapters.BotbRow;
import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import models.LootBoxItem;

/** The bloggers' battle shop's loot boxes: picture, title, GC price (or free); the button hands the box on. */
public class LootBoxesAdapter extends RecyclerView.Adapter<BotbRow> {
    /**
     * Public and held by reference; the row count follows its size.
     */
    public final List<LootBoxItem> items;
    private final Consumer<LootBoxItem> onSelect;

    public LootBoxesAdapter(List<LootBoxItem> items, Consumer<LootBoxItem> onSelect) {
        this.items = items;
        this.onSelect = onSelect;
    }

    @NonNull
    @Override
    public BotbRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return BotbRow.create(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BotbRow row, int position) {
        LootBoxItem item = items.get(position);
        row.title.setText(item.caseTitle);
        BotbRow.text(row.description, null);
        // Only a price above zero shows as a number with the GC suffix; a zero or negative price
        // shows the free string.
        if (item.casePrice > 0) {
            row.value.setText(NumberFormatter.format(item.casePrice) + " GC");
        } else {
            row.value.setText(R.string.botb_free);
        }
        row.picture(item.caseTexture, 0);
        // Every row's button carries the same open label, so only the listener tells the boxes
        // apart.
        row.button.setText(R.string.botb_open);
        row.button.setOnClickListener(v -> onSelect.accept(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
