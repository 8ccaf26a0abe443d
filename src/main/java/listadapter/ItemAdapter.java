/*
 * Lists craft elements, each with its picture and title, in the alchemy element layout, using the
 * Halloween item adapter's holder. A tap anywhere on the row reports that row's position through
 * ClickListener, not the element itself.
 */
package listadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import craft.CraftElement;
import listeners.ClickListener;
import ui.ImageLoader;

import adapters.HalloweenItemAdapter.Holder;

/** The compounds found in the Alabuga chemist game; a tap hands the row's position on. */
public class ItemAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * Unlike the Hot Stuff adapters, this adapter copies the given list at construction. Later
     * changes to the caller's list do not show; changes must be made through this field.
     */
    public final ArrayList<CraftElement> items = new ArrayList<>();
    private final ClickListener listener;

    public ItemAdapter(List<CraftElement> items, ClickListener listener) {
        this.items.addAll(items);
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_alchemy_element_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        CraftElement element = items.get(position);
        ImageLoader.load(holder.image, element.image);
        holder.name.setText(element.title);
        // The position captured here is the one from bind time. It is an index into items, not an
        // element id.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
