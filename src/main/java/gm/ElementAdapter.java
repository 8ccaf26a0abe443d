/*
 * Lists AlchemyElement entries as rows with an icon and a title, reusing the Halloween item
 * holder's image and name views. A tap on a row hands that row's element to the consumer given at
 * construction.
 */
package gm;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import bm.AlchemyElement;
import ui.ImageLoader;

import adapters.HalloweenItemAdapter.Holder;

/** The elements the player has in the Halloween alchemy quest; a tap drops one into the cauldron. */
public class ElementAdapter extends RecyclerView.Adapter<Holder> {
    private final List<AlchemyElement> items;
    /**
     * This consumer gets the element bound to the row, not its position, so it needs no lookup in
     * the list.
     */
    private final Consumer<AlchemyElement> onClick;

    public ElementAdapter(List<AlchemyElement> items, Consumer<AlchemyElement> onClick) {
        this.items = items;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_alchemy_element_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AlchemyElement element = items.get(position);
        // The icon goes through ImageLoader rather than a resource id. The listener is set again
        // on every bind, so a recycled row never reports the element it showed before.
        ImageLoader.load(holder.image, element.icon);
        holder.name.setText(element.title);
        holder.itemView.setOnClickListener(v -> onClick.accept(element));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
