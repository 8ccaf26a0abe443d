/*
 * Shows the results of opening cases. Each entry of itemIds is an index into the case's items, and
 * each cell binds the item at that index using the roulette's Holder in the prize-item layout.
 */
package opencase;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonateSelectCase;
import com.telvinia.launcher.R;

import java.util.List;

/** The items won from a case opened (one per case of the count opened): itemIds index the case's items. */
public class PkceUtils extends RecyclerView.Adapter<CaseRouletteAdapter.Holder> {
    private final GrandDonateSelectCase.CaseInfo caseInfo;
    /**
     * Public and replaceable; cells show what it holds when they are next bound. The same index
     * twice gives two cells of the same item, for example [2, 0, 2] shows item 2, item 0, item 2.
     */
    public List<Integer> itemIds;

    public PkceUtils(GrandDonateSelectCase.CaseInfo caseInfo, List<Integer> itemIds) {
        this.caseInfo = caseInfo;
        this.itemIds = itemIds;
    }

    @Override
    public int getItemCount() {
        return itemIds.size();
    }

    @NonNull
    @Override
    public CaseRouletteAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CaseRouletteAdapter.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CaseRouletteAdapter.Holder holder, int position) {
        holder.bind(caseInfo.items.get(itemIds.get(position)));
    }
}
