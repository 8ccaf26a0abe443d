package donate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.SessionManager;

import java.util.List;
import java.util.Map;

import formatting.NumberFormatter;

/**
 * The donate packs in a row: each card shows the pack's coins, its bonus and its price (the
 * store's price by the pack's code in itemMap, else the pack's cost in roubles); a tap goes to
 * the listener.
 */
public class DonatePacksAdapter extends RecyclerView.Adapter<DonatePacksAdapter.Holder> {
    /** A tap on a pack. */
    public interface Listener {
        void onPackClick(SessionManager.DonateState.DonateStateItem pack, int position);
    }

    public List<SessionManager.DonateState.DonateStateItem> items;
    /** Prices to show, by pack code. */
    public Map<String, String> itemMap;
    public Listener listener;

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView bonus;
        final TextView price;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.donate_pack_title);
            bonus = view.findViewById(R.id.donate_pack_bonus);
            price = view.findViewById(R.id.donate_pack_price);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.launcher_donate_pack_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        SessionManager.DonateState.DonateStateItem pack = items.get(position);
        holder.title.setText(pack.getTitle());
        holder.bonus.setVisibility(pack.bonus > 0 ? View.VISIBLE : View.GONE);
        holder.bonus.setText("+" + NumberFormatter.format(pack.bonus));
        String price = itemMap == null ? null : itemMap.get(pack.code);
        holder.price.setText(price != null ? price : NumberFormatter.format(pack.cost) + " \u20BD");
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPackClick(pack, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
