/*
 * Binds DromAuction lots into auction rows showing picture, name, formatted price and start time.
 * Binding and counting read straight from items, so the page can swap the list and then notify the
 * adapter; items must never be null, because getItemCount does not check it.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;

import java.util.List;

import formatting.NumberFormatter;
import models.DromAuction;
import ui.ImageLoader;
import utils.TimeFormatter;

/**
 * The drom container auction's lots: picture, name, starting price, and the time until the lot's
 * auction starts (or that it is going on now). The page swaps {@link #items} for the window's list.
 */
public class AuctionAdapter extends RecyclerView.Adapter<AuctionAdapter.Holder> {
    public List<DromAuction> items;

    public AuctionAdapter(List<DromAuction> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_drom_containers_auction_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        DromAuction item = items.get(position);
        ImageLoader.load(holder.image, item.texture);
        holder.name.setText(item.name);
        holder.price.setText(NumberFormatter.format(item.price));
        // Only a positive timeToStart is formatted as a countdown. Zero or a negative value means
        // the auction is under way, so a lot with timeToStart 0 shows the fixed "now" string.
        if (item.timeToStart > 0) {
            holder.time.setText(TimeFormatter.format(item.timeToStart));
        } else {
            // setText with a resource id looks up the string, so both branches overwrite whatever
            // text a recycled row held.
            holder.time.setText(R.string.drom_containers_auction_now);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView image;
        final AppCompatTextView name;
        final AppCompatTextView price;
        final AppCompatTextView time;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.drom_auction_item_image);
            name = view.findViewById(R.id.drom_auction_item_name);
            price = view.findViewById(R.id.drom_auction_item_price);
            time = view.findViewById(R.id.drom_auction_item_time);
        }
    }
}
