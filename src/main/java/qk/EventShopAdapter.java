package qk;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import jq.RowHolder;
import rk.EventShopItem;
import ui.ImageLoader;

/**
 * An event's shop or prize list: each item's picture, name, amount and price; with a listener a
 * Buy button tells it the item's id (without one the list only shows).
 */
public class EventShopAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the id of the item whose Buy was tapped. */
    public interface Listener {
        void onBuy(int id);
    }

    public List<EventShopItem> items;
    private final Listener listener;

    public EventShopAdapter(List<EventShopItem> items, Listener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        EventShopItem item = items.get(position);
        ImageLoader.load(holder.image, item.getTextureName());
        holder.title.setText(item.getTitle());
        holder.text.setText(item.getAmount() < 0 ? "" : "x" + item.getAmount()); // the lottery's prizes carry no amount (-1)
        holder.value.setText(NumberFormatter.format(item.getPrice()));
        holder.button.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        holder.button.setText(R.string.event_row_buy);
        holder.button.setOnClickListener(v -> listener.onBuy(item.getId()));
    }
}
