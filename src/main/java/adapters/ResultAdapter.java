/*
 * Reuses CaseItemsAdapter's Holder and the roulette item layout to show the won items, looking
 * each id up in the CaseModel at bind time.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import models.CaseItem;
import models.CaseModel;

/** The items an ultimate case opening gave (trueItemIds, item ids), one cell each. */
public class ResultAdapter extends RecyclerView.Adapter<CaseItemsAdapter.Holder> {
    private final CaseModel caseModel;
    /**
     * Public so the screen can swap in a new result list; it must not be null when the adapter is
     * counted.
     */
    public List<Integer> trueItemIds;

    public ResultAdapter(CaseModel caseModel, List<Integer> trueItemIds) {
        this.caseModel = caseModel;
        this.trueItemIds = trueItemIds;
    }

    @Override
    public int getItemCount() {
        return trueItemIds.size();
    }

    @NonNull
    @Override
    public CaseItemsAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_roulette_item, parent, false);
        return new CaseItemsAdapter.Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CaseItemsAdapter.Holder holder, int position) {
        // Only ids that the model resolves to an item are passed to bind.
        CaseItem item = caseModel.item(trueItemIds.get(position));
        if (item != null) {
            holder.bind(item);
        }
    }
}
