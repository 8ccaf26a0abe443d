package pm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.ArrayList;
import java.util.function.Consumer;

import model.LotteryRating;
import ui.ImageLoader;

/** The national lottery rating rows; a tap on a row's prize hands the row on. */
public class PrizeAdapter extends RecyclerView.Adapter<PrizeAdapter.Holder> {
    public final ArrayList<LotteryRating> items = new ArrayList<>();
    private final Consumer<LotteryRating> onPrizeClick;

    public PrizeAdapter(Consumer<LotteryRating> onPrizeClick) {
        this.onPrizeClick = onPrizeClick;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.take_charge_leaderboard_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LotteryRating row = items.get(position);
        holder.place.setText(String.valueOf(row.getPlace()));
        holder.name.setText(row.getName());
        holder.value.setText(String.valueOf(row.getValue()));
        ImageLoader.load(holder.prize, row.getTextureName());
        holder.prize.setOnClickListener(v -> onPrizeClick.accept(row));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView place;
        final TextView name;
        final TextView value;
        final ImageView prize;

        Holder(View view) {
            super(view);
            place = view.findViewById(R.id.tc_item_place);
            name = view.findViewById(R.id.tc_item_name);
            value = view.findViewById(R.id.tc_item_value);
            prize = view.findViewById(R.id.tc_item_prize);
        }
    }
}
