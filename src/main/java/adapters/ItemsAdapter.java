/*
 * Binds a list of strings to RecyclerView rows, one text view per row, taken either from a list
 * handed in or from the item names of a case model copied into a new list.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

/** The lines of a list of texts (what a Prime subscription tier gives), one a row. */
public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.Holder> {
    /**
     * Held by reference in the list constructor, so the caller's later changes show once the
     * RecyclerView is told of them; the row count is its size.
     */
    private final List<String> items;

    public ItemsAdapter(List<String> items) {
        this.items = items;
    }

    /** The names of every item an ultimate case can give. */
    public ItemsAdapter(models.CaseModel caseModel) {
        // Starts from an empty ArrayList so the loop below can add to it; names go in the case's
        // item order, and duplicates are kept.
        this(new java.util.ArrayList<>());
        for (models.CaseItem item : caseModel.items) {
            items.add(item.name);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_prime_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.text.setText(items.get(position));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View view) {
            super(view);
            text = view.findViewById(R.id.donate_prime_item_text);
        }
    }
}
