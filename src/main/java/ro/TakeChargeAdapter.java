/*
 * Shows the Take the Charge page as one list of mixed items, choosing a view type by the item's
 * class. Header, step, info and button rows get a fixed label when their view is created.
 * Everything else, reward items included, is type 4. Binding fills only reward items, with name,
 * picture and rarity tint, and the other rows keep their creation-time label. Callers fill the
 * public items list directly.
 */
package ro;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import java.util.ArrayList;

import so.TakeChargeButtonItem;
import so.TakeChargeHeaderItem;
import so.TakeChargeInfoItem;
import so.TakeChargeRewardItem;
import so.TakeChargeStepItem;
import ui.ImageLoader;

/** The Take the Charge page, one row per item: the title, the steps, the rules, the call to take part, the reward. */
public class TakeChargeAdapter extends RecyclerView.Adapter<TakeChargeAdapter.Holder> {
    public final ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        // The first matching class wins, and an object of none of these four classes,
        // TakeChargeRewardItem included, falls to type 4.
        if (item instanceof TakeChargeHeaderItem) return 0;
        if (item instanceof TakeChargeStepItem) return 1;
        if (item instanceof TakeChargeInfoItem) return 2;
        if (item instanceof TakeChargeButtonItem) return 3;
        return 4;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_item, parent, false);
        TextView text = view.findViewById(R.id.tc_item_name);
        // The label depends only on the view type, so it is set once per created view and every
        // holder of one type shows the same string.
        switch (viewType) {
            case 0: text.setText(R.string.take_charge_header); break;
            case 1: text.setText(R.string.take_charge_steps); break;
            case 2: text.setText(R.string.take_charge_info); break;
            case 3: text.setText(R.string.take_charge_button); break;
            default: break;
        }
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Object item = items.get(position);
        if (item instanceof TakeChargeRewardItem) {
            TakeChargeRewardItem reward = (TakeChargeRewardItem) item;
            holder.name.setText(reward.getName());
            ImageLoader.load(holder.prize, reward.getTexture());
            holder.prize.setVisibility(View.VISIBLE);
            int rarity = reward.getRarity();
            // Rarity in range picks the craft colour; otherwise the value itself is the tint.
            holder.prize.setBackgroundTintList(ColorStateList.valueOf(rarity >= 0 && rarity < GrandCraft.rarityColors.length
                    ? GrandCraft.rarityColors[rarity] : rarity));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView prize;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.tc_item_name);
            prize = view.findViewById(R.id.tc_item_prize);
        }
    }
}
