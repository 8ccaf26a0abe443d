/*
 * Lists the case's items one cell each, in the order of caseInfo.items. It reuses the roulette's
 * Holder and bind but inflates the prize-item layout instead of the roulette cell.
 */
package opencase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.R;

/** Every item a case can give (under the case being opened): picture, name, rarity colour. */
public class CaseItemsAdapter extends RecyclerView.Adapter<CaseRouletteAdapter.Holder> {
    private final GrandDonateSelectCase.CaseInfo caseInfo;

    public CaseItemsAdapter(GrandDonateSelectCase.CaseInfo caseInfo) {
        this.caseInfo = caseInfo;
    }

    @Override
    public int getItemCount() {
        // Unlike the roulette strip, the count is the real item count, so an empty case shows no
        // cells.
        return caseInfo.items.size();
    }

    @NonNull
    @Override
    public CaseRouletteAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaseRouletteAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaseRouletteAdapter.Holder holder, int position) {
        // The position is used directly as the item index.
        holder.bind(caseInfo.items.get(position));
    }
}
