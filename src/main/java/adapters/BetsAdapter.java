/*
 * Shows a copy of the bids given at construction, each as nickname, local HH:mm time and formatted
 * amount. Because the list is copied, later changes to the caller's list do not reach the adapter,
 * and a null list becomes an empty one. Updates have to go through this copy, since items is
 * final.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import formatting.NumberFormatter;
import models.Bet;

/** The last bids on a container: who, when and how much. */
public class BetsAdapter extends RecyclerView.Adapter<BetsAdapter.Holder> {
    public final List<Bet> items;

    public BetsAdapter(List<Bet> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_containers_bet_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Bet bet = items.get(position);
        holder.nickname.setText(bet.nickname);
        // bet.time is read as seconds since the epoch and multiplied by 1000L to give Date's
        // milliseconds; the long literal keeps the product from overflowing int. For example, 3600
        // becomes 3,600,000 ms, which reads 01:00 in UTC and is shifted by the device time zone. A
        // new formatter is built on every bind.
        holder.time.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(bet.time * 1000L)));
        holder.amount.setText(NumberFormatter.format(bet.amount));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatTextView nickname;
        final AppCompatTextView time;
        final AppCompatTextView amount;

        Holder(View view) {
            super(view);
            nickname = view.findViewById(R.id.cb_nickname);
            time = view.findViewById(R.id.cb_time);
            amount = view.findViewById(R.id.cb_amount);
        }
    }
}
