/*
 * Binds each item of a GrandDonateSelectCase.CaseInfo to a grand_prize_item row. The name is set
 * as text, the icon is loaded through ImageLoader, and the rarity's colour becomes the tint of a
 * marker view. The item list is read from caseInfo at every count and bind rather than copied
 * here.
 */
package vi;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.R;

import ui.ImageLoader;

/** Every item the free case can give: picture, name, rarity colour. */
public class CaseItemAdapter extends RecyclerView.Adapter<CaseItemAdapter.Holder> {
    private final GrandDonateSelectCase.CaseInfo caseInfo;

    public CaseItemAdapter(GrandDonateSelectCase.CaseInfo caseInfo) {
        this.caseInfo = caseInfo;
    }

    @Override
    public int getItemCount() {
        // The row count follows caseInfo.items at each call, so the owner must notify the adapter
        // after changing that list.
        return caseInfo.items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GrandDonateSelectCase.CaseItem item = caseInfo.items.get(position);
        holder.name.setText(item.name);
        ImageLoader.load(holder.icon, item.icon);
        // Tinting the background keeps the marker's drawable shape and changes only its colour, to
        // item.rarity.color.
        holder.rarity.setBackgroundTintList(ColorStateList.valueOf(item.rarity.color));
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
    }
}
