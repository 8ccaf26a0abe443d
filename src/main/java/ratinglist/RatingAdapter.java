package ratinglist;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;
import java.util.function.Consumer;

import formatting.NumberFormatter;
import ratings.Rating;

/**
 * A pirates rating: place, player, score with the rating's currency icon, and a present button
 * that shows the place's prize (the button and the row go to the listener).
 */
public class RatingAdapter extends RecyclerView.Adapter<RatingAdapter.Holder> {
    public final List<Rating> items;
    private final Consumer<Pair<View, Rating>> onPresent;
    private final int icon;

    public RatingAdapter(List<Rating> items, Consumer<Pair<View, Rating>> onPresent, int icon) {
        this.items = items;
        this.onPresent = onPresent;
        this.icon = icon;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_pirates_rating_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Rating rating = items.get(position);
        holder.top.setText(String.valueOf(rating.top));
        holder.name.setText(rating.name);
        holder.value.setText(NumberFormatter.format(rating.value));
        holder.icon.setImageResource(icon);
        holder.present.setOnClickListener(v -> onPresent.accept(new Pair<>(v, rating)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView top;
        final AppCompatTextView name;
        final AppCompatTextView value;
        final AppCompatImageView icon;
        final View present;

        Holder(View view) {
            super(view);
            top = view.findViewById(R.id.pirates_rating_top);
            name = view.findViewById(R.id.pirates_rating_name);
            value = view.findViewById(R.id.pirates_rating_value);
            icon = view.findViewById(R.id.pirates_rating_icon);
            present = view.findViewById(R.id.pirates_rating_present);
        }
    }
}
