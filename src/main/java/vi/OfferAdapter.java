/*
 * Binds ExclusiveOffer entries to cards and turns a tap into a purchase request once it is
 * confirmed. The big flag, fixed at construction, picks one layout for every card, and both
 * layouts are read through the same view ids in Holder. A tap builds a
 * GrandBuyExclusiveConfirmation for the offer. Its onConfirm sends the donate_buyExclusiveOffer
 * RPC carrying the product id, and onCancel sends nothing.
 */
package vi;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.donate.views.GrandBuyExclusiveConfirmation;
import com.telvinia.launcher.R;

import java.util.List;

import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import rpc.RpcMessage;
import ui.ImageLoader;
import zi.ExclusiveOffer;

/**
 * The exclusive offers of the donate shop, as big cards (packs) or small ones: picture, name, price
 * and the old price struck through. A tap asks to confirm the purchase; only a confirmed one is
 * asked of the engine (donate_buyExclusiveOffer with the offer's product id).
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.Holder> {
    /**
     * Public and replaceable; the count and each bind read whatever list it holds at that moment.
     */
    public List<ExclusiveOffer> items;
    private final boolean big;

    public OfferAdapter(List<ExclusiveOffer> items, boolean big) {
        this.items = items;
        this.big = big;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(big ? R.layout.grand_donate_exclusive_offer_big : R.layout.grand_donate_exclusive_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ExclusiveOffer offer = items.get(position);
        holder.title.setText(offer.getTitle());
        // The price shows as the formatted number followed by " GC"; the old price below has no
        // unit.
        holder.price.setText(NumberFormatter.format(offer.getPrice()) + " GC");
        // The old price is wrapped in <s> and parsed as legacy HTML so that it renders struck
        // through.
        holder.discount.setText(Html.fromHtml("<s>" + NumberFormatter.format(offer.getDiscount()) + "</s>", Html.FROM_HTML_MODE_LEGACY));
        ImageLoader.load(holder.image, offer.getImage());
        // The listener is set on each bind, so a recycled card buys the offer it now shows, not
        // the one it showed before.
        holder.itemView.setOnClickListener(v -> new GrandBuyExclusiveConfirmation(offer, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                RpcMessage message = new RpcMessage("donate_buyExclusiveOffer");
                message.putString(offer.getProductId());
                NvEventQueueActivity.sendRPC(message);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView price;
        final TextView discount;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.deo_item_image);
            title = view.findViewById(R.id.deo_item_title);
            price = view.findViewById(R.id.deo_item_price);
            discount = view.findViewById(R.id.deo_item_discount);
        }
    }
}
