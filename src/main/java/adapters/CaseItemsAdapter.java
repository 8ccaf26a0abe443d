package adapters;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;

import models.CaseItem;
import models.CaseModel;
import ui.ImageLoader;

/**
 * The strip of an ultimate case being opened: its items over and over without end, each cell a seventh
 * of the display wide (the width the spin's scroll counts in). The cell at trueItemPosition, where a
 * spin stops, shows the item won (trueItemId, the item's id).
 */
public class CaseItemsAdapter extends RecyclerView.Adapter<CaseItemsAdapter.Holder> {
    private final CaseModel caseModel;
    public int trueItemPosition = -1;
    public int trueItemId = -1;

    public CaseItemsAdapter(CaseModel caseModel) {
        this.caseModel = caseModel;
    }

    @Override
    public int getItemCount() {
        return caseModel.items.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false);
        view.getLayoutParams().width = NvEventQueueActivity.getInstance().getDisplaySize().x / 7;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CaseItem won = position == trueItemPosition ? caseModel.item(trueItemId) : null;
        holder.bind(won != null ? won : caseModel.items.get(position % caseModel.items.size()));
    }

    /** A cell of a case's item: picture, name and its rarity's colour. */
    public static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View rarity;

        public Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
            rarity = view.findViewById(R.id.roulette_item_rarity);
        }

        public void bind(CaseItem item) {
            name.setText(item.name);
            ImageLoader.load(icon, item.texture);
            int[] colors = GrandCraft.rarityColors;
            rarity.setBackgroundTintList(ColorStateList.valueOf(
                    item.rarity >= 0 && item.rarity < colors.length ? colors[item.rarity] : item.rarity));
        }
    }
}
