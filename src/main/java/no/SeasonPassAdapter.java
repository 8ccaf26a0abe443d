/*
 * The adapter binds each RewardCardModel into the shared RowHolder layout as a card with a
 * picture, a name and an optional amount. The secondary text and the button are always hidden
 * here, so the whole row is the tap target that hands the card to the listener.
 */
package no;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.List;

import jq.RowHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import oo.RewardCardModel;
import ui.ImageLoader;

/** The cards of the season pass strip on the Summer Rush rewards page; a tap tells the listener. */
public class SeasonPassAdapter extends RecyclerView.Adapter<RowHolder> {
    private final Function1<RewardCardModel, Unit> listener;
    /**
     * getItemCount treats a null list as zero rows.
     */
    public List<RewardCardModel> items = new ArrayList<>();

    public SeasonPassAdapter(Function1<RewardCardModel, Unit> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        RewardCardModel card = items.get(position);
        ImageLoader.load(holder.image, card.texture);
        holder.title.setText(card.name);
        holder.text.setVisibility(View.GONE);
        // For example, amount 3 shows "x3". An amount of 0 or below hides the label, though its
        // text is still set, for example to "x0".
        holder.value.setVisibility(card.amount > 0 ? View.VISIBLE : View.GONE);
        holder.value.setText("x" + card.amount);
        holder.button.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(v -> listener.invoke(card));
    }
}
