/*
 * Runs a four-card pick game whose prize is fixed before the player chooses. The startLottery RPC
 * supplies the item list and the winning index, and only then is the layout inflated and each card
 * filled with one item. After the screen animates in, every card flips face down, the cards gather
 * at a centre point and spread back out, and only then is a tap accepted. The tapped card rises
 * and turns face up showing the winning item, and a GrandBattlePassLotteryResult is created for
 * it.
 */
package com.telvinia.cr.events.battle_pass;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import binder.ViewBinder;

import registry.ScreenRegistry;

import callback.Action;

import click.ClickHandler;

import com.telvinia.cr.events.battle_pass.views.GrandBattlePassLotteryResult;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.List;

import model.LotteryItem;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import util.EndActionListener;
import ui.ImageLoader;
import util.StartActionListener;
import ui.ViewUtils;

@RpcNamespace(namespace = "battlePassLottery")
public class GrandBattlePassLottery implements Screen, Closeable {

    @BindView(R.id.card1)
    private LinearLayoutCompat card1;
    @BindView(R.id.card2)
    private LinearLayoutCompat card2;
    @BindView(R.id.card3)
    private LinearLayoutCompat card3;
    @BindView(R.id.card4)
    private LinearLayoutCompat card4;

    public View rootView;
    private ViewBinder binding;

    private LinearLayoutCompat[] cards;

    /**
     * Point the cards gather on: each card's top-left is offset by half its size so its middle
     * lands here, e.g. centerX 540 with width 200 gives x 440.
     */
    public int centerX, centerY;

    /**
     * Gate for taps: false from init until the shuffle ends, and cleared again on the first tap so
     * only one card is revealed per round.
     */
    private boolean isCanPress = false;

    private List<LotteryItem> data;
    private LotteryItem winItem;

    /**
     * Builds no view yet; the layout is inflated only when the startLottery RPC arrives.
     */
    public GrandBattlePassLottery() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.closeBtn)
    private void onCloseBtnClick(View v) {
        close();
    }

    /**
     * Taps are attached here but stay ignored until moveCardsBack sets isCanPress.
     */
    public final void startGame() {
        for (int i = 0; i < cards.length; i++) {
            final int index = i;
            cards[index].setOnClickListener(v -> this.onCardClick(index, v));
            flipCard(cards[index]);
        }
    }

    private void onCardClick(int index, View v) {
        this.clickCard(index);
    }

    private void clickCard(int index) {
        if (!isCanPress)
            return;
        isCanPress = false;
        revealCard(index);
    }

    /**
     * Whichever card is tapped shows winItem. The up animation plays first; when it ends the card
     * is filled and turned face up, and as flip_from_middle starts the result is created.
     */
    private void revealCard(int index) {
        final LinearLayoutCompat card = cards[index];
        final Animation flipFromMiddle = AnimationUtils.loadAnimation(GrandMobileApp.getInstance(), R.anim.flip_from_middle);
        Animation up = AnimationUtils.loadAnimation(GrandMobileApp.getInstance(), R.anim.up);
        final Action resultAction = new Action(0) {
            @Override
            public final void action() {
                new GrandBattlePassLotteryResult(winItem, GrandBattlePassLottery.this::close);
            }
        };
        flipFromMiddle.setAnimationListener(new StartActionListener(resultAction));

        Action revealAction = new Action(0) {
            @Override
            public final void action() {
                updateCard(card, winItem);
                card.getChildAt(0).setVisibility(View.VISIBLE);
                card.setBackgroundResource(R.drawable.card_front);
                card.startAnimation(flipFromMiddle);
            }
        };
        up.setAnimationListener(new EndActionListener(revealAction));

        card.startAnimation(up);

    }

    /**
     * Turns a card face down in two halves: flip_to_middle, then CardFlipBack swaps to the back
     * face and plays flip_from_middle, whose start triggers the gathering step.
     */
    private void flipCard(LinearLayoutCompat card) {
        final Animation out = AnimationUtils.loadAnimation(GrandMobileApp.getInstance(), R.anim.flip_to_middle);
        final Animation in = AnimationUtils.loadAnimation(GrandMobileApp.getInstance(), R.anim.flip_from_middle);
        final Action endAction = new Action(0) {
            @Override
            public final void action() {
                moveCardsToCenter();
            }
        };
        in.setAnimationListener(new StartActionListener(endAction));
        final Action waitAction = new CardFlipBack(card, in);

        out.setAnimationListener(new EndActionListener(waitAction));

        card.startAnimation(out);
    }

    /**
     * Runs once per card, because every card's flip starts it, and each card's end action then
     * calls moveCardsBack.
     */
    private void moveCardsToCenter() {
        for (View card : cards) {
            card.animate().x(centerX - card.getWidth() / 2f).y(centerY - card.getHeight() / 2f).setDuration(500).withEndAction(this::moveCardsBack).start();
        }
    }

    private void moveCardsBack() {
        for (View card : cards) {
            // animate().x and y only change translation, so moving to getLeft and getTop returns
            // each card to its laid-out position.
            card.animate().x(card.getLeft()).y(card.getTop()).setDuration(500).start();
        }
        isCanPress = true;
    }

    @Subscribe
    private void startLottery(int winIndex, List<LotteryItem> data) {
        this.data = data;
        winItem = data.get(winIndex);
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void updateCard(LinearLayoutCompat card, LotteryItem data) {
        final AppCompatImageView shadow = card.findViewById(R.id.sp_entry_shadow);
        final AppCompatImageView rarity = card.findViewById(R.id.sp_entry_rarity);
        final AppCompatImageView texture = card.findViewById(R.id.sp_entry_image);
        // The rarity is an index into GrandInventory.rarityColors and must be within its bounds;
        // one colour tints both the badge and its shadow.
        @ColorInt final int color = GrandInventory.rarityColors[data.getRarity()];
        rarity.setImageTintList(ColorStateList.valueOf(color));
        shadow.setImageTintList(ColorStateList.valueOf(color));
        ImageLoader.load(texture, data.getTexture());
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_lottery;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consumes every touch so views beneath this screen never react.
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        isCanPress = false;
        cards = new LinearLayoutCompat[]{card1, card2, card3, card4};
        for (int i = 0; i < cards.length; i++) {
            final LotteryItem data = this.data.get(i);
            final LinearLayoutCompat card = cards[i];
            updateCard(card, data);
        }
        ViewUtils.animateIn(rootView, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Posted rather than called, so startGame runs on a later pass of the UI thread
                // after the entry animation callback returns.
                rootView.post(GrandBattlePassLottery.this::startGame);
            }
        });
    }

    @Override
    public void onDestroy() {
        // binding is null only if init never ran.
        if (binding != null)
            binding.unbind();
        ViewUtils.removeView(rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }
}
