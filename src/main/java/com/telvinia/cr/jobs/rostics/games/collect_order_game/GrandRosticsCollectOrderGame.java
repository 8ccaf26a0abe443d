/*
 * Runs a mini-game in which the player taps food items moving along a looping conveyor to fill
 * five tray slots so they match a randomly chosen order. open stores the player's stats and,
 * unless the screen is already showing, inflates the layout and calls init, which binds views,
 * picks the order and posts initProducts to build the conveyor; the hand-over button then starts
 * animateConveyor. Each tap on an item goes through addSlot, which updates currentSquad and the
 * mistake count and flies a copy of the item into a free slot, and tapping a filled slot gives the
 * item back. checkResult sends rostics_endMiniGame with a true flag once the counts and filled
 * slots match the order, the close button sends it with false, and onDestroy cancels the animators
 * and unbinds.
 */
package com.telvinia.cr.jobs.rostics.games.collect_order_game;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import strings.StringResources;

import coins.CoinsFormatter;
import coins.CoinsFormatter;

import rpc.RpcMessage;


import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import order.QuantityMapper;
import order.RosticsOrder;
import order.RosticsProduct;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandRosticsCollectOrderGame implements Screen, Closeable {
    /**
     * Set by the constructor and by getInstance, so every new instance replaces it.
     */
    private static GrandRosticsCollectOrderGame instance;

    // UI
    private View rootView;
    private ViewBinder binding;
    /**
     * The fourteen conveyor items built by initProducts, in left-to-right order; animateConveyor's
     * loop distance depends on this count.
     */
    private final List<AppCompatImageView> products = new ArrayList<>();
    /**
     * One conveyor animator per item, kept so onDestroy can cancel the infinite loops.
     */
    private final Map<AppCompatImageView, ObjectAnimator> animators = new HashMap<>();

    @BindView(R.id.root)
    private ConstraintLayout root;

    @BindView(R.id.start)
    private ConstraintLayout layoutStart;

    @BindView(R.id.finish)
    private ConstraintLayout layoutFinish;

    @BindView({R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4, R.id.slot5})
    private List<AppCompatImageView> slots;

    @BindView(R.id.text_view_order_title)
    private AppCompatTextView textOrderTitle;

    @BindView(R.id.header_lvl)
    private AppCompatTextView textHeaderLevel;

    @BindView(R.id.header_desc)
    private AppCompatTextView textHeaderDesc;

    @BindView(R.id.btn_hand_over_order)
    private AppCompatTextView btnHandOverOrder;

    @BindView(R.id.text_view_order)
    private AppCompatTextView textOrder;

    @BindView(R.id.text_view_start_title)
    private AppCompatTextView textStartTitle;

    @BindView(R.id.text_view_start_order_title)
    private AppCompatTextView textStartOrderTitle;

    @BindView(R.id.text_view_start_order)
    private AppCompatTextView textStartOrder;

    @BindView(R.id.text_view_finish_title)
    private AppCompatTextView textFinishTitle;

    @BindView(R.id.text_view_finish_coins)
    private AppCompatTextView textFinishCoins;

    @BindView(R.id.text_view_finish_exp)
    private AppCompatTextView textFinishExp;

    @BindView(R.id.text_view_finish_mistakes)
    private AppCompatTextView textFinishMistakes;

    @BindView(R.id.text_view_finish_money)
    private AppCompatTextView textFinishMoney;

    @BindView(R.id.view_coins)
    private View viewFinishCoins;

    @BindView(R.id.space_money)
    private Space spaceMoney;

    @BindView(R.id.gl_images)
    private Guideline guideline;

    // data
    private int level = 0;
    private int exp = 0;
    private int rostics = 0;
    private int cash = 0;
    /**
     * True between init and onDestroy; open checks it so a second call does not inflate another
     * copy.
     */
    private boolean isShow = false;
    /**
     * Set while a copied item flies to a slot; addSlot ignores taps until the animation ends, so
     * two taps cannot claim the same free slot.
     */
    private boolean isAddingSlot = false;
    /**
     * Counted in addSlot, sent in both end-of-game RPCs and reset in onDestroy.
     */
    private int mistakes = 0;
    private final Random random = new Random();
    private RosticsOrder currentOrder = RosticsOrder.ORDER_1;
    /**
     * How many of each product are still needed: addSlot subtracts one per item taken, onBtnSlot
     * adds one back, and checkResult expects every value to be zero.
     */
    private Map<RosticsProduct, Integer> currentSquad = new LinkedHashMap<>();

    /**
     * Registers with ScreenRegistry on each construction, and constructing directly also swaps the
     * shared instance.
     */
    public GrandRosticsCollectOrderGame() {
        instance = this;

        ScreenRegistry.instance.register(GrandRosticsCollectOrderGame.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics_collect_order_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        isShow = true;
        this.rootView = rootView;
        // swallow touches so they don't reach the views below
        rootView.setOnTouchListener((view, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        // Uses the level that open stored just before calling init.
        CoinsFormatter.appendAndSetText(new StringBuilder(), level, "", textHeaderLevel);
        textHeaderDesc.setText(StringResources.getString(R.string.rostics_desc_game2));
        textStartTitle.setText(StringResources.getString(R.string.rostics_collect_order));
        textFinishTitle.setText(StringResources.getString(R.string.rostics_collect_order_finish));
        // The labeled block only scopes index; the order is drawn uniformly from all RosticsOrder
        // values.
        random: {
            int index = random.nextInt(RosticsOrder.values().length);
            currentOrder = RosticsOrder.values()[index];
            currentSquad = currentOrder.getProducts();
        }
        textOrderTitle.setVisibility(View.INVISIBLE);
        textOrder.setText(StringResources.getString(currentOrder.getTextRes()));
        textStartOrderTitle.setVisibility(View.GONE);
        textStartOrder.setText(StringResources.getString(currentOrder.getTextRes()));
        layoutStart.setVisibility(View.VISIBLE);

        // Posted so the conveyor is built after init returns and ViewUtils.attach has run;
        // initProducts needs getView().getContext() and the guideline.
        rootView.post(() -> {
            initProducts();
        });
        // Shows the sticker for the new order before any item is collected.
        updateSticker();
        ViewUtils.attach(rootView);
    }

    @Override
    public void onDestroy() {
        // Reset so the next round starts at zero mistakes; the other stats come from the next open
        // call.
        mistakes = 0;
        isShow = false;
        // The conveyor animators repeat forever, so they must be cancelled or they keep running
        // after the screen is gone.
        for (ObjectAnimator animator : animators.values()) {
            animator.cancel();
        }
        animators.clear();
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * The stats are stored even when the screen is already showing, but only a fresh init writes
     * the level into the header.
     */
    public void open(int level, int exp, int rostics, int cash) {
        this.level = level;
        this.exp = exp;
        this.rostics = rostics;
        this.cash = cash;

        if (isShow) return;
        init(ViewUtils.inflate(getLayoutId()));
    }

    public static GrandRosticsCollectOrderGame getInstance() {
        if (instance == null) {
            instance = new GrandRosticsCollectOrderGame();
        }
        return instance;
    }

    /**
     * Fills the finish panel. Mistakes are bucketed: 0 shows "0", 1 shows "1", and any other
     * value, negative included, shows "2+". The exp, coins and money lines are hidden when their
     * value is zero or below.
     */
    public void openResult(int exp, int coins, int money, int mistakes) {
        layoutFinish.setVisibility(View.VISIBLE);
        String sLastMistakes;
        if (mistakes == 0) {
            sLastMistakes = "0";
        } else if (mistakes == 1) {
            sLastMistakes = "1";
        } else {
            sLastMistakes = "2+";
        }
        Object[] sExp = {CoinsFormatter.formatSigned(exp, "+ ", "")};
        textFinishMistakes.setText(StringResources.format(R.string.rostics_game_mistakes, sLastMistakes));
        textFinishExp.setText(StringResources.format(R.string.rostics_game_exp, sExp));
        textFinishCoins.setText(coins + "");
        textFinishMoney.setText(CoinsFormatter.formatSigned(money, "+ ", " ").append(StringResources.getString(R.string.currency_0)).toString());
        textFinishExp.setVisibility(exp > 0 ? View.VISIBLE : View.GONE);
        viewFinishCoins.setVisibility(coins > 0 ? View.VISIBLE : View.GONE);
        textFinishMoney.setVisibility(money > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void close() {
        onDestroy();
    }

    /**
     * Maps an index to a product kind and its drawable; indexes 0 to 5 are explicit and any other
     * index, including 6, gives french fries, so i % 7 covers seven kinds.
     */
    private Pair<RosticsProduct, Integer> getData(int i) {
        switch (i) {
            case 0: {
                return new Pair<>(RosticsProduct.BURGER, R.drawable.rostics_order_burger);
            }
            case 1: {
                return new Pair<>(RosticsProduct.CRISPY, R.drawable.rostics_order_stripsy);
            }
            case 2: {
                return new Pair<>(RosticsProduct.DRINK, R.drawable.rostics_order_drink);
            }
            case 3: {
                return new Pair<>(RosticsProduct.NUGGETS, R.drawable.rostics_order_nuggets);
            }
            case 4: {
                return new Pair<>(RosticsProduct.BASKET, R.drawable.rostics_order_basket);
            }
            case 5: {
                return new Pair<>(RosticsProduct.LEGS, R.drawable.rostics_order_legs);
            }
            default: {
                return new Pair<>(RosticsProduct.FRENCH_FRIES, R.drawable.rostics_order_french_fries);
            }
        }
    }

    /**
     * Builds 14 items, two runs of the same seven kinds, laid edge to edge: item i gets a start
     * margin of i × _88sdp, which equals the item width, so item 3 starts three widths from the
     * left and item 10 starts ten. Each tag holds the RosticsProduct that addSlot reads.
     */
    private void initProducts() {
        products.clear();
        int margin = ViewUtils.dimen(R.dimen._88sdp);
        int slotSizeH = ViewUtils.dimen(R.dimen._minus10sdp);
        for (int i = 0; i < 14; i++) {
            Pair<RosticsProduct, Integer> pair = getData(i % 7);
            AppCompatImageView product = new AppCompatImageView(getView().getContext(), null);

            product.setId(View.generateViewId());
            product.setTag(pair.first);
            product.setImageResource(pair.second);

            ConstraintLayout.LayoutParams lp =
                    new ConstraintLayout.LayoutParams(ViewUtils.dimen(R.dimen._88sdp),
                            ViewUtils.dimen(R.dimen._70sdp));

            lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            lp.bottomToBottom = guideline.getId();
            lp.setMargins(margin * i, 0, 0, slotSizeH);

            product.setLayoutParams(lp);
            // A tap on a conveyor item goes to addSlot.
            product.setOnClickListener(this::addSlot);
            root.addView(product);
            products.add(product);
        }
    }

    /**
     * Slides every item left by half the strip, 14 × _88sdp / 2 = seven widths, in 4 s, then
     * restarts. After seven widths item 7 sits where item 0 began, so the second run takes the
     * first run's place and the jump back is not visible.
     */
    private void animateConveyor() {
        animators.clear();
        int marginEnd = ViewUtils.dimen(R.dimen._88sdp);
        int move = products.size() * marginEnd / 2;
        for (int i = 0; i < products.size(); i++) {
            AppCompatImageView product = products.get(i);

            ObjectAnimator animator = ObjectAnimator.ofFloat(product, "translationX", 0, -move);
            animator.setDuration(4000);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);

            // Each restart shows the item again, bringing back items that addSlot hid.
            animator.addListener(new ConveyorRepeatListener(product));

            animator.start();

            animators.put(product, animator);
        }
    }

    @ClickHandler(value = R.id.btn_close, anim = R.anim.fast_click, cooldown = 1000)
    private void onBtnClose(View view) {
        // Leaving early sends the end-of-game RPC with a false flag and the current mistake count
        // before tearing the screen down; checkResult sends the same fields with true.
        RpcMessage msg = new RpcMessage("rostics_endMiniGame");
        msg.writeInt(2);
        msg.writeBoolean(false);
        msg.writeInt(0);
        msg.writeInt(mistakes);
        NvEventQueueActivity.sendRPC(msg);
        close();
    }

    @ClickHandler(value = R.id.btn_finish, anim = R.anim.fast_click, cooldown = 1000)
    private void onBtnFinish(View view) {
        close();
    }

    /**
     * Tapping a filled slot empties it: hides it, adds one back to the needed count of the product
     * in its tag (set by animateToFoodTray) and refreshes the sticker.
     */
    @ClickHandler(value = {R.id.slot1, R.id.slot2, R.id.slot3, R.id.slot4, R.id.slot5})
    private void onBtnSlot(View view) {
        view.setVisibility(View.INVISIBLE);
        RosticsProduct tag = (RosticsProduct) view.getTag();
        // Products outside the order were counted as mistakes and never stored, so nothing is
        // given back and the mistake stays.
        if (currentSquad.containsKey(tag)) {
            Integer integer = currentSquad.get(tag);
            if (integer != null) {
                currentSquad.put(tag, integer + 1);
            }
        }
        updateSticker();
        checkResult();
    }

    @ClickHandler(value = R.id.btn_hand_over_order, anim = R.anim.fast_click, cooldown = 1000)
    private void onBtnStart(View view) {
        layoutStart.setVisibility(View.GONE);
        animateConveyor();
    }

    /**
     * Builds one line per order product, "name collected/required", where collected is required
     * minus still needed, clamped at zero. Example: required 2 and currentSquad 1 gives "1/2";
     * after one extra, currentSquad −1 gives "3/2".
     */
    private void updateSticker() {
        StringBuilder stringBuilder = new StringBuilder();
        // Iterates the order's own products so the line order and required counts come from the
        // order.
        List<RosticsProduct> keys = new ArrayList<>(currentOrder.getProducts().keySet());
        for (int i = 0; i < keys.size(); i++) {
            RosticsProduct key = keys.get(i);
            stringBuilder.append(StringResources.getString(key.getNameRes()));
            Integer q1 = currentOrder.getProducts().get(key);
            if (q1 == null) {
                q1 = 0;
            }
            Integer q2 = currentSquad.get(key);
            if (q2 == null) {
                q2 = 0;
            }
            int count = q1 - q2;
            stringBuilder.append(" ")
                    .append(Math.max(count, 0))
                    .append("/")
                    .append(q1);
            // The newline goes only between lines, so the sticker has no trailing blank line.
            if (i != keys.size() - 1) {
                stringBuilder.append("\n");
            }
        }
        textOrder.setText(stringBuilder.toString());
    }

    /**
     * Accepts a tap only when some slot is invisible (free) and no other item is flying. Example:
     * an order needs 1 drink; the first drink takes the count from 1 to 0 with no mistake, a
     * second takes it to −1 and counts a mistake, and a product not in the order counts a mistake
     * without touching currentSquad.
     */
    private void addSlot(View v) {
        Optional<AppCompatImageView> optional = slots.stream().filter(
                slot -> slot.getVisibility() == View.INVISIBLE).findFirst();
        if (optional.isPresent() && !isAddingSlot) {
            isAddingSlot = true;
            v.setVisibility(View.INVISIBLE);
            RosticsProduct tag = (RosticsProduct) v.getTag();
            if (currentSquad.containsKey(tag)) {
                Integer integer = currentSquad.get(tag);
                // A missing value is treated as zero.
                if (integer == null) {
                    integer = 0;
                }
                currentSquad.put(tag, integer - 1);
                if (integer - 1 < 0) {
                    mistakes += 1;
                }
            } else {
                mistakes += 1;
            }
            // A copy flies while the conveyor item stays hidden; it gets the item's constraints
            // and current translationX, so it starts where the moving item was drawn. The target
            // slot gets the drawable now and is shown only when the copy lands.
            AppCompatImageView product = new AppCompatImageView(getView().getContext(), null);
            if (v instanceof AppCompatImageView) {
                product.setImageDrawable(((AppCompatImageView) v).getDrawable());
                AppCompatImageView view = optional.get();
                view.setImageDrawable(product.getDrawable());
            }
            product.setTag(v.getTag());

            ConstraintLayout.LayoutParams lp =
                    new ConstraintLayout.LayoutParams(ViewUtils.dimen(R.dimen._88sdp),
                            ViewUtils.dimen(R.dimen._70sdp));

            lp.startToStart = v.getId();
            lp.endToEnd = v.getId();
            lp.topToTop = v.getId();
            lp.bottomToBottom = v.getId();

            product.setLayoutParams(lp);
            product.setTranslationX(v.getTranslationX());

            root.addView(product);

            // Posted so the copy is laid out before its animation starts; the slot found at tap
            // time stays the target.
            product.post(() -> animateToTray(product, optional));
        }
    }

    /**
     * The sticker refresh and result check run only after the copy lands, so the new slot already
     * counts as visible.
     */
    private void animateToTray(AppCompatImageView product, Optional<AppCompatImageView> optional) {
        animateToFoodTray(product, optional.get(), () -> {
            updateSticker();
            checkResult();
        });
    }

    /**
     * Success needs every still-needed count at zero and the number of visible slots to equal the
     * order's quantities summed through QuantityMapper. Example: an order of 2 burgers and 1 drink
     * needs exactly three filled slots.
     */
    private void checkResult() {
        if (currentSquad.values().stream().allMatch(count -> count == 0) &&
                slots.stream().filter(slot -> slot.getVisibility() == View.VISIBLE).count() ==
                        currentOrder.getProducts().values().stream().mapToInt(new QuantityMapper()).sum()) {
            // Highlights the hand-over button once the order is complete.
            btnHandOverOrder.setAlpha(1.0f);
            btnHandOverOrder.setBackgroundTintList(ColorStateList.valueOf(0xFFEE1D2D));
            RpcMessage msg = new RpcMessage("rostics_endMiniGame");
            msg.writeInt(2);
            msg.writeBoolean(true);
            msg.writeInt(0);
            msg.writeInt(mistakes);
            NvEventQueueActivity.sendRPC(msg);
        }
    }

    /**
     * Tags the target slot so onBtnSlot knows which product it gives back. The pivot sits at the
     * top-left, so the 1.5× scaling grows right and down from the point that lands on the slot's x
     * and y, over 1 s.
     */
    private void animateToFoodTray(AppCompatImageView view, AppCompatImageView to, Runnable runnable) {
        to.setTag(view.getTag());
        view.setPivotX(0);
        view.setPivotY(0);
        PropertyValuesHolder adX = PropertyValuesHolder.ofFloat("x", to.getX());
        PropertyValuesHolder adY = PropertyValuesHolder.ofFloat("y", to.getY());
        PropertyValuesHolder adSX = PropertyValuesHolder.ofFloat("scaleX", 1.5f);
        PropertyValuesHolder adSY = PropertyValuesHolder.ofFloat("scaleY", 1.5f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, adX, adY, adSX, adSY);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                root.removeView(view);
                to.setVisibility(View.VISIBLE);
                isAddingSlot = false;
                if (runnable != null) runnable.run();
            }
        });
        animator.start();
    }
}
