/*
 * Shows the upgrade-timer screen for one blogger card. The constructor inflates the layout, and
 * init binds the annotated views, fills the card, rarity, revenue and optional prize details from
 * the BloggersCardItem, and restarts the countdown on the timer widget. The user has three
 * choices. Close just closes the screen. Skip opens GrandBattleOfTheBloggersTimerSkipConfirm with
 * the page id, card id and cost, then closes this screen. Watch ad sends an RPC with the page id
 * and card id, then closes. Closing unbinds the views and detaches the root.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import rpc.RpcMessage;

import binder.ViewBinder;

import bloggers.BloggersCardItem;

import inject.BindView;

import click.ClickHandler;

import ui.ViewUtils;
import ui.ImageLoader;

import formatting.NumberFormatter;

import screens.Screen;
import screen.Closeable;

public class GrandBattleOfTheBloggersTimerSkip implements Screen, Closeable {
    @BindView(R.id.title)
    private AppCompatTextView title;
    @BindView(R.id.prize_upgrade_timer_card)
    private GrandBotbPrizeUpgradeTimerWidget updateTimer;
    @BindView(R.id.updateTimeText)
    private AppCompatTextView updateTimeText;
    @BindView(R.id.card0LevelText)
    private AppCompatTextView card0LevelText;
    @BindView(R.id.card0_rarity_text)
    private AppCompatTextView rarityText0;
    @BindView(R.id.line0_rarity)
    private View card0Rarity;
    @BindView(R.id.card0_title)
    private AppCompatTextView card0Title;
    @BindView(R.id.subs0_revenue_text)
    private AppCompatTextView subs0RevenueText;
    @BindView(R.id.tube0_coins_revenue_text)
    private AppCompatTextView tube0RevenueText;
    @BindView(R.id.prize_card0)
    private ConstraintLayout prizeCard0;
    @BindView(R.id.prize_image0)
    private AppCompatImageView prizeImage0;
    @BindView(R.id.prize_rarity0)
    private View prizeRarity0;
    @BindView(R.id.prize_title0)
    private AppCompatTextView prizeName0;
    @BindView(R.id.watchAdButton)
    private MaterialCardView adButton;
    @BindView(R.id.timer_price_text)
    private AppCompatTextView timerPrice;
    @BindView(R.id.skipTimerButton)
    private MaterialCardView timerButton;
    private View rootView;
    private ViewBinder binding;
    /**
     * Supplies every value shown on screen; pageId and cardId only identify the card in the
     * outgoing RPC and in the confirm screen.
     */
    private final BloggersCardItem item;
    private final int pageId;
    private final int cardId;

    public GrandBattleOfTheBloggersTimerSkip(BloggersCardItem item, int pageId, int cardId) {
        this.item = item;
        this.pageId = pageId;
        this.cardId = cardId;
        // The screen shows itself from the constructor, so the fields must be assigned first
        // because init reads item.
        init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_improve_card_timer;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;
        // The listener always returns true, so the root consumes every touch and taps do not fall
        // through to views underneath.
        this.rootView.setOnTouchListener(GrandBattleOfTheBloggersTimerSkip::consumeTouch);

        this.binding = new ViewBinder();
        // Every @BindView field stays null until this bind call, so it has to come before any view
        // is touched below.
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        title.setText(R.string.botb_card_improvenet);

        card0Title.setText(item.cardTitle);

        // Level decides both the colour and the label, using the same thresholds in getLevelColor
        // and getRarityLabel; for example, level 5 gives the blue tint and the rare label.
        int rarityColor = getLevelColor(item.cardLevel);

        String rarityLabel = getRarityLabel(NvUtil.getInstance().getActivity(), item.cardLevel);

        card0Rarity.setBackgroundTintList(ColorStateList.valueOf(rarityColor));
        rarityText0.setText(rarityLabel);

        card0LevelText.setText(NvUtil.getInstance().getActivity().getString(R.string.botb_updrages_card_level_text, item.cardLevel));
        card0LevelText.setTextColor(rarityColor);


        subs0RevenueText.setText(NumberFormatter.format(item.cardSubs));
        tube0RevenueText.setText(NumberFormatter.format(item.cardTubecoins));

        // An empty texture name hides the whole prize block. The texture must be non-null, because
        // isEmpty is called on it.
        if (!item.cardPrizeTexture.isEmpty()) {
            prizeCard0.setVisibility(View.VISIBLE);
            ImageLoader.load(prizeImage0, item.cardPrizeTexture);
            int rar = item.cardPrizeRarity;
            // An in-range value is an index into GrandCraft.rarityColors; for example, 2 picks
            // rarityColors[2] when the array has at least three entries. Any other value,
            // including negative ones, is applied directly as an ARGB colour.
            if (rar >= 0 && rar < GrandCraft.rarityColors.length) {
                prizeRarity0.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rar]));
            } else {
                prizeRarity0.setBackgroundTintList(ColorStateList.valueOf(rar));
            }
            prizeName0.setText(item.cardPrizeTitle);
        } else {
            prizeCard0.setVisibility(View.GONE);
        }

        // Restart the widget's countdown with the remaining upgrade time in seconds
        GrandBotbPrizeUpgradeTimerWidget updateTimer = this.updateTimer;
        long upgradeSeconds = item.timeToUpgrade;
        // The widget keeps its timer across openings, so the old one is cancelled first; otherwise
        // two timers would drive the same widget.
        CountDownTimer countDownTimer = updateTimer.timer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        updateTimer.setVisibility(View.VISIBLE);
        // timeToUpgrade is in seconds and CountDownTimer takes milliseconds, so 90 becomes 90000.
        // start() returns the timer itself, which is stored so the next init can cancel it.
        updateTimer.timer = new PrizeUpgradeCountDownTimer(updateTimer, upgradeSeconds * 1000L).start();

        timerPrice.setText(NumberFormatter.format(item.btnCost));
        timerButton.setVisibility(View.VISIBLE);

        adButton.setVisibility(View.VISIBLE);

        // Attaching happens last, after every view has its content.
        ViewUtils.attach(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        // The null check lets onDestroy run safely even if init never created the binder.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(this.rootView);
    }

    /**
     * Target of the root's touch listener; it always returns true.
     */
    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consumeEvent(view, motionEvent);
    }

    @ClickHandler(value = R.id.close, anim = 2130771986, cooldown = 1000)
    private void onClose(View v) {
        close();
    }

    @ClickHandler(value = R.id.skipTimerButton, anim = 2130771986, cooldown = 1000)
    private void skipTimer(View view){
        // The confirm screen shows itself from its constructor; this screen then closes, so only
        // the confirm remains.
        new GrandBattleOfTheBloggersTimerSkipConfirm(pageId, cardId, item.btnCost);
        close();
    }

    @ClickHandler(value = R.id.watchAdButton, anim = 2130771986, cooldown = 1000)
    private void watchAd(View view){
        // The payload is written as pageId then cardId, and the receiver must read it in that
        // order.
        RpcMessage messagew = new RpcMessage("bloggersBattle_ImprovementsSkipCardAd");
        messagew.writeInt(pageId);
        messagew.writeInt(cardId);
        NvEventQueueActivity.sendRPC(messagew);
        close();
    }

    private static boolean consumeEvent(View v, MotionEvent event) {
        return true;
    }

    /**
     * The thresholds must stay in step with getRarityLabel: 3 or below is grey, 4 to 7 is blue, 8
     * and above is orange.
     */
    private int getLevelColor(int level) {
        if (level <= 3)
            return Color.parseColor("#A1A1A1");
        if (level <= 7)
            return Color.parseColor("#438BFF");
        return Color.parseColor("#FF8113");

    }

    private String getRarityLabel(Context context, int level) {
        if (level <= 3)
            return context.getString(R.string.botb_updrages_card_rarity_common_label);
        if (level <= 7)
            return context.getString(R.string.botb_updrages_card_rarity_rare_label);
        return context.getString(R.string.botb_updrages_card_rarity_legendary_label);
    }
}
