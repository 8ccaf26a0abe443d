/*
 * Binds the donate auction's lots to rows showing picture, title and last bet, and opens a lot's
 * page on a tap. The list is kept by reference, so the adapter has to be notified when the caller
 * changes it. A tap builds a fresh GrandDonateAuctionInfo for that lot, stores it in
 * GrandDonate.instance.auctionInfo, inits it on a page that GrandDonate creates with the
 * donate_title_7 title, then fades it in.
 */
package auction;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.donate.GrandDonate;
import com.telvinia.cr.donate.GrandDonateAuctionInfo;
import com.telvinia.launcher.R;

import java.util.List;

import animation.AnimationHelper;
import formatting.NumberFormatter;
import ui.ImageLoader;

/**
 * The lots of the donate auction: picture, name and the last bet. A tap opens the lot's page (a
 * page of GrandDonate, over the list), where bets are placed.
 */
public class LotsAdapter extends RecyclerView.Adapter<LotsAdapter.Holder> {
    private final List<Lot> lots;

    public LotsAdapter(List<Lot> lots) {
        this.lots = lots;
    }

    @Override
    public int getItemCount() {
        return lots.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent only supplies
        // layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_donate_auction_lot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Lot lot = lots.get(position);
        holder.title.setText(lot.getTitle());
        // Only the sum is shown, formatted by NumberFormatter and followed by GC; the bettor's
        // nick is not.
        holder.lastBet.setText(NumberFormatter.format(lot.getLastBetSum()) + " GC");
        ImageLoader.load(holder.image, lot.getTextureName());
        // The listener captures the lot bound at this position, so a recycled row opens the lot it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            GrandDonate donate = GrandDonate.instance;
            GrandDonateAuctionInfo info = new GrandDonateAuctionInfo();
            info.setItemData(lot);
            donate.auctionInfo = info;
            info.init(donate.createPageView(info, R.string.donate_title_7));
            AnimationHelper.animate(info.getView(), View.VISIBLE, null);
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView lastBet;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.auction_lot_image);
            title = view.findViewById(R.id.auction_lot_title);
            lastBet = view.findViewById(R.id.auction_lot_last_bet);
        }
    }
}
