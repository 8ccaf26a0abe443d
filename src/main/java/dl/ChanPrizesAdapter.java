/*
 * Shows the cauldron prizes in the shared grand_event_row_item layout, each row with the prize's
 * texture loaded into the image and its name as the title.
 */
package dl;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import el.ChanPrize;
import jq.RowHolder;
import ui.ImageLoader;

/** A list of the alchemy cauldron's prizes: each its picture and name. */
public class ChanPrizesAdapter extends RecyclerView.Adapter<RowHolder> {
    /**
     * A public field that callers may replace. After a change, the adapter must be notified before
     * the list shows it.
     */
    public List<ChanPrize> items;

    public ChanPrizesAdapter(List<ChanPrize> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ChanPrize prize = items.get(position);
        ImageLoader.load(holder.image, prize.textureName);
        holder.title.setText(prize.name);
        // The shared row also holds text, value and a button; they are hidden on every bind, so
        // only the picture and title are shown.
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
