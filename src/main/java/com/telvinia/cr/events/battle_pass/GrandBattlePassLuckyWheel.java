/*
 * Shows a three-tier prize wheel and spins it to a sector chosen by the server. The bronze, silver
 * and gold tiles choose which wheel is drawn and which tier is sent when spinning, while setData
 * fills in each tier's spin count. Pressing spin only sends a request; the wheel turns when the
 * server answers through the runRoulette RPC with the sector index and the won item. currentAngle
 * carries the accumulated rotation from one spin to the next.
 */
package com.telvinia.cr.events.battle_pass;

import analytics.Analytics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import registry.ScreenRegistry;

import click.ClickHandler;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import model.LotteryItem;
import com.telvinia.cr.events.battle_pass.views.GrandBattlePassLuckyWheelResult;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "battlePassRoulette")
public class GrandBattlePassLuckyWheel implements Screen, Closeable {

    @BindView(R.id.bp_roulette_view)
    private AppCompatImageView rouletteView;

    @BindView(R.id.bp_roulette_bg)
    private AppCompatImageView rouletteBgView;

    @BindView(R.id.bp_count_icon)
    private AppCompatImageView countIconView;

    /**
     * Total rotation reached so far, in degrees; it only grows and is never reduced modulo 360.
     */
    private int currentAngle = 0;
    private int bronzeCount = 0;
    private int silverCount = 0;
    private int goldCount = 0;

    /**
     * Selected tier, 0 bronze, 1 silver, 2 gold, sent as the spin request's parameter.
     */
    public int currentRoulette = 0;

    @BindView(R.id.bp_count)
    private AppCompatTextView countView;

    @BindView({R.id.bronze, R.id.silver, R.id.gold})
    private List<MaterialCardView> cardViews;

    @BindView({R.id.bp_roulette_bronze_count, R.id.bp_roulette_silver_count, R.id.bp_roulette_gold_count})
    private List<AppCompatTextView> countViews;

    @BindView({R.id.bp_roulette_bronze, R.id.bp_roulette_silver, R.id.bp_roulette_gold})
    private List<AppCompatTextView> textViews;

    private ViewBinder binding;
    private View rootView;

    public LotteryItem winItem;

    public GrandBattlePassLuckyWheel() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(anim = R.anim.btn_click, value = {R.id.bronze, R.id.silver, R.id.gold})
    private void onChangeBtnClick(View v) {
        // All three tiles are reset to the unselected look first, so only the tapped tile ends up
        // highlighted.
        cardViews.forEach(CARD_CONSUMER);
        countViews.forEach(COUNT_CONSUMER);
        textViews.forEach(TEXT_CONSUMER);
        final int index = getCountIndex(v);
        cardViews.get(index).setCardBackgroundColor(CARD_SELECTED);
        countViews.get(index).setTextColor(COUNT_SELECTED);
        textViews.get(index).setTextColor(COUNT_SELECTED);
        currentRoulette = index;
    }

    /**
     * Maps the tile's id to its tier index and also swaps the wheel image, its background, the
     * count icon and the shown spin count to that tier.
     */
    private int getCountIndex(View view) {
        int index = -1;
        if (view.getId() == R.id.bronze) {
            index = 0;
            rouletteView.setImageResource(R.drawable.bp_roulette_0);
            rouletteBgView.setImageResource(R.drawable.bp_roulette_bg_0);
            countIconView.setImageResource(R.drawable.ic_lw_bronze_min);
            countView.setText(String.valueOf(bronzeCount));
        }
        if (view.getId() == R.id.silver) {
            index = 1;
            rouletteView.setImageResource(R.drawable.bp_roulette_1);
            rouletteBgView.setImageResource(R.drawable.bp_roulette_bg_1);
            countIconView.setImageResource(R.drawable.ic_lw_silver_min);
            countView.setText(String.valueOf(silverCount));
        }
        if (view.getId() == R.id.gold) {
            index = 2;
            rouletteView.setImageResource(R.drawable.bp_roulette_2);
            rouletteBgView.setImageResource(R.drawable.bp_roulette_bg_2);
            countIconView.setImageResource(R.drawable.ic_lw_gold_min);
            countView.setText(String.valueOf(goldCount));
        }
        return index;
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.spinBtn)
    private void onSpinBtnClick(View view) {
        // Nothing moves here; the wheel spins only when the server replies through runRoulette.
        final RpcMessage rpc = new RpcMessage("battlePass_runRoulette");
        rpc.addParam(currentRoulette);
        NvEventQueueActivity.sendRPC(rpc);
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.closeBtn)
    private void onCloseBtnClick(View v) {
        close();
    }

    private void runRoulette(int index) {
        final int spunRoulette = currentRoulette;
        // Each sector spans 45 degrees; the spin first completes the current turn
        int targetAngle = (index * 45) + currentAngle;
        // Adding 360 minus currentAngle mod 360 rounds up to the next full turn, so the target is
        // always index*45 past a multiple of 360. Example: currentAngle 1225 (145 past a turn),
        // index 1: 45+1225 is 1270, plus 215 gives 1485, which is four turns plus 45.
        targetAngle += 360 - (currentAngle % 360);
        final Random random = new Random();
        // A random 2 to 21 degrees lands the stop inside the chosen 45-degree sector instead of on
        // its edge.
        int stopAngle = random.nextInt(20) + 2 + targetAngle;
        // Adds two to four extra full turns, e.g. stopAngle 505 plus 720 gives 1225.
        int finalAngle = stopAngle + (360 * (random.nextInt(3) + 2));

        // The negative rotation turns the wheel counter-clockwise. Duration is one second per
        // whole turn by integer division: from 0 to 1225 is 1225/360 = 3, so 3000 ms; the extra
        // turns keep it at two seconds or more.
        rouletteView.animate()
                .rotation(-finalAngle)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(TimeUnit.SECONDS.toMillis((finalAngle - currentAngle) / 360))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Timer runs the task on its own background thread, so the work is handed
                        // back to the UI thread through runOnUiThread, one second after the spin
                        // stops.
                        final TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                final Activity activity = NvUtil.getInstance().getActivity();
                                activity.runOnUiThread(() -> new GrandBattlePassLuckyWheelResult(spunRoulette, winItem, () -> Analytics.track("battlePass_getRouletteData")));
                            }
                        };
                        final Timer timer = new Timer();
                        timer.schedule(task, TimeUnit.SECONDS.toMillis(1));
                    }
                })
                .start();
        // Stored as soon as the spin starts, so the next spin is computed from where this one will
        // stop.
        currentAngle = finalAngle;
    }

    @Subscribe
    private void setData(int bronzeCount, int silverCount, int goldCount) {
        this.bronzeCount = bronzeCount;
        this.silverCount = silverCount;
        this.goldCount = goldCount;
        this.countViews.get(0).setText(String.valueOf(bronzeCount));
        this.countViews.get(1).setText(String.valueOf(silverCount));
        this.countViews.get(2).setText(String.valueOf(goldCount));
        countView.setText(String.valueOf(currentRoulette == 2 ? goldCount : currentRoulette == 1 ? silverCount : bronzeCount));
    }

    @Subscribe
    private void runRoulette(int index, LotteryItem data) {
        this.winItem = data;
        this.runRoulette(index);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_roulette;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener((v, event) -> true);
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        currentRoulette = 0;
        Analytics.track("battlePass_getRouletteData");
        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null)
            binding.unbind();
        ViewUtils.removeView(rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    private static final Consumer<MaterialCardView> CARD_CONSUMER = GrandBattlePassLuckyWheel::resetCard;
    private static final Consumer<AppCompatTextView> COUNT_CONSUMER = GrandBattlePassLuckyWheel::resetCountColor;
    private static final Consumer<AppCompatTextView> TEXT_CONSUMER = GrandBattlePassLuckyWheel::resetTextColor;

    /**
     * The selected tile is white with dark text; unselected tiles use the same dark shade at 0x99
     * alpha with white text.
     */
    private static final @ColorInt int COUNT_SELECTED = 0xFF11101C;
    private static final @ColorInt int CARD_SELECTED = 0xFFFFFFFF;

    private static void resetCard(MaterialCardView card) {
        card.setCardBackgroundColor(0x9911101C);
    }

    private static void resetCountColor(AppCompatTextView count) {
        count.setTextColor(0xFFFFFFFF);
    }

    private static void resetTextColor(AppCompatTextView text) {
        text.setTextColor(0xFFFFFFFF);
    }
}
