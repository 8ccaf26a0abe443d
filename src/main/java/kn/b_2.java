package kn;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import jq.RowHolder;
import ui.ImageLoader;

/** The Hot Stuff checks' prizes: picture, name and the checks each takes; the button claims it. */
public class b_2 extends RecyclerView.Adapter<RowHolder> {
    public final ArrayList<ln.c_2> i;
    private final Consumer<ln.c_2> onClaim;

    public b_2(ArrayList<ln.c_2> items, Consumer<ln.c_2> onClaim) {
        this.i = items;
        this.onClaim = onClaim;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ln.c_2 prize = i.get(position);
        ImageLoader.load(holder.image, prize.prizeTexture);
        holder.title.setText(prize.prizeName);
        holder.text.setText(R.string.hot_stuff_checks_needed);
        holder.value.setText(NumberFormatter.format(prize.checks));
        holder.button.setText(R.string.hot_stuff_claim);
        holder.button.setOnClickListener(v -> onClaim.accept(prize));
    }

    @Override
    public int getItemCount() {
        return i.size();
    }
}
