/*
 * Maps each AlchemyRatingRow onto the shared event row: place in the text view, nickname in the
 * title, the formatted score in the value, and the icon resource the constructor was given in the
 * image. The button is tinted by the row's rarity colour, and a tap hands both the tapped view and
 * the row to the PresentListener.
 */
package xk;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import io.AlchemyRatingRow;
import jq.RowHolder;

/**
 * The alchemy event's rating: each row its place, nickname and score (with the rating's currency icon), and a
 * present button that tells the listener the button and the row.
 */
public class AlchemyRatingAdapter extends RecyclerView.Adapter<RowHolder> {
    /** Told the present button tapped and its row. */
    public interface PresentListener {
        void onPresent(Pair<View, AlchemyRatingRow> presentAndRow);
    }

    public List<AlchemyRatingRow> items;
    private final PresentListener listener;
    /**
     * A drawable resource id set on every row, the same one for all rows.
     */
    private final int iconRes;

    public AlchemyRatingAdapter(List<AlchemyRatingRow> items, PresentListener listener, int iconRes) {
        this.items = items;
        this.listener = listener;
        this.iconRes = iconRes;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        AlchemyRatingRow row = items.get(position);
        holder.text.setText(String.valueOf(row.place));
        holder.title.setText(row.nickname);
        holder.value.setText(NumberFormatter.format(row.value));
        holder.image.setImageResource(iconRes);
        holder.button.setText(R.string.event_row_prize);
        // rarity is used directly as an index into GrandInventory.rarityColors; for example,
        // rarity 2 takes that array's third colour.
        holder.button.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[row.rarity]));
        // The lambda captures the row of this bind, so a recycled holder that is bound to another
        // position reports the new row, not the old one.
        holder.button.setOnClickListener(v -> listener.onPresent(new Pair<>(v, row)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
