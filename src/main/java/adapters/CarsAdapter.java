/*
 * Lists CarItem rows in the shared event row layout, hiding its text and value fields and showing
 * a picture, a name and a choose button. The chosen row is held as a grid position in
 * selectedPosition and painted with the first of two fixed colours. Pressing a row's button moves
 * the mark, redraws the old and new rows, and then passes that row's car to listener.
 */
package adapters;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import jq.RowHolder;
import models.CarItem;
import ui.ImageLoader;

/** The player's vehicles for a Summer Rush race; its Choose button marks the one chosen (selectedPosition) and tells the listener. */
public class CarsAdapter extends RecyclerView.Adapter<RowHolder> {
    public int selectedPosition = -1;
    public List<CarItem> items = new ArrayList<>();
    public Consumer<CarItem> listener;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        CarItem car = items.get(position);
        ImageLoader.load(holder.image, car.texture);
        holder.title.setText(car.name);
        holder.text.setVisibility(View.GONE);
        holder.value.setVisibility(View.GONE);
        holder.button.setText(R.string.sr_car_choose);
        // Every bind sets the colour again, because a recycled view may still carry the highlight
        // of another row.
        holder.itemView.setBackgroundColor(position == selectedPosition ? Color.parseColor("#F7D955") : Color.parseColor("#3F305B"));
        holder.button.setOnClickListener(v -> {
            int previous = selectedPosition;
            selectedPosition = holder.getBindingAdapterPosition();
            // A previous value of -1 means nothing was chosen yet, so only the new row is redrawn.
            if (previous >= 0) notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
            if (listener != null) listener.accept(car);
        });
    }
}
