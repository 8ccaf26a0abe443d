/*
 * Runs a basket-filling mini-game screen. open stores the player figures and inflates the layout
 * only when not already shown. init picks a random Basket and fills the table and the order
 * sticker. Each product button lowers that product's remaining count in currentSquad, counting a
 * mistake when the product is not needed or is already used up. The picked image then flies into
 * the basket; when the flight ends, checkOrderComplete refreshes the sticker and, the first time
 * every count is zero, fills the basket and sends a completion RPC. Closing sends the same RPC
 * flagged false.
 */
package com.telvinia.cr.jobs.rostics.games.collect_basket_game;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import strings.StringResources;

import analytics.Analytics;
import coins.CoinsFormatter;

import rpc.RpcMessage;


import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ht.Basket;
import ht.Product;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandRosticsCollectBasketGame implements Screen, Closeable {

    @BindView({
            R.id.image_view_product1,
            R.id.image_view_product2,
            R.id.image_view_product3,
            R.id.image_view_product4,
    })
    private List<AppCompatImageView> imageProducts;

    @BindView(R.id.image_view_basket)
    private AppCompatImageView imageBasket;

    @BindView(R.id.btn_hand_over_order)
    private AppCompatTextView btnHandOverOrder;

    @BindView(R.id.image_view_table)
    private AppCompatImageView imageTable;

    @BindView(R.id.text_view_order)
    private AppCompatTextView textOrder;

    @BindView(R.id.text_view_start_order)
    private AppCompatTextView textStartOrder;

    @BindView(R.id.text_view_order_title)
    private AppCompatTextView textOrderTitle;

    @BindView(R.id.text_view_start_order_title)
    private AppCompatTextView textStartOrderTitle;

    @BindView(R.id.start)
    private ConstraintLayout layoutStart;

    @BindView(R.id.finish)
    private ConstraintLayout layoutFinish;

    @BindView(R.id.header_desc)
    private AppCompatTextView textHeaderDesc;

    @BindView(R.id.header_lvl)
    private AppCompatTextView textHeaderLevel;

    /**
     * Header level shown by init; open overwrites these four values on every call, even while the
     * screen is already shown.
     */
    private int level = 0;
    private int exp = 0;
    private int rostics = 0;
    private int cash = 0;
    private boolean isShow = false;

    /**
     * Wrong picks in the current round; init resets it, and both end-of-game RPCs send it.
     */
    private int mistakes = 0;
    /**
     * Guards checkOrderComplete so the full-basket image and completion RPC happen once per round,
     * although every later flight end calls it again.
     */
    private boolean isOrderFinished = false;

    private final Random random = new Random();

    @BindView(R.id.space_money)
    private Space spaceMoney;

    @BindView(R.id.view_coins)
    private View viewFinishCoins;

    @BindView(R.id.text_view_finish_money)
    private AppCompatTextView textFinishMoney;

    @BindView(R.id.text_view_finish_coins)
    private AppCompatTextView textFinishCoins;

    @BindView(R.id.text_view_finish_exp)
    private AppCompatTextView textFinishExp;

    @BindView(R.id.text_view_finish_mistakes)
    private AppCompatTextView textFinishMistakes;

    private static GrandRosticsCollectBasketGame instance = null;

    private View rootView;
    private ViewBinder binding;

    private Basket currentBasket = Basket.BASKET_1;
    /**
     * Remaining count per product for the current order; it starts from the chosen basket's
     * productCounts and product clicks lower it, never below zero.
     */
    private Map<Product, Integer> currentSquad = new LinkedHashMap<>();

    /**
     * Lazily creates the screen; because the constructor also stores itself here, a directly
     * constructed instance becomes the one returned.
     */
    public static GrandRosticsCollectBasketGame getInstance() {
        if (instance == null) {
            instance = new GrandRosticsCollectBasketGame();
        }
        return instance;
    }

    /**
     * Each construction registers with ScreenRegistry and replaces the static instance.
     */
    public GrandRosticsCollectBasketGame() {
        GrandRosticsCollectBasketGame.instance = this;

        ScreenRegistry.instance.register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_collect_basket_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;

        // Поглощаем касания, чтобы они не проходили сквозь экран
        rootView.setOnTouchListener((v, event) -> true);

        // Binding must happen before any @BindView field is used below; the binder is kept so
        // onDestroy can unbind it.
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;

        // Reset per round, so reopening after close starts a fresh order.
        mistakes = 0;
        isOrderFinished = false;
        CoinsFormatter.appendAndSetText(new StringBuilder(), level, "", textHeaderLevel);
        textHeaderDesc.setText(StringResources.getString(R.string.rostics_desc_game1));

        // Uniform pick among all Basket constants.
        int randIndex = random.nextInt(Basket.values().length);
        currentBasket = Basket.values()[randIndex];
        currentSquad = currentBasket.productCounts();

        textOrderTitle.setText(StringResources.getString(currentBasket.titleRes()));
        // updateSticker replaces this order text with per-product progress a few lines below; only
        // the start panel keeps the basket's text.
        textOrder.setText(StringResources.getString(currentBasket.textRes()));

        textStartOrderTitle.setText(StringResources.getString(currentBasket.titleRes()));
        textStartOrder.setText(StringResources.getString(currentBasket.textRes()));

        layoutStart.setVisibility(View.VISIBLE);

        // Must run before any product click, because clicks read the Product each image carries as
        // its tag.
        initTable();
        updateSticker();

        ViewUtils.show(rootView);
    }

    public void open(int lvl, int exp, int rostics, int cash) {
        this.level = lvl;
        this.exp = exp;
        this.rostics = rostics;
        this.cash = cash;

        // When already shown, the values are updated but the layout is not rebuilt, so the header
        // level stays as first drawn.
        if (isShow) return;

        init(ViewUtils.inflate(getLayoutId()));
    }

    /**
     * Shows the result panel and needs views bound by init. Mistakes map to "0", "1", or "2+" for
     * any other value, so 5 shows "2+". The exp, stickers and money rows are hidden when their
     * value is zero or negative.
     */
    public void openResult(int exp, int stickers, int money, int mistakes) {
        layoutFinish.setVisibility(View.VISIBLE);

        String mistakesStr = mistakes == 0 ? "0" : mistakes == 1 ? "1" : "2+";

        String expStr = CoinsFormatter.formatSigned(exp, "+ ", "").toString();
        textFinishMistakes.setText(StringResources.format(R.string.rostics_game_mistakes, mistakesStr));
        textFinishExp.setText(StringResources.format(R.string.rostics_game_exp, expStr));
        textFinishCoins.setText(stickers + "");
        textFinishMoney.setText(CoinsFormatter.formatSigned(money, "+ ", " ").append(StringResources.getString(R.string.currency_0)).toString());

        textFinishExp.setVisibility(exp > 0 ? View.VISIBLE : View.GONE);
        viewFinishCoins.setVisibility(stickers > 0 ? View.VISIBLE : View.GONE);
        textFinishMoney.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
    }

    private void initTable() {
        imageTable.setImageResource(currentBasket.tableImageRes());

        // Gives each of the four slots a drawable and a Product tag by table image; any other
        // table image leaves the previous images and tags in place.
        switch (currentBasket.tableImageRes()) {
            case R.drawable.rostics_game_basket_table1:
                imageProducts.get(0).setImageResource(R.drawable.game_basket_legs);
                imageProducts.get(1).setImageResource(R.drawable.game_basket_nugget);
                imageProducts.get(2).setImageResource(R.drawable.game_basket_wings);
                imageProducts.get(3).setImageResource(R.drawable.game_basket_crispy);

                imageProducts.get(0).setTag(Product.LEGS);
                imageProducts.get(1).setTag(Product.NUGGETS);
                imageProducts.get(2).setTag(Product.WINGS);
                imageProducts.get(3).setTag(Product.CRISPY);
                break;
            case R.drawable.rostics_game_basket_table2:
                imageProducts.get(0).setImageResource(R.drawable.game_basket_legs);
                imageProducts.get(1).setImageResource(R.drawable.game_basket_nugget);
                imageProducts.get(2).setImageResource(R.drawable.game_basket_wings);
                imageProducts.get(3).setImageResource(R.drawable.game_basket_potato);

                imageProducts.get(0).setTag(Product.LEGS);
                imageProducts.get(1).setTag(Product.NUGGETS);
                imageProducts.get(2).setTag(Product.WINGS);
                imageProducts.get(3).setTag(Product.FRENCH_FRIES);
                break;
            case R.drawable.rostics_game_basket_table3:
                imageProducts.get(0).setImageResource(R.drawable.game_basket_legs);
                imageProducts.get(1).setImageResource(R.drawable.game_basket_crispy);
                imageProducts.get(2).setImageResource(R.drawable.game_basket_wings);
                imageProducts.get(3).setImageResource(R.drawable.game_basket_potato);

                imageProducts.get(0).setTag(Product.LEGS);
                imageProducts.get(1).setTag(Product.CRISPY);
                imageProducts.get(2).setTag(Product.WINGS);
                imageProducts.get(3).setTag(Product.FRENCH_FRIES);
                break;
        }
    }

    /**
     * Maps the pressed button to its image slot and charges the pick against currentSquad before
     * animating; mistakes count at click time, but completion is checked only when the flight
     * ends.
     */
    @ClickHandler(cooldown = 1500, value = {R.id.btn_product1, R.id.btn_product2, R.id.btn_product3, R.id.btn_product4})
    private void onBtnProduct(View view) {
        AppCompatImageView imgView = null;

        switch (view.getId()) {
            case R.id.btn_product1:
                imgView = imageProducts.get(0);
                break;
            case R.id.btn_product2:
                imgView = imageProducts.get(1);
                break;
            case R.id.btn_product3:
                imgView = imageProducts.get(2);
                break;
            case R.id.btn_product4:
                imgView = imageProducts.get(3);
                break;
        }

        if (imgView == null) return;

        Product product = (Product) imgView.getTag();
        boolean isMistake = false;

        // Example: an order needing 2 wings goes to 1, then 0; a third pick finds 0, stores
        // max(-1, 0) = 0 and counts a mistake. A product absent from the order is always a
        // mistake.
        if (currentSquad.containsKey(product)) {
            Integer count = currentSquad.get(product);
            // A null stored count is treated as zero, so that pick counts as a mistake.
            if (count == null) count = 0;

            currentSquad.put(product, Math.max(count - 1, 0));

            if (count - 1 < 0) {
                isMistake = true;
            }

        } else {
            isMistake = true;
        }

        if (isMistake) {
            mistakes++;
        }

        animateToBasket(imgView, isMistake, () -> {
            checkOrderComplete();
        });
    }

    private void animateToBasket(AppCompatImageView view, boolean isMistake, Runnable onEnd) {
        int height = rootView.getHeight();
        int width = rootView.getWidth();

        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        // startX is the image's x when the flight starts. With a root width of 1000, an image
        // width of 200 and startX 100, translationX becomes 500 - 100 - 100 = 300, putting the
        // left edge at 400, which centres the image.
        float startX = view.getX();

        // The image is visible only for the flight; AnimationEndListener hides it again and clears
        // its translation so the next pick starts from the same slot.
        view.setVisibility(View.VISIBLE);
        view.setScaleX(0.75f);
        view.setScaleY(0.75f);

        // Первая анимация - подъем вверх
        ObjectAnimator verticalAnimator1 = ObjectAnimator.ofFloat(view, "translationY", 0f, -300f);

        // Вторая анимация - задержка на высоте
        ObjectAnimator verticalAnimator2 = ObjectAnimator.ofFloat(view, "translationY", -300f, -300f);

        // Третья анимация - перемещение к центру по горизонтали и вниз
        ObjectAnimator horizontalDownAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("translationX", width / 2f - viewWidth / 2f - startX), // Перемещение к центру
                PropertyValuesHolder.ofFloat("translationY", height - viewHeight)); // Перемещение вниз

        // Настройки анимации
        verticalAnimator1.setDuration(500);
        verticalAnimator2.setDuration(500);
        horizontalDownAnimator.setDuration(500);

        // Объединяем анимации в последовательность
        AnimatorSet animatorSet = new AnimatorSet();
        // Rise for 500 ms, hold for 500 ms, then drop to the centre for 500 ms: 1500 ms in total,
        // equal to the product buttons' cooldown.
        animatorSet.playSequentially(verticalAnimator1, verticalAnimator2, horizontalDownAnimator);

        // onEnd, and so checkOrderComplete, runs only after the whole sequence ends and after the
        // image is reset.
        animatorSet.addListener(new AnimationEndListener(view, onEnd));

        animatorSet.start();
    }

    /**
     * Refreshes the sticker after each flight; the completion branch fires when every remaining
     * count is zero, which includes an empty order, and only while isOrderFinished is false.
     */
    private void checkOrderComplete() {
        updateSticker();

        if (!isOrderFinished && currentSquad.values().stream().allMatch(count -> count == 0)) {
            isOrderFinished = true;
            imageBasket.setImageResource(currentBasket.fullImageRes());

            btnHandOverOrder.setAlpha(1);

            int color = 0xFFEE1D2D;
            btnHandOverOrder.setBackgroundTintList(ColorStateList.valueOf(color));

            // Payload order is int 1, boolean true, int 0, then the mistake count; onBtnClose
            // sends the same layout with false.
            RpcMessage messageFinished = new RpcMessage("rostics_endMiniGame");
            messageFinished.putInt(1);
            messageFinished.putBoolean(true);
            messageFinished.putInt(0);
            messageFinished.putInt(mistakes);

            NvEventQueueActivity.sendRPC(messageFinished);
        }
    }

    /**
     * Closes the view first, then reports the game as not completed with the current mistake
     * count; this is sent even if the completion RPC already went out.
     */
    @ClickHandler(cooldown = 1000, value = R.id.btn_close, anim = R.anim.fragment_view_close_animation)
    private void onBtnClose(View view) {
        close();

        RpcMessage messageFinished = new RpcMessage("rostics_endMiniGame");
        messageFinished.putInt(1);
        messageFinished.putBoolean(false);
        messageFinished.putInt(0);
        messageFinished.putInt(mistakes);

        NvEventQueueActivity.sendRPC(messageFinished);
    }

    /**
     * Only closes the screen; no RPC is sent here.
     */
    @ClickHandler(cooldown = 1000, value = R.id.btn_finish, anim = R.anim.fragment_view_close_animation)
    private void onBtnFinish(View view) {
        close();
    }

    /**
     * Hides the start panel that init shows over the game.
     */
    @ClickHandler(cooldown = 1000, value = R.id.btn_start, anim = R.anim.fragment_view_close_animation)
    private void onBtnStart(View view) {
        layoutStart.setVisibility(View.GONE);
    }

    /**
     * Builds one line per product in productCounts order, joined by newlines with no trailing one,
     * as "name placed/needed", where placed is needed minus what currentSquad still holds. For
     * example, needing 3 with 1 left gives "2/3".
     */
    private void updateSticker() {
        StringBuilder builder = new StringBuilder();
        ArrayList<Product> entrySetArray = new ArrayList<>(currentBasket.productCounts().keySet());

        for (int i = 0; i < entrySetArray.size(); i++) {
            Product product = entrySetArray.get(i);
            Integer needValue = currentBasket.productCounts().get(product);
            needValue = needValue == null ? 0 : needValue;

            Integer fillValue = currentSquad.get(product);
            fillValue = fillValue == null ? 0 : fillValue;

            int leftValue = needValue - fillValue;

            builder.append(StringResources.getString(product.nameRes()));
            builder.append(" ").append(leftValue).append("/").append(needValue);

            if (i != entrySetArray.size() - 1) {
                builder.append("\n");
            }
        }

        final String s = builder.toString();
        textOrder.setText(s);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Clearing isShow lets the next open inflate and init again; binding is null if init never
     * ran, hence the check.
     */
    @Override
    public void onDestroy() {
        isShow = false;

        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }
}
