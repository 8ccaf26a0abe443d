/*
 * Confirms a purchase in the event shop for one of four kinds of offer: a card, a lootbox, a
 * booster, or a generic item described by a command name and an optional argument. Each
 * constructor sets only the fields of its own kind. init and onBuyClick both check card, lootbox,
 * booster and then fall back to the generic item, so the first non-null object decides both what
 * is shown and which RPC is sent. The layout has an image entry container and a plain item
 * container, and each init branch makes exactly one of them visible. Every purchase branch closes
 * the screen after sending.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ImageLoader;
import ui.ViewUtils;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import inject.BindView;

import rpc.RpcMessage;

import model.Booster;
import model.Card;
import model.Lootbox;

public class GrandBattleOfTheBloggersShopConfirm implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView buyPrice;
    @BindView(R.id.confirmItemTitle)
    private AppCompatTextView itemName;
    @BindView(R.id.confirmItemDescription)
    private AppCompatTextView itemDescription;
    @BindView(R.id.ann_new_button_currency)
    private AppCompatImageView buyCurrency;
    @BindView(R.id.confirmItemContainer)
    private MaterialCardView itemContainer;
    @BindView(R.id.confirmCardContainer)
    private MaterialCardView entryContainer;
    @BindView(R.id.botb_shop_entry_image)
    private AppCompatImageView entryImage;
    @BindView(R.id.botb_shop_entry_name)
    private AppCompatTextView entryName;
    @BindView(R.id.botb_shop_entry_price)
    private AppCompatTextView entryPrice;
    @BindView(R.id.botb_shop_entry_buy_icon)
    private AppCompatImageView entryCurrency;
    @BindView(R.id.botb_shop_entry_type)
    private AppCompatTextView entryType;
    private int price;
    private int priceType;
    private String title;
    private String description;
    private String command;
    /**
     * Starts at -1, but the generic constructor always overwrites it. onBuyClick adds it only when
     * it is greater than zero, so 0 or any negative value sends the command with no argument.
     */
    private int commandArg = -1;
    /**
     * Package-visible, unlike the other offer fields, but read through the same chain of null
     * checks.
     */
    Booster booster;
    private Card card;
    private Lootbox lootbox;

    public GrandBattleOfTheBloggersShopConfirm(int price, int priceType, String title, String description, String command, int commandArg) {
        this.price = price;
        this.priceType = priceType;
        this.title = title;
        this.description = description;
        this.command = command;
        this.commandArg = commandArg;
        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Only the card is set here, as only the lootbox or the booster is in the next two
     * constructors. Price, title and command keep their defaults and are never read, because the
     * object's null check comes before the generic branch.
     */
    public GrandBattleOfTheBloggersShopConfirm(Card card) {
        this.card = card;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public GrandBattleOfTheBloggersShopConfirm(Lootbox lootbox) {
        this.lootbox = lootbox;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public GrandBattleOfTheBloggersShopConfirm(Booster booster) {
        this.booster = booster;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_store_buy_confirm;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(1));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        if (card != null) {
            entryName.setText(card.cardName);
            ImageLoader.load(entryImage, card.cardTexture);

            // A positive grand coin cost takes priority; otherwise the tube coin cost is shown,
            // even when it is also zero. Example: cardCostGC 0 with cardCostTubeCoins 150 shows
            // 150 with the tube coin icon on both the entry and the buy button.
            if (card.cardCostGC > 0) {
                entryPrice.setText(NumberFormatter.format(card.cardCostGC));
                entryCurrency.setImageResource(R.drawable.la_grand_coin_icon);
                buyCurrency.setImageResource(R.drawable.la_grand_coin_icon);
                buyPrice.setText(NumberFormatter.format(card.cardCostGC));
            } else {
                entryPrice.setText(NumberFormatter.format(card.cardCostTubeCoins));
                entryCurrency.setImageResource(R.drawable.botb_tube_coins);
                buyCurrency.setImageResource(R.drawable.botb_tube_coins);
                buyPrice.setText(NumberFormatter.format(card.cardCostTubeCoins));
            }

            entryContainer.setVisibility(View.VISIBLE);
            ViewUtils.show(this.rootView);
        } else if (lootbox != null) {
            // Lootboxes use no entry name, so the name view is hidden and the title goes into the
            // type view instead. The entry price always gets the grand coin icon.
            entryName.setVisibility(View.GONE);
            entryType.setText(lootbox.caseTitle);
            ImageLoader.load(entryImage, lootbox.caseTexture);
            entryPrice.setText(NumberFormatter.format(lootbox.casePrice));
            entryCurrency.setImageResource(R.drawable.la_grand_coin_icon);
            entryContainer.setVisibility(View.VISIBLE);
            buyPrice.setText(NumberFormatter.format(lootbox.casePrice));
            ViewUtils.show(this.rootView);
        } else if (booster != null) {
            // Uses the same layout as the lootbox branch, filled with the booster's title, texture
            // and price.
            entryName.setVisibility(View.GONE);
            entryType.setText(booster.itemTitle);
            ImageLoader.load(entryImage, booster.itemTexture);
            entryPrice.setText(NumberFormatter.format(booster.itemPrice));
            entryCurrency.setImageResource(R.drawable.la_grand_coin_icon);
            entryContainer.setVisibility(View.VISIBLE);
            buyPrice.setText(NumberFormatter.format(booster.itemPrice));
            ViewUtils.show(this.rootView);
        } else {
            // Generic items use the plain text container instead of the image entry, and their buy
            // button always shows grand coins.
            itemContainer.setVisibility(View.VISIBLE);
            itemName.setText(title);
            itemDescription.setText(description);
            buyCurrency.setImageResource(R.drawable.la_grand_coin_icon);
            buyPrice.setText(NumberFormatter.format(price));
            ViewUtils.show(this.rootView);
        }
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.botb_dialog_close_btn, R.id.botb_cancel_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.botb_buy_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuyClick(View view) {
        // The checks run in the same order as in init, so the message sent always matches the
        // offer that was displayed.
        if (card != null) {
            RpcMessage message = new RpcMessage("bloggersBattle_shopCardsBuy");
            message.addArg(card.cardId);
            NvEventQueueActivity.sendRPC(message);
            close();
        } else if (lootbox != null) {
            RpcMessage message = new RpcMessage("bloggersBattle_shopCasesBuy");
            message.addArg(lootbox.caseId);
            NvEventQueueActivity.sendRPC(message);
            close();
        } else if (booster != null) {
            RpcMessage message = new RpcMessage("bloggersBattle_shopBoostersBuy");
            message.addArg(booster.itemId);
            NvEventQueueActivity.sendRPC(message);
            close();
        } else {
            // command comes from the generic constructor. Example: commandArg 5 sends the command
            // with 5, while commandArg 0 or -1 sends it with no argument.
            RpcMessage message = new RpcMessage(command);
            if (commandArg > 0) {
                message.addArg(commandArg);
            }
            NvEventQueueActivity.sendRPC(message);
            close();
        }
    }
}
