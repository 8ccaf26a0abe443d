/*
 * Copies the entries of the frame-to-price map into a list, so row order is the map's iteration
 * order and each row keeps its id and price. Binding builds the picture name from the id, writes
 * the price followed by " GC", and picks the selected or the normal background from
 * selectedPosition. The adapter never changes selectedPosition itself; a caller sets it from the
 * listener and then notifies the adapter.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import formatting.NumberFormatter;
import ui.ImageLoader;

/**
 * The number plate frames on sale (frame id to price in GC), each with its picture
 * ("plate_frame_&lt;id&gt;") and price; the one at selectedPosition is marked. A tap tells the
 * listener the frame's position and id.
 */
public class FramesAdapter extends RecyclerView.Adapter<FramesAdapter.Holder> {

    /** Told the position and id of the frame tapped. */
    public interface Listener {
        void onFrameSelected(int index, int id);
    }

    /**
     * Holds the entries in the order setFrames read them; the list is cleared and refilled on each
     * call.
     */
    private final List<Map.Entry<Integer, Integer>> frames = new ArrayList<>();
    private final Listener listener;
    public int selectedPosition = -1;

    public FramesAdapter(Map<Integer, Integer> frames, Listener listener) {
        this.listener = listener;
        setFrames(frames);
    }

    /**
     * This method only replaces the list, so a caller that changes the frames after the adapter is
     * attached must notify it afterwards.
     */
    public void setFrames(Map<Integer, Integer> frames) {
        this.frames.clear();
        this.frames.addAll(frames.entrySet());
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_frames_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Map.Entry<Integer, Integer> frame = frames.get(position);
        int id = frame.getKey();
        ImageLoader.load(holder.image, "plate_frame_" + id);
        holder.price.setText(NumberFormatter.format(frame.getValue()) + " GC");
        holder.itemView.setBackgroundResource(position == selectedPosition ? R.drawable.frame_item_selected_bg : R.drawable.frame_item_bg);
        // The index comes from getAdapterPosition at tap time, while id is the one captured at
        // bind time.
        holder.itemView.setOnClickListener(v -> listener.onFrameSelected(holder.getAdapterPosition(), id));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView price;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.item_image);
            price = view.findViewById(R.id.item_price);
        }
    }
}
