/*
 * Renders one row per StageItem, with a LinearLayout that is rebuilt on every bind to hold one
 * text view per PrizeItem. Locked stages are dimmed, and each prize's text and click behaviour
 * follow its flags. A tap on a takeable prize hands that PrizeItem to the onClaim callback. The
 * screen fills items and notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import models.PrizeItem;
import models.StageItem;

/**
 * The Rostic's stages, each with its prizes: a prize of a reached stage that is not taken yet can be
 * taken (the tap hands it on); taken ones say so.
 */
public class RosticsRewardsAdapter extends RecyclerView.Adapter<RosticsRewardsAdapter.Holder> {
    public final ArrayList<StageItem> items = new ArrayList<>();
    public int playerPromos;
    private final Consumer<PrizeItem> onClaim;

    public RosticsRewardsAdapter(Consumer<PrizeItem> onClaim) {
        this.onClaim = onClaim;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rostics_stage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        StageItem stage = items.get(position);
        holder.name.setText(stage.name);
        // Half opacity marks a stage that is not unlocked; alpha is set on every bind because
        // holders are reused.
        holder.itemView.setAlpha(stage.isUnlocked ? 1f : 0.5f);
        // Holders are recycled, so the old stage's prize views must be removed before new ones are
        // added, or prizes would pile up.
        holder.prizes.removeAllViews();
        for (PrizeItem prize : stage.prizes) {
            TextView row = new AppCompatTextView(holder.itemView.getContext());
            row.setId(R.id.rostics_stage_prize);
            row.setTextColor(0xFFFFFFFF);
            // Padding is given in pixels, not dp.
            row.setPadding(4, 4, 4, 4);
            // isClaimed is checked before isEnough, so a prize that is taken never gets a click
            // listener even while isEnough is true; only the middle branch is clickable.
            if (prize.isClaimed) {
                row.setText(prize.name + " ✓");
            } else if (prize.isEnough) {
                row.setText(prize.name + " — take");
                row.setBackgroundColor(0xFFE4002B);
                row.setOnClickListener(v -> onClaim.accept(prize));
            } else {
                row.setText(prize.name);
            }
            holder.prizes.addView(row);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final LinearLayout prizes;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.rostics_stage_name);
            prizes = view.findViewById(R.id.rostics_stage_prizes);
        }
    }
}
