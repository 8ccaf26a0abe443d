/*
 * The adapter binds each MainPrize in its own items list to a grand_prize_festival_main_prize
 * card. Every bind sets every visual on the card (tint, picture, name, checkmark and alpha), so a
 * recycled card carries nothing over from a previous prize.
 */
package nn;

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
import java.util.List;

import on.MainPrize;
import ui.ImageLoader;

/**
 * The prize festival's main prizes in a row: each its picture on its rarity colour (a palette index,
 * else the colour itself) and name; a received one is dimmed under a checkmark.
 */
public class MainPrizeAdapter extends RecyclerView.Adapter<MainPrizeAdapter.Holder> {
    /**
     * The list is final, so callers refill it in place and then notify the adapter. getItemCount
     * reads its size directly.
     */
    public final List<MainPrize> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grand_prize_festival_main_prize, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MainPrize prize = items.get(position);
        int[] colors = GrandCraft.rarityColors;
        int rarity = prize.getRarity();
        // For example, with a palette of 5 colours, rarity 2 picks colors[2]. Rarity 7, or any
        // negative value such as 0xFFAA00FF as a signed int, is out of range and goes straight to
        // ColorStateList.valueOf as an ARGB colour.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(
                rarity >= 0 && rarity < colors.length ? colors[rarity] : rarity));
        ImageLoader.load(holder.texture, prize.getTexture());
        holder.name.setText(prize.getName());
        // INVISIBLE rather than GONE keeps the checkmark's space, so the card's layout stays the
        // same whether or not the prize is received.
        holder.received.setVisibility(prize.isReceived() ? View.VISIBLE : View.INVISIBLE);
        // The alpha is reset to 1 for unreceived prizes, because a recycled card may still carry
        // the dimmed value.
        holder.texture.setAlpha(prize.isReceived() ? 0.4f : 1f);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final View rarity;
        final ImageView texture;
        final TextView name;
        final ImageView received;

        Holder(View view) {
            super(view);
            rarity = view.findViewById(R.id.view_bg_prize_rarity);
            texture = view.findViewById(R.id.image_view_prize);
            name = view.findViewById(R.id.text_view_prize_title);
            received = view.findViewById(R.id.image_view_prize_status);
        }
    }
}
