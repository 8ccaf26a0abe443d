/*
 * Shows vinyl cells, each picture loaded by the vinyl's name, and tracks one picked cell. The
 * numbered flag, fixed by the constructor, chooses whether a cell's label is its 1-based position
 * or its name; the protected constructor lets a subclass turn numbering off. A tap stores the
 * cell's position in selected, rebinds all cells so the background marks only that cell, and then
 * reports the position to the listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import listeners.ClickListener;
import models.Vinyl;
import ui.ImageLoader;

/**
 * The tuning's vinyls: one numbered cell per vinyl (its name is its picture), the picked one marked; a tap reports its position.
 * The wheels (WheelAdapter) are the same cells with the name written instead of the number.
 */
public class VinylAdapter extends RecyclerView.Adapter<VinylAdapter.Holder> {
    /**
     * ARGB background colours: the picked cell's colour is opaque, the others' mostly transparent
     * white.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    public final ArrayList<Vinyl> items = new ArrayList<>();
    private final ClickListener listener;
    private final boolean numbered;
    /**
     * -1 means nothing is picked. Only taps change it, so refilling items keeps the old position
     * marked.
     */
    private int selected = -1;

    public VinylAdapter(ClickListener listener) {
        this(listener, true);
    }

    protected VinylAdapter(ClickListener listener, boolean numbered) {
        this.listener = listener;
        this.numbered = numbered;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_tuning_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Vinyl vinyl = items.get(position);
        // For example, the third vinyl is labelled "3" when numbered, otherwise with its name.
        holder.name.setText(numbered ? String.valueOf(position + 1) : vinyl.getName());
        ImageLoader.load(holder.image, vinyl.getName());
        holder.itemView.setBackgroundColor(position == selected ? SELECTED : NORMAL);
        holder.itemView.setOnClickListener(v -> {
            // The adapter position is read at tap time, so the reported index matches the items
            // list even if the row has moved since binding.
            selected = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            listener.onItemClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.tune_item_image);
            name = view.findViewById(R.id.tune_item_name);
        }
    }
}
