/*
 * Shows each frame name as a grand_tuning_item cell, labelled with its 1-based number and showing
 * the picture that ImageLoader loads for that name. The picked cell's index is kept privately in
 * selected. A tap stores the new index, redraws every cell so the old mark clears, and then tells
 * the listener.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import listeners.ClickListener;
import ui.ImageLoader;

/**
 * The tuning's plate frames: one cell per frame name ("plate_frame_&lt;id&gt;", also its picture),
 * the picked one marked; a tap reports the cell's position.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.Holder> {
    /**
     * These are the ARGB background colours, one for the picked cell and one for all other cells.
     */
    static final int SELECTED = 0xFFFFD554;
    static final int NORMAL = 0x33FFFFFF;

    private final List<String> frames;
    private final ClickListener listener;
    /**
     * The value is -1 until the first tap, so no cell is marked at the start.
     */
    private int selected = -1;

    public FrameAdapter(List<String> frames, ClickListener listener) {
        this.frames = frames;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_tuning_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String name = frames.get(position);
        // The label is the position plus one, so the first frame reads "1".
        holder.name.setText(String.valueOf(position + 1));
        ImageLoader.load(holder.image, name);
        holder.itemView.setBackgroundColor(position == selected ? SELECTED : NORMAL);
        holder.itemView.setOnClickListener(v -> {
            selected = holder.getBindingAdapterPosition();
            // Rebinding all cells is what repaints both the newly picked background and the
            // previously picked one.
            notifyDataSetChanged();
            listener.onItemClick(selected);
        });
    }

    @Override
    public int getItemCount() {
        return frames.size();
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
