/*
 * Shows the arena shop's items from a ShopRequestData and runs a purchase for each confirmed tap.
 * Binding sets the icon, title and formatted price, and attaches a click that opens a confirmation
 * dialog. Only the dialog's confirm path calls buy, which sends a ShopBuyRequest with the item id.
 * On success the new balance is written into the shared data object and then passed to the balance
 * listener, so the data and the screen agree. The not-enough-coins error is turned into a toast
 * here.
 */
package adapters;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.arena.data.ShopRequestData;
import com.telvinia.cr.events.arena.requests.ShopBuyRequest;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaShopBuyConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.function.IntConsumer;

import dialogs.ConfirmationListener;
import formatting.NumberFormatter;
import services.ServiceLocator;
import toast.ToastHelper;
import ui.ImageLoader;

/**
 * The arena shop's items with their prices. A tap asks to confirm the purchase; a confirmed one is
 * bought for arena coins and the new balance goes to the shop. A purchase the coins do not cover
 * is refused with a toast.
 */
public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.Holder> {
    /**
     * Public and mutable, so the shop can swap in new data. getItemCount copes with this or its
     * item list being null, and a purchase callback writes the balance into whichever object is
     * current when it arrives.
     */
    public ShopRequestData data;
    private final IntConsumer onBalance;

    public ShopAdapter(ShopRequestData data, IntConsumer onBalance) {
        this.data = data;
        this.onBalance = onBalance;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grand_arena_shop_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ShopRequestData.Item item = data.items.get(position);
        ImageLoader.load(holder.icon, item.shopTexture);
        holder.title.setText(item.title);
        holder.price.setText(NumberFormatter.format(item.price));
        // The listener captures this row's item rather than its position, so a confirmation opened
        // before the row is rebound still buys the item that was tapped.
        holder.itemView.setOnClickListener(v -> new GrandArenaShopBuyConfirmation(item, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                buy(item);
            }

            @Override
            public void onCancel() {
            }
        }));
    }

    private void buy(ShopRequestData.Item item) {
        ShopBuyRequest request = ServiceLocator.get(ShopBuyRequest.class);
        // Returning true marks the error as handled here. Any other error code returns false, so
        // this handler reports it as not handled.
        request.errorHandler = error -> {
            if (error.equals("notEnoughArenaCoins")) {
                ToastHelper.show(R.string.arena_not_enough_arena_coins, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
                return true;
            }
            return false;
        };
        // The balance is stored before the listener runs, so a listener that reads data.balance
        // already sees the new value.
        request.send(balance -> {
            data.balance = balance;
            onBalance.accept(balance);
        }, new Pair<>("id", item.id));
    }

    @Override
    public int getItemCount() {
        return data == null || data.items == null ? 0 : data.items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final AppCompatImageView icon;
        final TextView title;
        final TextView price;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.arena_shop_item_icon);
            title = view.findViewById(R.id.arena_shop_item_title);
            price = view.findViewById(R.id.arena_shop_item_price);
        }
    }
}
