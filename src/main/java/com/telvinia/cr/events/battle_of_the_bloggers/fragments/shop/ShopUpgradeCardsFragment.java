/*
 * Runs the card upgrade tab of the shop: six card slots, a refresh button with a countdown, and a
 * slot-improvement button. The @Subscribe setData method stores the refresh cost, the seconds
 * until refresh, the improvement cost and the card list, then restarts the countdown and redraws
 * every slot. A tap on the refresh button, the improvement button or a slot's buy area builds a
 * GrandBattleOfTheBloggersShopConfirm from the matching cost or card. onViewCreated registers with
 * the EventBus and binds views. onDestroyView unregisters, unbinds and cancels the countdown.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.fragments.shop;

import strings.StringResources;

import formatting.NumberFormatter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics.Analytics;
import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.battle_of_the_bloggers.views.GrandBattleOfTheBloggersShopConfirm;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import models.CardItem;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import ui.ImageLoader;

import binder.ViewBinder;

@RpcNamespace(namespace = "bloggersBattleCards")
public class ShopUpgradeCardsFragment extends Fragment {
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;
    @BindView(R.id.botb_shop_update_cards_price)
    private AppCompatTextView updateCardsPriceView;
    @BindView(R.id.botb_shop_update_slots_price)
    private AppCompatTextView updateSlotsPriceView;
    @BindView(R.id.botb_shop_update_timer)
    public AppCompatTextView updateTimerView;
    /**
     * updateCardsVisual reads positions 4 and 5 directly, so it relies on this list holding at
     * least six views.
     */
    @BindView({
      R.id.botb_shop_slot_1,
      R.id.botb_shop_slot_2,
      R.id.botb_shop_slot_3,
      R.id.botb_shop_slot_4,
      R.id.botb_shop_slot_5,
      R.id.botb_shop_slot_6,
    })
    private List<MaterialCardView> cardViews;

    @BindView(R.id.updateCard)
    private MaterialCardView updateCardsBtn;
    @BindView(R.id.improveCard)
    private MaterialCardView improveCardBtn;

    @BindView(R.id.upgrade_currency_icon)
    private AppCompatImageView improveCurrencyIcon;

    private int updateCost;
    /**
     * Seconds until the cards refresh; configureTimers multiplies it by 1000 for the countdown.
     */
    private int timeToUpdate;
    /**
     * Zero or below is shown as purchased, and the improve click handler skips a cost of zero.
     */
    private int improveCost;
    private List<CardItem> cards;
    private CountDownTimer timer;
    private ViewBinder binding;

    public ShopUpgradeCardsFragment() {
        super(R.layout.grand_battle_of_the_bloggers_shop_upgrade_cards_fragment);
    }

    /**
     * Any running countdown is cancelled first, so repeated setData calls never leave two timers
     * writing to the same view. With timeToUpdate at 0 or below, no timer starts and the timer
     * text keeps whatever it last showed.
     */
    private void configureTimers() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timeToUpdate > 0) {
            // Multiplying by 1000L keeps the product a long, so a large second count cannot
            // overflow int. For example, 3600 seconds gives 3,600,000 ms, ticked every 1000 ms.
            timer = new CountDownTimer(timeToUpdate * 1000L, 1000) {
                public void onTick(long millisUntilFinished) {
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        // Integer division floors the remaining time, so 3,599,400 ms left shows
                        // as 3599 seconds.
                        updateTimerView.setText(
                          GrandBattleOfTheBloggersShopHelpers.timer(millisUntilFinished / 1000)
                        );
                    });
                }

                public void onFinish() {
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                        // Zero is written here explicitly so the display ends at zero when the
                        // countdown finishes.
                        updateTimerView.setText(GrandBattleOfTheBloggersShopHelpers.timer(0));
                    });
                }
            }.start();
        }
    }

    /**
     * Reads cards.size() without a null check, so it must run only after setData has assigned
     * cards.
     */
    private void updateCardsVisual() {
        updateCardsPriceView.setText(NumberFormatter.format(updateCost));
        // Set first, then overwritten with the purchased text when the cost is zero or below.
        updateSlotsPriceView.setText(NumberFormatter.format(improveCost));


        if (improveCost <= 0) {
            improveCurrencyIcon.setVisibility(View.GONE);
            updateSlotsPriceView.setText(R.string.purchased);
        } else {
            improveCurrencyIcon.setVisibility(View.VISIBLE);
        }

        // With fewer than five cards the last two slots are shown as locked
        if (cards.size() < 5) {
            MaterialCardView fifthCard = cardViews.get(4);
            MaterialCardView sixthCard = cardViews.get(5);

            fifthCard.findViewById(R.id.botb_shop_entry_locked_icon).setVisibility(View.VISIBLE);
            fifthCard.findViewById(R.id.botb_shop_entry_price).setVisibility(View.GONE);
            fifthCard.findViewById(R.id.botb_shop_entry_buy_icon).setVisibility(View.GONE);
            AppCompatTextView cardCountdownView = fifthCard.findViewById(R.id.botb_shop_entry_countdown);
            cardCountdownView.setText(R.string.botb_item_locked);
            AppCompatImageView cardImageView = fifthCard.findViewById(R.id.botb_shop_entry_image);

            cardImageView.setImageResource(
              R.drawable.botb_store_item_telegrand
            );

            sixthCard.findViewById(R.id.botb_shop_entry_locked_icon).setVisibility(View.VISIBLE);
            sixthCard.findViewById(R.id.botb_shop_entry_price).setVisibility(View.GONE);
            sixthCard.findViewById(R.id.botb_shop_entry_buy_icon).setVisibility(View.GONE);
            AppCompatTextView cardNameView = sixthCard.findViewById(R.id.botb_shop_entry_name);
            cardNameView.setText(R.string.botb_preroll);
            cardCountdownView = sixthCard.findViewById(R.id.botb_shop_entry_countdown);
            cardCountdownView.setText(R.string.botb_item_locked);
            cardImageView = sixthCard.findViewById(R.id.botb_shop_entry_image);

            cardImageView.setImageResource(
              R.drawable.botb_store_item_telegrand_2
            );
        }

        // Bounded by both sizes, so cards beyond the six views are ignored, and with a short list
        // the later slots are not touched by this loop.
        for (int i = 0; i < Math.min(cards.size(), cardViews.size()); i++) {
            CardItem cardsData = cards.get(i);
            MaterialCardView card = cardViews.get(i);
            card.setVisibility(View.VISIBLE);

            AppCompatTextView cardNameView = card.findViewById(R.id.botb_shop_entry_name);
            AppCompatTextView cardCountdownView = card.findViewById(R.id.botb_shop_entry_countdown);
            AppCompatTextView cardPriceView = card.findViewById(R.id.botb_shop_entry_price);
            AppCompatImageView cardBuyIconView = card.findViewById(R.id.botb_shop_entry_buy_icon);
            AppCompatImageView cardImageView = card.findViewById(R.id.botb_shop_entry_image);
            MaterialCardView buyCard = card.findViewById(R.id.botb_shop_entry_buy);


            // Undoes the lock state, which a slot may still carry from an earlier update with
            // fewer cards.
            card.findViewById(R.id.botb_shop_entry_locked_icon).setVisibility(View.GONE);
            card.findViewById(R.id.botb_shop_entry_price).setVisibility(View.VISIBLE);
            card.findViewById(R.id.botb_shop_entry_buy_icon).setVisibility(View.VISIBLE);

            // A card with no value left is dimmed to 0.4, which matches buyCard ignoring such
            // cards.
            card.setAlpha(cardsData.cardValue > 0 ? 1f : 0.4f);

            cardNameView.setText(cardsData.cardName);
            cardCountdownView.setText(StringResources.format(R.string.countdown, cardsData.cardValue));

            // A positive cardCostGC takes precedence; otherwise the tube-coin price and icon are
            // shown, even when that price is zero.
            if (cardsData.cardCostGC > 0) {
                cardPriceView.setText(NumberFormatter.format(cardsData.cardCostGC));
                cardBuyIconView.setImageResource(R.drawable.la_grand_coin_icon);
            } else {
                cardPriceView.setText(NumberFormatter.format(cardsData.cardCostTubeCoins));
                cardBuyIconView.setImageResource(R.drawable.botb_tube_coins);
            }

            ImageLoader.load(cardImageView, cardsData.cardTexture);

            // A fresh listener is set on each redraw and captures that redraw's CardItem, so a tap
            // always refers to the latest data.
            buyCard.setOnClickListener(element -> {
                onCardClicked(cardsData, element);
            });
        }
    }

    /**
     * The fields are stored before the two calls below because both read the fields, not the
     * parameters. Each card's id, name and value is also logged under the ShopCard tag.
     */
    @Subscribe
    private void setData(int updateCost, int timeToUpdate, int improveCost, List<CardItem> cards) {
        this.updateCost = updateCost;
        this.timeToUpdate = timeToUpdate;
        this.improveCost = improveCost;
        this.cards = cards;
        for (CardItem card : cards) {
            Log.d("ShopCard", "Card ID: " + card.cardId + ", Name: " + card.cardName + ", Value: " + card.cardValue);
        }


        configureTimers();

        updateCardsVisual();
    }

    /**
     * Uses the current updateCost with the bloggersBattle_shopCardsUpdate RPC name and an id of 0.
     */
    private void updateCards() {
        new GrandBattleOfTheBloggersShopConfirm(
          updateCost,
          0,
          StringResources.get(R.string.update_cards),
          StringResources.get(R.string.details_update),
          "bloggersBattle_shopCardsUpdate",
          0
        );
    }

    @ClickHandler(value = R.id.updateCard, cooldown = 1000)
    private void onUpdateBtnClick(View view) {
        updateCards();
    }

    /**
     * Follows the same pattern as updateCards, using improveCost and the
     * bloggersBattle_shopCardsImpove RPC name.
     */
    private void improveCards() {
        new GrandBattleOfTheBloggersShopConfirm(
          improveCost,
          0,
          StringResources.get(R.string.update_slots),
          StringResources.get(R.string.update_slots_info),
          "bloggersBattle_shopCardsImpove",
          0
        );
    }

    @ClickHandler(value = R.id.improveCard, cooldown = 1000)
    private void onImproveBtnClick(View view) {
        // A cost of zero, which updateCardsVisual shows as purchased, opens no confirmation.
        if (improveCost == 0) return;
        improveCards();
    }

    private void buyCard(CardItem itemData) {
        // Checks the same condition that dims a slot, so a dimmed slot never opens a confirmation.
        if (itemData.cardValue <= 0) return;

        new GrandBattleOfTheBloggersShopConfirm(itemData);
    }

    private void onCardClicked(CardItem item, View view) {
        view.startAnimation(btnClickAnim);
        buyCard(item);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(getActivity(), ShopUpgradeCardsFragment.this, view);
        this.binding = binding;

        // Reports this event name through Analytics once per view creation.
        Analytics.track("bloggersBattle_getShopCardsData");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        ViewBinder binding = this.binding;

        if (binding != null) {
            binding.unbind();
            // Cleared so that a later onDestroyView without a new bind does not unbind a second
            // time.
            this.binding = null;
        }

        // Cancelled here so that no tick or finish callback writes to updateTimerView after the
        // view is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
