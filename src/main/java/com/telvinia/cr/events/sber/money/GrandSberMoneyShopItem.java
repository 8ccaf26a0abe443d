/*
 * Shows a modal for one shop item when the show event arrives on the event bus, and sends a buy
 * request for that item when the buy button is pressed. The constructor registers the instance
 * with the screen registry and the event bus, so show can later be called with the item's id,
 * title, texture and price. show stores these values and then inflates and fills the layout
 * through init. Both the buy and close buttons end in close, which unbinds the views and removes
 * the root view.
 */
package com.telvinia.cr.events.sber.money;

import formatting.NumberFormatter;

import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

@RpcNamespace(namespace = "sberShopItem")
public class GrandSberMoneyShopItem implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.shop_item_name) private AppCompatTextView titleView;
    @BindView(R.id.shop_item_image) private AppCompatImageView imageView;
    @BindView(R.id.sber_mission_item_btn_text) private AppCompatTextView priceView;
    /**
     * Picks the image in init and is the only value sent with the buy request; ids other than 0 to
     * 3 match no case, so this code sets no image for them.
     */
    private int itemId;
    private String title;
    private int price;
    private String texture;
    public GrandSberMoneyShopItem() {
        ScreenRegistry.instance.add(this);
        EventBus.getDefault().register(this);
    }

    @ClickHandler(value = R.id.sber_mission_btn, cooldown = 1_000, anim = R.anim.click_scale_in)
    private void onBuyClick(View view) {
        // The message carries only the item id, and the modal closes right after sending it
        // without waiting for a reply.
        RpcMessage message = new RpcMessage("sber_buyShopItem");
        message.addInt(itemId);
        NvEventQueueActivity.sendRPC(message);
        close();
    }

    @ClickHandler(value = R.id.sber_mission_close_button, cooldown = 1_000, anim = R.anim.click_scale_in)
    private void onCloseClick(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_sber_mission_shop_item_modal;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);
        // titleView, imageView and priceView are filled only through their @BindView annotations,
        // so they must not be read before this bind call.
        ViewBinder v = new ViewBinder();
        v.bind(NvUtil.getInstance().getActivity(), this, rootView);

        binding = v;

        titleView.setText(title);

        switch (itemId) {
            case 0:
                imageView.setImageResource(R.drawable.sber_mission_watches);
                break;
            case 1:
                imageView.setImageResource(R.drawable.sber_mission_suit);
                break;
            case 2:
                imageView.setImageResource(R.drawable.sber_mission_tie);
                break;
            case 3:
                imageView.setImageResource(R.drawable.sber_mission_shoes);
                break;
        }

        // The int price is passed through NumberFormatter for display; it is not recomputed from
        // the item id.
        priceView.setText(NumberFormatter.format(price));
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        // binding stays null until init has run, so a close before any show skips the unbind.
        if(binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    public void show(int itemId, String title, String texture, int price) {
        // Each field is stored before init, because init reads title, itemId and price while
        // filling the views. Every show inflates a new layout and replaces rootView and binding.
        this.itemId = itemId;
        this.title = title;
        this.texture = texture;
        this.price = price;
        Log.d("sberShopItem", "itemId " + itemId + " texture " + texture);
        init(ViewUtils.inflate(getLayoutId()));
    }
}
