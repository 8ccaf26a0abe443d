/*
 * Runs a full-screen event panel: server messages delivered to the @Subscribe methods fill in the
 * balance, end time, stages and prizes, and the first message inflates and initialises the layout.
 * The panel then shows it through three tab fragments. Other messages open the roulette, job and
 * mini-game screens through their singletons. The panel state (balance, player promo count,
 * stages, prizes) is turned into StageItem lists by mapStages and exposed through getters. A
 * java.util.Timer counts the end time down once per second and posts the formatted text to the UI
 * thread. onDestroy stops the timer, unbinds the views and removes the named handlers.
 */
package com.telvinia.cr.events.rostics;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import utils.ActivityLauncher;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import formatting.NumberFormatter;

import com.applovin.impl.GameScreenHelper;
import com.telvinia.cr.events.rostics.fragments.RosticsPromoCodesFragment;
import com.telvinia.cr.events.rostics.fragments.RosticsRestaurantFragment;
import com.telvinia.cr.events.rostics.fragments.RosticsRewardsFragment;
import com.telvinia.cr.jobs.rostics.GrandRosticsJobLevels;
import com.telvinia.cr.jobs.rostics.GrandRosticsJobs;
import com.telvinia.cr.jobs.rostics.games.collect_basket_game.GrandRosticsCollectBasketGame;
import com.telvinia.cr.jobs.rostics.games.collect_order_game.GrandRosticsCollectOrderGame;
import com.telvinia.cr.jobs.rostics.games.cook_chicken_game.GrandRosticsCookChickenGame;
import com.telvinia.cr.jobs.rostics.games.delivery_game.GrandRosticsEndDeliveryGame;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.Collectors;

import models.Prize;
import models.PrizeItem;
import models.PromoCode;
import model.Job;
import models.RosticsTab;
import models.Stage;
import models.StageItem;

import base.BaseFragment;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "rostics")
public class GrandRostics implements Screen, Closeable {

    @BindView(R.id.tab_container)
    private LinearLayoutCompat tabContainer;
    @BindView(R.id.btn_rules)
    private AppCompatImageView btnRules;
    @BindView(R.id.tab_rewards)
    private FrameLayout tabRewards;
    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;
    @BindView(R.id.text_view_end_time)
    AppCompatTextView textEndTime;

    /**
     * Together with currentFragment, lets loadFragment skip reloading the tab already shown and
     * choose the slide direction; onDestroy clears currentFragment but keeps this value.
     */
    private RosticsTab currentFragmentType;
    private BaseFragment currentFragment;
    private View rootView;
    private ViewBinder binding;
    /**
     * Set by init and cleared by onDestroy; open inflates a new view only while it is false and
     * otherwise just refreshes.
     */
    private boolean isShow = false;
    private String erid = "";
    /**
     * Seconds left. open writes it and the timer thread decrements it, both under the lock on this
     * instance.
     */
    private int endTime = 0;
    private int balance = 0;
    private String url = "";
    /**
     * Compared with each stage's promoNeeded in mapStages to decide whether the stage is unlocked.
     */
    private int playerPromos = 0;

    private List<Stage> stages = new ArrayList<>();
    private List<Prize> prizes = new ArrayList<>();

    private String urlRules = "";
    private List<PromoCode> promoCodes = new ArrayList<>();

    private Timer timer;

    /**
     * Replaced on each update() with the result of mapStages and handed out through getStageItems.
     */
    private List<StageItem> stageItems = new ArrayList<>();

    /**
     * Set by jobsOpen from availableCook and passed as the first argument to the job-level and
     * mini-game screens.
     */
    private int level = 0;

    /**
     * Each constructor call overwrites this, so it refers to the most recently constructed panel.
     */
    private static GrandRostics instance;

    public GrandRostics() {
        instance = this;
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * Creates the panel lazily on first use; if a constructor already ran, that object is
     * returned.
     */
    public static GrandRostics getInstance() {
        if (instance == null) {
            instance = new GrandRostics();
        }
        return instance;
    }

    // Consumes every touch on the root view.
    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_rostics;
    }

    public String getErid() {
        return erid;
    }

    public String getUrl() {
        return url;
    }

    public int getPlayerPromos() {
        return playerPromos;
    }

    public List<PromoCode> getPromoCodes() {
        return promoCodes;
    }

    public String getUrlRules() {
        return urlRules;
    }

    public List<StageItem> getStageItems() {
        return stageItems;
    }

    public void setPromoCodes(List<PromoCode> promoCodes) {
        this.promoCodes = promoCodes;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        isShow = true;
        rootView = view;
        rootView.setOnTouchListener(GrandRostics::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

        update();

        setTabSelected(tabRewards, true);
        // Forced because currentFragmentType survives onDestroy. After a re-open with REWARDS
        // still stored, an empty container gives findFragmentById == null == currentFragment, and
        // an unforced load would return without showing anything.
        loadFragment(RosticsTab.REWARDS, true);

        startTimer();
        ViewUtils.attach(rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_getPromoInventory"));
    }

    /**
     * Removes four handlers by name; currentFragmentType is deliberately left as is, which is why
     * init forces its first load.
     */
    @Override
    public void onDestroy() {
        isShow = false;
        currentFragment = null;
        if (binding != null) {
            binding.unbind();
        }
        stopTimer();

        EventBus.getInstance().removeHandler("rostics_getPromoInventory");
        EventBus.getInstance().removeHandler("rostics_startRoulette");
        EventBus.getInstance().removeHandler("rostics_rouletteEndSpin");
        EventBus.getInstance().removeHandler("rostics_endMiniGame");
        ViewUtils.detach(rootView);
    }

    @ClickHandler(anim = R.anim.button_click, cooldown = 1000, value = {
            R.id.tab_rewards,
            R.id.tab_restaurant,
            R.id.tab_promo_codes
    })
    private void onChangeTab(View view) {
        // Only the clicked view is marked selected; every other child of the tab container is
        // reset to the unselected colours.
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View tabView = tabContainer.getChildAt(i);
            setTabSelected(tabView, tabView == view);

            switch (view.getId()) {
                case R.id.tab_promo_codes:
                    loadFragment(RosticsTab.PROMO_CODES, false);
                    break;
                case R.id.tab_restaurant:
                    loadFragment(RosticsTab.RESTAURANT, false);
                    break;
                case R.id.tab_rewards:
                    loadFragment(RosticsTab.REWARDS, false);
                    break;
            }
        }
        // The rules button is shown only on the promo codes tab.
        btnRules.setVisibility(view.getId() == R.id.tab_promo_codes ? View.VISIBLE : View.GONE);
    }

    @ClickHandler(anim = R.anim.button_click, cooldown = 1000, value = R.id.btn_rules)
    private void onBtnRules(View view) {
        // urlRules stays empty until sendPromoInventory stores the legal URL.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlRules));
        ActivityLauncher.start(browserIntent);
    }

    @ClickHandler(anim = R.anim.button_click, cooldown = 1000, value = R.id.btn_close)
    private void onBtnClose(View view) {
        close();
    }

    /**
     * Does nothing when the tab is unchanged and its fragment is still the one shown (back may have
     * popped it), unless force is set. A forced load, or the first load, gets no custom animation.
     */
    private void loadFragment(RosticsTab tab, boolean force) {
        FragmentManager fragmentManager = GameScreenHelper.getFragmentManager();
        // Flushes queued transactions so findFragmentById reports the fragment actually in the
        // container, not one from an earlier commit still pending.
        fragmentManager.executePendingTransactions();
        if (currentFragmentType == tab && !force
                && fragmentManager.findFragmentById(R.id.rostics_container) == currentFragment) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The slide direction follows enum order: if the current tab's ordinal is 2 and the
        // target's is 0, the new fragment slides in from the left; otherwise it slides in from the
        // right. Pop animations are 0.
        if (currentFragmentType != null && !force) {
            if (currentFragmentType.ordinal() > tab.ordinal()) {
                transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
            } else {
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
            }
        }
        currentFragment = getFragment(tab);
        currentFragmentType = tab;
        transaction.replace(R.id.rostics_container, currentFragment);
        // Each switch is pushed on the back stack, so back can pop the shown fragment;
        // loadFragment's identity check catches that case.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Always returns a new fragment, so switching tabs never reuses an old instance; unknown
     * values fall back to rewards.
     */
    private BaseFragment getFragment(RosticsTab tab) {
        switch (tab) {
            case REWARDS:
                return new RosticsRewardsFragment();
            case RESTAURANT:
                return new RosticsRestaurantFragment();
            case PROMO_CODES:
                return new RosticsPromoCodesFragment();
            default:
                return new RosticsRewardsFragment();
        }
    }

    /**
     * Recolours only the direct children of the tab: text views get a new text colour and image
     * views a background tint. Deeper descendants are left unchanged.
     */
    private void setTabSelected(View view, boolean isSelected) {
        view.setSelected(isSelected);
        if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View childView = vg.getChildAt(i);
                int color = isSelected ? 0xFFFFFFFF : 0xCC2E261E;
                if (childView instanceof AppCompatTextView) {
                    ((AppCompatTextView) childView).setTextColor(color);
                }
                if (childView instanceof AppCompatImageView) {
                    ((AppCompatImageView) childView).setBackgroundTintList(ColorStateList.valueOf(color));
                }
            }
        }
    }

    /**
     * Stores everything first so init or update render the new values. endTime is written under
     * the same lock the countdown thread uses to decrement it.
     */
    @Subscribe
    private void open(String erid, int endTime, int balance, String url, int promos, List<Stage> stages, List<Prize> prizes) {
        this.erid = erid;
        synchronized (this) {
            this.endTime = endTime;
        }
        this.balance = balance;
        this.url = url;
        this.playerPromos = promos;
        this.stages = stages;
        this.prizes = prizes;

        if (!isShow) {
            // init calls update itself, so the return skips a second refresh.
            init(ViewUtils.inflate(getLayoutId()));
            return;
        }

        update();
    }

    private void debugOpenRostics() {
        open(
            "erid",
            60,
            100,
            "https://rewards.example",
            25,
            Arrays.asList(
                new Stage(1, 10),
                new Stage(2, 20),
                new Stage(3, 30),
                new Stage(4, 40),
                new Stage(5, 50)
            ),
            Arrays.asList(
                new Prize(1, 2, 1, "Name1", ""),
                new Prize(2, 1, 2, "Name2", ""),
                new Prize(3, 0, 3, "Name3", ""),
                new Prize(4, 0, 4, "Name4", ""),
                new Prize(5, 0, 5, "Name5", "")
            )
        );
    }

    @Subscribe
    private void openRoulette(int promo, int balance, String url) {
        GrandRosticsRoulette.getInstance().open(promo, balance, url);
    }

    private void debugOpenRoulette() {
        openRoulette(100, 1000, "https://rewards.example");
    }

    @Subscribe
    private void jobsOpen(int availableCook, List<Job> jobs) {
        level = availableCook;
        GrandRosticsJobs.getInstance().open(availableCook, jobs);
    }

    /**
     * Type 0 opens the promo-code prize screen with the code; any other type opens the item prize
     * screen with name and icon.
     */
    @Subscribe
    private void showRoulettePromo(int type, String code, String name, String icon) {
        if (type == 0) {
            GrandRosticsRoulettePrizePromoCode.getInstance().open(code);
            return;
        }
        GrandRosticsRoulettePrize.getInstance().open(name, icon);
    }

    /**
     * Keeps the panel balance in step with the roulette. The null check covers a spin arriving
     * before init has bound textBalance.
     */
    @Subscribe
    private void spinRoulette(int prizeIndex, int balance) {
        this.balance = balance;
        if (textBalance != null) {
            textBalance.setText(NumberFormatter.format(balance));
        }
        GrandRosticsRoulette.getInstance().spinRoulette(prizeIndex, balance);
    }

    @Subscribe
    private void endDelivery(int adjustment, int consumables, int l, int points) {
        GrandRosticsEndDeliveryGame.getInstance().open(adjustment, consumables, l, points);
    }

    /**
     * Stores the rules URL opened by onBtnRules and the codes returned by getPromoCodes; the view
     * is not refreshed here.
     */
    @Subscribe
    private void sendPromoInventory(String legal, List<PromoCode> codes) {
        this.urlRules = legal;
        this.promoCodes = codes;
    }

    private void debugOpenJobs() {
        jobsOpen(
            1,
            Arrays.asList(
                new Job(0, 1, "Прожарка", "desc"),
                new Job(1, 1, "Сбор баскета", "desc"),
                new Job(2, 0, "Сбор заказа", "desc"),
                new Job(3, 0, "Выдача заказа", "desc")
            )
        );
    }

    @Subscribe
    private void jobOpen(int id, String name, String desc, int money, int exp) {
        GrandRosticsJobLevels.getInstance().open(level, id, name, desc, money, exp);
    }

    /**
     * jobId 0, 1 and 2 open the chicken, basket and order games with the stored panel level plus
     * the message's level, exp and money. Any other id opens nothing. In every case both job
     * screens are then closed immediately.
     */
    @Subscribe
    private void startMiniGame(int jobId, int level, int exp, int money) {
        switch (jobId) {
            case 0:
                GrandRosticsCookChickenGame.getInstance().open(
                    this.level, level, exp, money
                );
                break;
            case 1:
                GrandRosticsCollectBasketGame.getInstance().open(
                    this.level, level, exp, money
                );
                break;
            case 2:
                GrandRosticsCollectOrderGame.getInstance().open(
                    this.level, level, exp, money
                );
                break;
        }
        GrandRosticsJobLevels.getInstance().closeImmediately();
        GrandRosticsJobs.getInstance().closeImmediately();
    }

    private void debugOpenJob() {
        jobOpen(1, "Title", "Desc", 100, 1000);
    }

    private void debugStartMiniGame0() {
        startMiniGame(0, 100, 200, 300);
    }

    private void debugStartMiniGame1() {
        startMiniGame(1, 100, 200, 300);
    }

    private void debugStartMiniGame2() {
        startMiniGame(2, 100, 200, 300);
    }

    /**
     * Types 1 and 2 pass debt as the last result value, while type 0 passes energy; other types
     * are ignored.
     */
    @Subscribe
    private void showJobEnd(int type, int cashback, int exp, int petrol, int energy, int debt) {
        switch (type) {
            case 0:
                GrandRosticsCookChickenGame.getInstance().openResult(cashback, exp, petrol, energy);
                break;
            case 1:
                GrandRosticsCollectBasketGame.getInstance().openResult(cashback, exp, petrol, debt);
                break;
            case 2:
                GrandRosticsCollectOrderGame.getInstance().openResult(cashback, exp, petrol, debt);
                break;
        }
    }

    private void debugEndDelivery() {
        endDelivery(100, 200, 300, 10);
    }

    /**
     * Requires textBalance to be bound; callers run it only after init's binding or while the
     * panel is shown.
     */
    private void update() {
        textBalance.setText(NumberFormatter.format(balance));

        // The items built here are not used; stage items are rebuilt by mapStages below.
        List<StageItem> stageItems = new ArrayList<>();
        for (Stage stage : stages) {
            int id = stage.getId();
            int promoNeeded = stage.getPromoNeeded();
            String stageName = NvUtil.getInstance().getActivity().getResources().getQuantityString(
                R.plurals.rostics_rewards_promo_code, promoNeeded, promoNeeded);

            boolean isUnlocked = playerPromos >= promoNeeded;

            prizes.stream()
                .filter(prize -> prize.getPromoRange() == id);
            List<PrizeItem> prizeItems = new ArrayList<>();
            stageItems.add(new StageItem(promoNeeded, stageName, isUnlocked, prizeItems));
        }

        // Replaces the shared list before the current fragment refreshes, so the fragment reads
        // the new stages.
        this.stageItems = mapStages(stages, prizes);

        // Null before the first loadFragment and after onDestroy.
        if (currentFragment != null) {
            currentFragment.update();
        }
    }

    /**
     * Builds one StageItem per stage in input order. The label is a plural resource with
     * promoNeeded as both count and argument, and a stage is unlocked when playerPromos ≥
     * promoNeeded. Its prizes are those whose promoRange equals the stage id: a stage with id 3
     * and promoNeeded 30 gets the prizes with promoRange 3, and is unlocked at 30 promos or more.
     * Prizes whose range matches no stage id appear nowhere.
     */
    private List<StageItem> mapStages(List<Stage> stages, List<Prize> prizes) {
        List<StageItem> stageItems = new ArrayList<>();
        for (Stage stage : stages) {
            int id = stage.getId();
            int promoNeeded = stage.getPromoNeeded();
            String stageName = NvUtil.getInstance().getActivity().getResources().getQuantityString(
                R.plurals.rostics_rewards_promo_code, promoNeeded, promoNeeded);

            boolean isUnlocked = playerPromos >= promoNeeded;

            List<Prize> filteredPrizes = prizes.stream()
                .filter(prize -> prize.getPromoRange() == id)
                .collect(Collectors.toList());

            List<PrizeItem> prizeItems = mapPrizes(filteredPrizes);
            stageItems.add(new StageItem(promoNeeded, stageName, isUnlocked, prizeItems));
        }
        return stageItems;
    }

    /**
     * Status 2 maps to claimed and 1 to enough; any other status leaves both false. The item's
     * promoNeeded field receives the prize's promoRange.
     */
    private List<PrizeItem> mapPrizes(List<Prize> prizes) {
        List<PrizeItem> prizeItems = new ArrayList<>();
        for (Prize prize : prizes) {
            int id = prize.getId();

            String name = prize.getName();
            String icon = prize.getTexture();
            int promoNeeded = prize.getPromoRange();

            boolean isClaimed = prize.getStatus() == 2;
            boolean isEnough = prize.getStatus() == 1;
            prizeItems.add(new PrizeItem(id, name, icon, isClaimed, isEnough, promoNeeded));
        }
        return prizeItems;
    }

    private void startTimer() {
        // Cancels any earlier timer so repeated init calls never leave two countdowns running.
        stopTimer();

        timer = new Timer();
        // Starts at once, then runs every 1000 ms on the timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // At 0 the text shows 00:00 and endTime drops to -1, after which the task keeps
                // running but changes nothing.
                if (endTime >= 0) {
                    // Splits the seconds: 90061 gives days 1, hours (3661 / 3600) = 1, minutes (61
                    // / 60) = 1 and seconds 1.
                    long days = endTime / 86400;
                    long hours = (endTime % 86400) / 3600;
                    long minutes = (endTime % 3600) / 60;
                    long seconds = (endTime % 60);

                    NvUtil.getInstance().getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // One or more days shows days and hours with the singular or plural
                            // string. Under a day with hours left, the text is zero-padded
                            // hours:minutes. Otherwise it is zero-padded minutes:seconds, so 61
                            // seconds shows "01" and "01".
                            if (days > 0) {
                                if (days == 1) {
                                    textEndTime.setText(String.format(
                                        NvUtil.getInstance().getActivity().getResources().getString(R.string.rostics_timer_day),
                                        Long.toString(days),
                                        Long.toString(hours)
                                    ));
                                } else {
                                    textEndTime.setText(String.format(
                                        NvUtil.getInstance().getActivity().getResources().getString(R.string.rostics_timer_days),
                                        Long.toString(days),
                                        Long.toString(hours)
                                    ));
                                }
                            } else if (hours > 0) {
                                String formattedHours = String.format("%02d", hours);
                                String formattedMinutes = String.format("%02d", minutes);
                                textEndTime.setText(String.format(
                                    NvUtil.getInstance().getActivity().getResources().getString(R.string.rostics_timer_hours),
                                    formattedHours,
                                    formattedMinutes
                                ));
                            } else {
                                String formattedMinutes = String.format("%02d", minutes);
                                String formattedSeconds = String.format("%02d", seconds);
                                textEndTime.setText(String.format(
                                    NvUtil.getInstance().getActivity().getResources().getString(R.string.rostics_timer_minutes),
                                    formattedMinutes,
                                    formattedSeconds
                                ));
                            }
                        }
                    });
                    // The decrement happens after the UI post is queued; the posted text uses the
                    // values captured above, not endTime.
                    synchronized (GrandRostics.this) {
                        endTime--;
                    }
                }
            }
        }, 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
