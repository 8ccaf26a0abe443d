/*
 * Shows the school shop's items in a RecyclerView, inflating one row layout per holder and filling
 * it per position with the item's title, formatted price and picture. A row's click builds a buy
 * confirmation around that item with a listener whose onConfirm is the only path that acts: it
 * sends the engine an RPC carrying the item's id, while onCancel does nothing.
 */
package schooladapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.events.school.views.GrandSchoolBuyConfirmation;
import com.telvinia.launcher.R;

import java.util.List;

import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import rpc.RpcMessage;
import ui.ImageLoader;

/**
 * The school shop's items: picture, title and price in bells; a tap on an item opens its buy
 * confirmation, and a confirmed purchase asks the engine for it (school_buyItem with the item's id).
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {
    /**
     * Stored as given, not copied, and must not be null, since getItemCount and onBindViewHolder
     * call into it directly; a change to the list is seen only after the adapter is notified.
     */
    private final List<schoolmodel.ItemData> items;

    public ShopAdapter(List<schoolmodel.ItemData> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_school_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The lambda below captures this item at bind time, so a recycled holder gets a new
        // listener for its new item on each bind.
        schoolmodel.ItemData item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.price.setText(NumberFormatter.format(item.getPrice()));
        ImageLoader.load(holder.preview, item.getTexture());
        holder.itemView.setOnClickListener(v -> new GrandSchoolBuyConfirmation(item, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The engine does the purchase; the message carries just the item's id as one int,
                // and nothing is changed locally here.
                RpcMessage message = new RpcMessage("school_buyItem");
                message.putInt(item.getId());
                NvEventQueueActivity.sendRPC(message);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView preview;
        final AppCompatTextView title;
        final AppCompatTextView price;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.school_shop_item_image);
            title = view.findViewById(R.id.school_shop_item_title);
            price = view.findViewById(R.id.school_shop_item_price);
        }
    }
}
