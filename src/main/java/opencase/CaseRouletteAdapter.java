package opencase;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/**
 * The strip of a case being opened: its items over and over without end, each cell a seventh of the
 * display wide (the width the spin's scroll counts in). The cell at targetPosition, where a spin
 * stops, shows the item won (trueItemId, an index into the case's items).
 */
public class CaseRouletteAdapter extends RecyclerView.Adapter<CaseRouletteAdapter.Holder> {
    private final GrandDonateSelectCase.CaseInfo caseInfo;
    public int targetPosition = -1;
    public int trueItemId = -1;

    public CaseRouletteAdapter(GrandDonateSelectCase.CaseInfo caseInfo) {
        this.caseInfo = caseInfo;
    }

    @Override
    public int getItemCount() {
        return caseInfo.items.isEmpty() ? 0 : Integer.MAX_VALUE;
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
        int index = position == targetPosition && trueItemId >= 0 && trueItemId < caseInfo.items.size()
                ? trueItemId : position % caseInfo.items.size();
        holder.bind(caseInfo.items.get(index));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;
        final View rarity;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.roulette_item_icon);
            name = view.findViewById(R.id.roulette_item_name);
            rarity = view.findViewById(R.id.roulette_item_rarity);
        }

        void bind(GrandDonateSelectCase.CaseItem item) {
            name.setText(item.name);
            ImageLoader.load(icon, item.icon);
            rarity.setBackgroundTintList(ColorStateList.valueOf(item.rarity.color));
        }
    }
}
