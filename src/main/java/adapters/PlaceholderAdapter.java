/*
 * Supplies exactly one fixed row from the drom placeholder layout, with a view type of its own and
 * nothing to bind.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

/** The one "nothing here yet" cell a drom list shows while it has no cars. */
public class PlaceholderAdapter extends RecyclerView.Adapter<PlaceholderAdapter.Holder> {
    /**
     * Returned for the single position; it tags this row's view type.
     */
    public static final int TYPE_PLACEHOLDER = 1;

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_placeholder, parent, false));
    }

    /**
     * Empty because the layout is static, so nothing changes per bind.
     */
    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_PLACEHOLDER;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
