/*
 * Shows an upgrade offer for two blogger cards side by side, with an action area whose layout
 * depends on a status code. Data arrives through the subscribed setData, which stores every value
 * in fields and, on the first call only, inflates the layout and runs init to copy those fields
 * into the bound views. The buy, skip-timer and watch-ad clicks each send an RPC carrying pageId
 * and cardId, then close the screen. Closing unbinds the views, clears the shown flag and removes
 * the root view, so the next setData builds a fresh view.
 */
package com.telvinia.cr.events.battle_of_the_bloggers;

import formatting.NumberFormatter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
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

import click.ClickHandler;
import inject.BindView;

import ui.ImageLoader;
import utils.TimeFormatter;
import ui.ViewUtils;

@RpcNamespace(namespace = "bloggersBattleImprovementsCard")
public class GrandBattleOfTheBloggersImprovements implements Screen, Closeable {
    @BindView(R.id.updateTimeText)
    private AppCompatTextView updateTimeText;
    @BindView(R.id.card0LevelText)
    private AppCompatTextView card0LevelText;
    @BindView(R.id.card1LevelText)
    private AppCompatTextView card1LevelText;
    @BindView(R.id.card0_title)
    private AppCompatTextView card0Title;
    @BindView(R.id.card1_title)
    private AppCompatTextView card1Title;
    @BindView(R.id.line0_rarity)
    private View card0Rarity;
    @BindView(R.id.line1_rarity)
    private View card1Rarity;
    @BindView(R.id.card0_rarity_text)
    private AppCompatTextView rarityText0;
    @BindView(R.id.card1_rarity_text)
    private AppCompatTextView rarityText1;
    @BindView(R.id.subs0_revenue_text)
    private AppCompatTextView subs0RevenueText;
    @BindView(R.id.subs1_revenue_text)
    private AppCompatTextView subs1RevenueText;
    @BindView(R.id.tube0_coins_revenue_text)
    private AppCompatTextView tube0RevenueText;
    @BindView(R.id.tube1_coins_revenue_text)
    private AppCompatTextView tube1RevenueText;
    @BindView(R.id.prize_image0)
    private AppCompatImageView prizeImage0;
    @BindView(R.id.prize_image1)
    private AppCompatImageView prizeImage1;
    @BindView(R.id.prize_title0)
    private AppCompatTextView prizeName0;
    @BindView(R.id.prize_title1)
    private AppCompatTextView prizeName1;

    @BindView(R.id.updateTimeLayout)
    private LinearLayoutCompat updateTimeLayout;

    @BindView(R.id.card1Layout)
    private MaterialCardView card1;

    @BindView(R.id.buyButton)
    private MaterialCardView buyButton;
    @BindView(R.id.skipTimerButton)
    private MaterialCardView timerButton;
    @BindView(R.id.watchAdButton)
    private MaterialCardView adButton;

    @BindView(R.id.card_button_content_card_texture)
    private AppCompatImageView cardButtonTexture;
    @BindView(R.id.card_button_content_owned_required_text)
    private AppCompatTextView cardButtonCardText;
    @BindView(R.id.card_button_content_tubecoins)
    private AppCompatImageView cardButtonTubeCoinsIcon;
    @BindView(R.id.card_button_content_tubecoins_text)
    private AppCompatTextView cardButtonTubeCoinsText;
    @BindView(R.id.ann_new_button_currency)
    private AppCompatImageView gcIcon;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView gcPrice;
    @BindView(R.id.timer_price_text)
    private AppCompatTextView timerPrice;

    @BindView(R.id.prize_card0)
    private ConstraintLayout prizeCard0;
    @BindView(R.id.prize_card1)
    private ConstraintLayout prizeCard1;

    @BindView(R.id.prize_rarity0)
    private View prizeRarity0;
    @BindView(R.id.prize_rarity1)
    private View prizeRarity1;

    /**
     * Set by setData just before it inflates the layout, and cleared in onDestroy. While it is
     * true, further setData calls only overwrite the fields and do not rebuild or refresh the
     * views.
     */
    private boolean isShown = false;
    private ViewBinder binding;
    private View rootView;
    /**
     * pageId and cardId identify the offer. They are sent, in that order, as the payload of all
     * three action RPCs.
     */
    private int pageId;
    private int cardId;
    /**
     * Fields without a suffix feed the card0 views, and the fields ending in 2 feed the card1
     * views.
     */
    private String cardTitle;
    private int cardLevel;
    private int cardSubs;
    private int cardTubecoins;
    private String cardPrizeTitle;
    private String cardPrizeTexture;
    /**
     * Used as an index into GrandCraft.rarityColors when it is in range, otherwise taken as a raw
     * ARGB colour.
     */
    private int cardPrizeRarity;
    private int updateHours;
    private String cardTitle2;
    private int cardLevel2;
    private int cardSubs2;
    private int cardTubecoins2;
    private String cardPrizeTitle2;
    private String cardPrizeTexture2;
    private int cardPrizeRarity2;
    /**
     * 0 shows a card-count and tubecoin price, 1 swaps the buy button for the skip-timer and
     * watch-ad buttons, and 2 shows the other currency's price. Any other value leaves the
     * layout's defaults, apart from the two skip buttons, which are always hidden first.
     */
    private int btnStatus;
    private String btnCardTexture;
    private int ownedCards;
    private int requiredCards;
    private int btnCost;

    /**
     * Registering here is what lets setData receive events. No views exist until the first setData
     * call inflates them.
     */
    public GrandBattleOfTheBloggersImprovements() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        // Both the exit button and the buy and skip handlers end here, so they all share one
        // teardown path.
        onDestroy();
    }

    @ClickHandler(value = R.id.exitBtn, anim = R.anim.close_screen_anim, cooldown = 1000)
    private void onClose(View v) {
        close();
    }

    @Override
    public void onDestroy() {
        // binding stays null if close runs before init has bound anything.
        if (binding != null) {
            binding.unbind();
        }
        // Clearing the flag lets the next setData inflate and initialise a new view instead of
        // only storing fields.
        isShown = false;
        ViewUtils.remove(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_improve_card;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Swallow all touches so they don't reach the views underneath
        view.setOnTouchListener(GrandBattleOfTheBloggersImprovements::consumeTouch);

        // The @BindView fields are null until this bind runs, so it must come before any view is
        // touched below.
        ViewBinder newBinding = new ViewBinder();
        newBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = newBinding;

        card0Title.setText(cardTitle);
        // Colour and label use the same level thresholds. For example, level 5 gives the blue
        // #438BFF and the rare label, and level 9 gives the orange and the legendary label.
        int cardLevelColor = getLevelColor(cardLevel);
        String cardRarityLabel = getRarityLabel(NvUtil.getInstance().getActivity(), cardLevel);
        card0Rarity.setBackgroundTintList(ColorStateList.valueOf(cardLevelColor));
        rarityText0.setText(cardRarityLabel);
        card0LevelText.setText(NvUtil.getInstance().getActivity()
                .getString(R.string.botb_updrages_card_level_text, cardLevel));
        card0LevelText.setTextColor(cardLevelColor);
        subs0RevenueText.setText(NumberFormatter.format(cardSubs));
        tube0RevenueText.setText(NumberFormatter.format(cardTubecoins));
        // An empty prize texture hides the whole prize block, so the prize title and rarity are
        // then ignored.
        if(!cardPrizeTexture.isEmpty()) {
            prizeCard0.setVisibility(View.VISIBLE);
            ImageLoader.load(prizeImage0, cardPrizeTexture);
            // A rarity outside the known range is used as a raw colour value
            if (cardPrizeRarity >= 0 && cardPrizeRarity < GrandCraft.rarityColors.length) {
                prizeRarity0.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[cardPrizeRarity]));
            } else {
                // For example, a rarity of -1 is the int 0xFFFFFFFF and tints the strip opaque
                // white.
                prizeRarity0.setBackgroundTintList(ColorStateList.valueOf(cardPrizeRarity));
            }
            prizeName0.setText(cardPrizeTitle);
        } else {
            prizeCard0.setVisibility(View.GONE);
        }
        // The refresh countdown is given in whole hours and formatted by TimeFormatter.
        updateTimeText.setText(TimeFormatter.format(updateHours, TimeFormatter.Unit.HOURS));

        // The second card repeats the first card's steps using the fields that end in 2.
        card1Title.setText(cardTitle2);
        int cardLevel2Color = getLevelColor(cardLevel2);
        String cardRarityLabel2 = getRarityLabel(NvUtil.getInstance().getActivity(), cardLevel2);
        card1Rarity.setBackgroundTintList(ColorStateList.valueOf(cardLevel2Color));
        rarityText1.setText(cardRarityLabel2);
        card1LevelText.setText(NvUtil.getInstance().getActivity()
                .getString(R.string.botb_updrages_card_level_text, cardLevel2));
        card1LevelText.setTextColor(cardLevel2Color);
        subs1RevenueText.setText(NumberFormatter.format(cardSubs2));
        tube1RevenueText.setText(NumberFormatter.format(cardTubecoins2));
        if(!cardPrizeTexture2.isEmpty()) {
            prizeCard1.setVisibility(View.VISIBLE);
            ImageLoader.load(prizeImage1, cardPrizeTexture2);
            if (cardPrizeRarity2 >= 0 && cardPrizeRarity2 < GrandCraft.rarityColors.length) {
                prizeRarity1.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[cardPrizeRarity2]));
            } else {
                prizeRarity1.setBackgroundTintList(ColorStateList.valueOf(cardPrizeRarity2));
            }
            prizeName1.setText(cardPrizeTitle2);
        } else {
            prizeCard1.setVisibility(View.GONE);
        }

        // Both skip buttons start hidden; only status 1 turns them back on.
        timerButton.setVisibility(View.GONE);
        adButton.setVisibility(View.GONE);

        switch (btnStatus) {
            // For example, with 3 owned and 5 required cards the text reads "3/5", and btnCost is
            // shown as the tubecoin price.
            case 0:
                cardButtonTexture.setVisibility(View.VISIBLE);
                cardButtonCardText.setVisibility(View.VISIBLE);
                cardButtonTubeCoinsIcon.setVisibility(View.VISIBLE);
                cardButtonTubeCoinsText.setVisibility(View.VISIBLE);
                ImageLoader.load(cardButtonTexture, btnCardTexture);
                cardButtonCardText.setText(ownedCards + "/" + requiredCards);
                cardButtonTubeCoinsText.setText(NumberFormatter.format(btnCost));
                gcIcon.setVisibility(View.GONE);
                gcPrice.setVisibility(View.GONE);
                buyButton.setVisibility(View.VISIBLE);
                break;
            // Timer mode hides the second card, the update time and the buy button, leaving only
            // the two skip options.
            case 1: {
                updateTimeLayout.setVisibility(View.GONE);
                card1.setVisibility(View.GONE);
                buyButton.setVisibility(View.GONE);
                timerButton.setVisibility(View.VISIBLE);
                adButton.setVisibility(View.VISIBLE);
            }
            break;
            // The card-count and tubecoin parts are hidden, and btnCost is written into the other
            // currency's price text instead.
            case 2: {
                cardButtonTexture.setVisibility(View.GONE);
                cardButtonCardText.setVisibility(View.GONE);
                cardButtonTubeCoinsIcon.setVisibility(View.GONE);
                cardButtonTubeCoinsText.setVisibility(View.GONE);
                gcIcon.setVisibility(View.VISIBLE);
                buyButton.setVisibility(View.VISIBLE);
                gcPrice.setText(NumberFormatter.format(btnCost));
            }
            break;
        }

        // Runs last, so the screen appears only once every view holds its final values.
        ViewUtils.show(rootView);
    }

    @ClickHandler(value = R.id.buyButton, anim = R.anim.close_screen_anim, cooldown = 1000)
    private void onBuyClick(View v) {
        // Sends the offer's pageId and cardId, then closes at once without waiting for a reply.
        RpcMessage msg = new RpcMessage("bloggersBattle_ImprovementsUpgradeCard");
        msg.addInt(pageId);
        msg.addInt(cardId);
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    @ClickHandler(value = R.id.skipTimerButton, anim = R.anim.close_screen_anim, cooldown = 1000)
    private void skipTimer(View v) {
        // Same payload as the buy request under a different event name. The screen closes straight
        // after sending.
        RpcMessage msg = new RpcMessage("bloggersBattle_ImprovementsSkipCardGc");
        msg.addInt(pageId);
        msg.addInt(cardId);
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    @ClickHandler(value = R.id.watchAdButton, anim = R.anim.close_screen_anim, cooldown = 1000)
    private void watchAd(View v) {
        // Same payload again. Only the event name tells the receiver that this request is the
        // ad-based skip.
        RpcMessage msg = new RpcMessage("bloggersBattle_ImprovementsSkipCardAd");
        msg.addInt(pageId);
        msg.addInt(cardId);
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    /**
     * Stores all 22 values before calling init, because init reads them from the fields rather
     * than from the parameters. Only the first call while the screen is hidden inflates the
     * layout; later calls change the fields but the visible views stay as they were.
     */
    @Subscribe
    private void setData(
            int pageId, int cardId, String title, int cardLevel, int cardSubs, int cardTubecoins,
            String prizeTitle, String prizeTexture, int prizeRarity, int hours,
            String title2, int cardLevel2, int cardSubs2, int cardTubecoins2,
            String prizeTitle2, String prizeTexture2, int prizeRarity2,
            int btnStatus, String btnTexture, int cards, int requiredCards, int btnCost
    ) {
        this.pageId = pageId;
        this.cardId = cardId;
        this.cardTitle = title;
        this.cardLevel = cardLevel;
        this.cardSubs = cardSubs;
        this.cardTubecoins = cardTubecoins;
        this.cardPrizeTitle = prizeTitle;
        this.cardPrizeTexture = prizeTexture;
        this.cardPrizeRarity = prizeRarity;
        this.updateHours = hours;
        this.cardTitle2 = title2;
        this.cardLevel2 = cardLevel2;
        this.cardSubs2 = cardSubs2;
        this.cardTubecoins2 = cardTubecoins2;
        this.cardPrizeTitle2 = prizeTitle2;
        this.cardPrizeTexture2 = prizeTexture2;
        this.cardPrizeRarity2 = prizeRarity2;

        this.btnStatus = btnStatus;
        this.btnCardTexture = btnTexture;
        this.ownedCards = cards;
        this.requiredCards = requiredCards;
        this.btnCost = btnCost;

        if (!isShown) {
            isShown = true;
            init(ViewUtils.inflate(getLayoutId()));
        }

        // Logs every received value, including both prize textures and the button state, which
        // helps when tracing what the screen was sent.
        Log.d("GrandBattleOfTheBloggersImprovements", "setData called with params: " +
                "pageId=" + pageId + ", cardId=" + cardId + ", cardTitle=" + title +
                ", cardLevel=" + cardLevel + ", cardSubs=" + cardSubs + ", cardTubecoins=" + cardTubecoins +
                ", cardPrizeTitle=" + prizeTitle + ", cardPrizeTexture=" + prizeTexture + ", cardPrizeRarity=" + prizeRarity +
                ", updateHours=" + hours + ", cardTitle2=" + title2 + ", cardLevel2=" + cardLevel2 +
                ", cardSubs2=" + cardSubs2 + ", cardTubecoins2=" + cardTubecoins2 + ", cardPrizeTitle2=" + prizeTitle2 +
                ", cardPrizeTexture2=" + prizeTexture2 + ", cardPrizeRarity2=" + prizeRarity2 + ", btnStatus=" + btnStatus +
                ", btnCardTexture=" + btnTexture + ", ownedCards=" + cards + ", requiredCards=" + requiredCards +
                ", btnCost=" + btnCost);
    }

    /**
     * Returning true marks every touch event as handled.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Levels of 3 or less, including zero and negative values, are grey; 4 to 7 are blue; 8 and
     * above are orange.
     */
    private int getLevelColor(int level) {
        if (level <= 3) {
            return Color.parseColor("#A1A1A1");
        } else if (level <= 7) {
            return Color.parseColor("#438BFF");
        } else {
            return Color.parseColor("#FF8113");
        }
    }

    /**
     * Uses the same thresholds as getLevelColor, so a change to one must be mirrored in the other
     * to keep the label and colour matching.
     */
    private String getRarityLabel(Context ctx, int level) {
        if (level <= 3) {
            return ctx.getString(R.string.botb_updrages_card_rarity_common_label);
        } else if (level <= 7) {
            return ctx.getString(R.string.botb_updrages_card_rarity_rare_label);
        } else {
            return ctx.getString(R.string.botb_updrages_card_rarity_legendary_label);
        }
    }
}
