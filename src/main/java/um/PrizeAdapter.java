/*
 * Shows Prize rows in the halloween_prize_item layout, reusing HalloweenItemAdapter's Holder for
 * the image and name views; no row reacts to a tap.
 */
package um;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;

import models.Prize;

import adapters.HalloweenItemAdapter.Holder;

/** The rows of Prize items; rows only show. */
public class PrizeAdapter extends RecyclerView.Adapter<Holder> {
    /**
     * Callers fill this list directly and the adapter only reads it, so changes show only once the
     * adapter is notified.
     */
    public final ArrayList<Prize> items = new ArrayList<>();

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.halloween_prize_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Prize item = items.get(position);
        ui.ImageLoader.load(holder.image, item.getTexture());
        holder.name.setText(item.getName());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
