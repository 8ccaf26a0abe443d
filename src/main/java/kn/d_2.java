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

/** The Hot Stuff shop: picture, title and price of each item; the button asks to buy it. */
public class d_2 extends RecyclerView.Adapter<RowHolder> {
    public final ArrayList<ln.e_2> i;
    private final Consumer<ln.e_2> onBuy;

    public d_2(ArrayList<ln.e_2> items, Consumer<ln.e_2> onBuy) {
        this.i = items;
        this.onBuy = onBuy;
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RowHolder.create(parent, R.layout.grand_event_row_item);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        ln.e_2 item = i.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.title.setText(item.title);
        holder.text.setText(R.string.hot_stuff_price);
        holder.value.setText(NumberFormatter.format(item.price));
        holder.button.setText(R.string.hot_stuff_buy);
        holder.button.setOnClickListener(v -> onBuy.accept(item));
    }

    @Override
    public int getItemCount() {
        return i.size();
    }
}
