/*
 * Runs the battle pass main screen, driven by RPC events in the "battlePass" namespace. The
 * constructor registers with the event bus and the screen registry and records itself as the
 * static instance. The open event stores the balance, level, premium flag and experience, then
 * builds the layout. addLevel collects reward lists and global rewards keyed in arrival order, and
 * complete copies them into the adapter, scrolls to the current level and refreshes the
 * global-reward panel. currentPosition is shared by the scroll listener, the up/down buttons and
 * initRecyclerViewPosition, and it decides which global reward and which experience labels are
 * shown. A java.util.Timer counts the free-exp time down each second off the UI thread; closing
 * cancels it.
 */
package com.telvinia.cr.events.battle_pass;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.events.battle_pass.views.GrandBattlePassBuyPremium;
import com.telvinia.cr.events.battle_pass.views.GrandBattlePassGiftPremium;
import com.telvinia.cr.events.battle_pass.views.GrandBattlePassTopUp;
import com.telvinia.cr.util.wrappers.LinearLayoutManagerWrapper;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import strings.StringResources;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import me.itangqi.waveloadingview.WaveLoadingView;

import screens.Screen;
import screen.Closeable;

import recycler.BattlePassAdapter;

import rewards.GlobalReward;
import rewards.RewardItem;
import rewards.RewardType;

import decorations.GridSpacingDecoration;
import decoration.RewardsItemDecoration;

import ui.ViewUtils;
import ui.ImageLoader;
import util.PositionScroller;

import formatting.NumberFormatter;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

@RpcNamespace(namespace = "battlePass")
public class GrandBattlePass implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_rewards_rv)
    private RecyclerView rewardsRv;

    @BindView(R.id.bp_gr_img)
    private AppCompatImageView grImgView;
    @BindView(R.id.bp_gr_title)
    private AppCompatTextView grTitleView;
    @BindView(R.id.bp_gr_type)
    private AppCompatTextView grTypeView;
    @BindView(R.id.bp_gr_rarity)
    private AppCompatTextView grRarityView;

    @BindView(R.id.bp_balance_text)
    private AppCompatTextView balanceView;
    @BindView(R.id.bp_timer_text)
    public AppCompatTextView timerView;
    @BindView(R.id.bp_lvl_text)
    private AppCompatTextView levelView;
    @BindView(R.id.bp_current_exp)
    private AppCompatTextView currentExpView;
    @BindView(R.id.bp_need_exp)
    private AppCompatTextView needExpView;
    @BindView(R.id.bp_gift_text)
    private AppCompatTextView giftBtnTextView;
    @BindView(R.id.bp_premium)
    private LinearLayoutCompat premiumView;
    @BindView(R.id.bp_buy_btn)
    private MaterialCardView buyPremiumView;

    @BindView(R.id.bp_progress_wave)
    private WaveLoadingView progressWaveView;

    private boolean isPremium;
    private int currentExp;
    private int needExp;
    private int currentLevel;
    private int timeToFreeExp;
    private int balance;

    private LinearLayoutManagerWrapper layoutManager;
    private LinearSnapHelper snapHelper;
    public BattlePassAdapter adapter;

    private Timer timer;

    /**
     * Keys are 0-based positions assigned in arrival order, so key n is level n + 1. init replaces
     * both maps with empty ones.
     */
    private Map<Integer, List<RewardItem>> items = new HashMap<>();

    private Map<Integer, GlobalReward> globalRewards = new HashMap<>();

    /**
     * A 0-based row index; the level at this row is currentPosition + 1.
     */
    public int currentPosition = 0;

    /**
     * Holds the most recently constructed screen, which getInstance returns.
     */
    private static GrandBattlePass instance;

    public GrandBattlePass() {
        // Registration is what lets the @Subscribe methods receive events; the screen appears only
        // when open arrives, not on construction.
        EventBus.getDefault().register(this);
        ScreenRegistry.instance.register(this);
        instance = this;
    }

    public static boolean consumeTouch(View v, MotionEvent motionEvent) {
        return consumeEvent(v, motionEvent);
    }

    @Subscribe
    private void open(int balance, int timeToFreeExp, int level, boolean premium, int exp, int needExp) {
        this.balance = balance;
        // Locks the same object as the countdown task. Cancelling and clearing timer under the
        // lock means a tick already running sees timer != countdown and returns.
        synchronized (this) {
            if (timer != null) timer.cancel();
            timer = null;
            this.timeToFreeExp = timeToFreeExp;
        }
        this.currentLevel = level;
        this.isPremium = premium;
        this.currentExp = exp;
        this.needExp = needExp;

        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    @Subscribe
    private void addLevel(List<RewardItem> rewards, GlobalReward globalReward){
        // Using the current size as the key gives keys 0, 1, 2 and so on, so each call appends a
        // level rather than replacing one.
        items.put(items.size(), rewards);
        globalRewards.put(globalRewards.size(), globalReward);
    }

    @Subscribe
    private void complete(){
        // Needs the adapter created by init. The adapter's contents are replaced with the
        // collected levels, not merged with them.
        adapter.items.clear();
        adapter.items.putAll(items);
        adapter.notifyDataSetChanged();
        // Converts the 1-based level to a 0-based row; level 5 becomes row 4.
        initRecyclerViewPosition(currentLevel - 1);
        updateGlobalReward();
    }

    @Subscribe
    private void updateBalance(int balance){
        this.balance = balance;
        // The view is null before init binds it, but the balance is still stored, so a later init
        // shows it.
        if(balanceView != null){
            balanceView.setText(NumberFormatter.format(balance));
        }
    }

    @ClickHandler(value = R.id.bp_back, anim = 2130771986, cooldown = 1000)
    private void onBackClick(View v) {
        close();
    }

    @ClickHandler(value = R.id.bp_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View v) {
        new GrandBattlePassBuyPremium();
    }

    @ClickHandler(value = R.id.bp_gift_btn, anim = 2130771986, cooldown = 1000)
    private void onGiftBtnClick(View v) {
        new GrandBattlePassGiftPremium();
    }

    @ClickHandler(value = {R.id.bp_tasks_btn, R.id.bp_top_btn, R.id.bp_wheel_btn}, anim = 2130771986, cooldown = 1000)
    private void onHeaderBtnClick(View v) {
        int id = v.getId();

        if (id == R.id.bp_tasks_btn) {
            new GrandBattlePassTasks();
        } else if (id == R.id.bp_top_btn) {
            new GrandBattlePassTop();
        } else if (id == R.id.bp_wheel_btn) {
            new GrandBattlePassLuckyWheel();
        }
    }

    @ClickHandler(value = {R.id.bp_down_btn, R.id.bp_up_btn}, anim = 2130771986, cooldown = 200)
    private void onLvlBtnClick(View v) {
        int id = v.getId();

        if (id == R.id.bp_up_btn) {
            // Up moves toward row 0 and down toward the last row, and both stop at the ends; with
            // 30 rows, down stops at 29.
            if (currentPosition <= 0) return;
            currentPosition--;
        } else if (id == R.id.bp_down_btn) {
            if (currentPosition >= adapter.items.size() - 1) return;
            currentPosition++;
        }

        // The smooth scroll may also trigger the scroll listener, which recomputes currentPosition
        // from the visible rows.
        RecyclerView.SmoothScroller smoothScroller = new PositionScroller(rewardsRv.getContext());
        RecyclerView.LayoutManager rvLayoutManager = rewardsRv.getLayoutManager();
        if (rvLayoutManager != null) {
            smoothScroller.setTargetPosition(currentPosition);
            rvLayoutManager.startSmoothScroll(smoothScroller);
        }
        // The panels refresh at once from the new position instead of waiting for the scroll to
        // finish.
        updateGlobalReward();
        updateExpUI();
    }

    @ClickHandler(value = R.id.bp_top_up, anim = 2130771986, cooldown = 1000)
    private void onTopUpBtnClick(View v) {
        new GrandBattlePassTopUp(balance);
    }

    private static boolean consumeEvent(View v, MotionEvent event) {
        return true;
    }

    private void openDefault() {
        open(1000, 1000, 5, false, 23553, 34400);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_main;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View root) {
        this.rootView = root;
        this.rootView.setOnTouchListener(GrandBattlePass::consumeTouch);

        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, root);

        // Level data that arrived through addLevel before this point is discarded, so levels have
        // to arrive after open.
        items = new HashMap<>();
        globalRewards = new HashMap<>();

        NvUtil.getInstance().getActivity();
        layoutManager = new LinearLayoutManagerWrapper(LinearLayoutManager.VERTICAL);
        // The adapter starts empty and is filled by complete.
        adapter = new BattlePassAdapter(new HashMap<>());

        rewardsRv.setLayoutManager(layoutManager);
        rewardsRv.setAdapter(adapter);

        int spacing = ViewUtils.getDimen(R.dimen._20sdp);

        rewardsRv.addItemDecoration(new GridSpacingDecoration(spacing));

        rewardsRv.addItemDecoration(new RewardsItemDecoration());

        rewardsRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) return;

                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();

                // The centre is the integer midpoint of the first and last visible rows; rows 3 to
                // 6 give 4. Only the experience labels are refreshed here, not the global reward.
                int centerPos = (firstVisibleItemPosition + lastVisibleItemPosition) / 2;
                if (centerPos != currentPosition) {
                    currentPosition = centerPos;
                    // Posting runs updateExpUI on a later UI pass instead of inside the scroll
                    // callback.
                    recyclerView.post(() -> updateExpUI());
                }
            }
        });

        snapHelper = new LinearSnapHelper();
        // The snap helper settles a row after a fling, and initRecyclerViewPosition uses it to
        // compute its offset.
        snapHelper.attachToRecyclerView(rewardsRv);

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        // Zero or negative means no countdown runs and the timer text keeps its layout default.
        if (timeToFreeExp > 0) {
            final Timer countdown = new Timer();
            timer = countdown;
            countdown.schedule(new TimerTask() {
                @Override
                public void run() {
                    synchronized (GrandBattlePass.this) {
                        // Timer.cancel does not stop a run already in progress, so a task
                        // belonging to a replaced timer exits here.
                        if (timer != countdown) return;
                        timeToFreeExp--;
                        // The value is decremented before it is shown, and the first run has no
                        // delay, so 125 displays "02:04" straight away.
                        int m = timeToFreeExp / 60;
                        int s = timeToFreeExp % 60;

                        // Views may only be changed on the UI thread; m and s are effectively
                        // final copies that the lambda can capture.
                        NvUtil.getInstance().getActivity().runOnUiThread(() -> timerView.setText(String.format("%02d:%02d", m, s)));
                        // The countdown stops once it reaches zero, leaving "00:00" on screen.
                        if (timeToFreeExp <= 0) {
                            countdown.cancel();
                        }
                    }
                }
            }, 0, 1000);
        }

        balanceView.setText(NumberFormatter.format(balance));

        premiumView.setVisibility(isPremium ? View.VISIBLE : View.GONE);
        buyPremiumView.setVisibility(!isPremium ? View.VISIBLE : View.GONE);

        levelView.setText(currentLevel + " LVL");

        currentExpView.setText(NumberFormatter.format(currentExp));
        // Premium shows experience in gold (0xFFFFC820); otherwise it is white.
        currentExpView.setTextColor(isPremium ? 0xFFFFC820 : Color.WHITE);

        needExpView.setText("/" + NumberFormatter.format(needExp));
        needExpView.setTextColor(isPremium ? 0xFFFFC820 : Color.WHITE);

        // Gives a whole percentage; for example, 23553 / 34400 ≈ 0.6847, which becomes 68. A
        // needExp of 0 gives a float infinity (or NaN for 0/0), which the int cast turns into
        // Integer.MAX_VALUE (or 0).
        int progress = (int) (((float) currentExp / (float) needExp) * 100);
        progressWaveView.setProgressValue(progress);

        // Non-premium players keep the gift label defined in the layout.
        if (isPremium)
            giftBtnTextView.setText(R.string.bp_gift_premium);

        // complete runs immediately, so the adapter receives whatever items holds at this moment.
        complete();

        // The listener logs the analytics event when the entry animation ends.
        ViewUtils.animateIn(rootView, new AnimationEndListener());
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }

        // Cancelling and clearing the timer makes any tick still in flight fail the timer !=
        // countdown check.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        ViewUtils.detach(rootView);
    }

    public void buyItem(int itemId, int count){
        // The payload is itemId then count, and the receiver reads it in that order.
        RpcMessage message = new RpcMessage("battlePass_buyItem");
        message.writeInt(itemId);
        message.writeInt(count);
        NvEventQueueActivity.sendRPC(message);
    }

    public final void updateGlobalReward(){
        // An out-of-range position returns without changing anything, so the panel keeps showing
        // the previous reward.
        if (currentPosition < 0 || currentPosition >= globalRewards.size()) return;

        GlobalReward globalReward = globalRewards.get(currentPosition);
        if(globalReward != null){
            ImageLoader.load(grImgView, globalReward.getTexture());
            grTitleView.setText(globalReward.getName());
            
            // getType is used as an index into RewardType.values(), so it must be a valid ordinal.
            // A rarity of 0 shows the normal label; any other value shows premium.
            grTypeView.setText(RewardType.values()[globalReward.getType()].label);
            grRarityView.setText(StringResources.get(globalReward.getRarity() == 0 ? R.string.craft_rarity_normal : R.string.premium));
        }
    }

    public final void updateExpUI(){
        // Experience labels show only for rows up to the current level; at level 5, rows 0 to 4
        // show them and row 5 onward hides them.
        boolean isVisible = currentLevel >= (currentPosition + 1);

        currentExpView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
        needExpView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
    }

    private void initRecyclerViewPosition(int position){
        // The first jump only brings the row into the layout; the exact placement waits until the
        // layout has run.
        layoutManager.scrollToPosition(position);

        // A pre-draw listener runs once the new layout is ready and is removed on its first call,
        // so it fires once.
        rewardsRv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Удалить слушатель после выполнения
                rewardsRv.getViewTreeObserver().removeOnPreDrawListener(this);

                // Теперь RecyclerView готов, можно выполнить скроллинг
                View centerView = layoutManager.findViewByPosition(position);
                // Returning true lets the frame draw. If the row has no view yet, no alignment
                // happens, and the listener is already gone.
                if (centerView == null) return true;

                int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, centerView);
                // snapDistance[1] is the vertical snap distance, and its negation is used as the
                // offset from the list's start edge.
                layoutManager.scrollToPositionWithOffset(position, -snapDistance[1]);

                // Обновляем адаптер
                int previousPosition = adapter.selectedPosition;
                adapter.selectedPosition = position;
                // Both the old and the new row are re-bound with a TRUE payload, so the adapter
                // can tell a selection change from a full bind.
                adapter.notifyItemChanged(previousPosition, Boolean.TRUE);
                adapter.notifyItemChanged(adapter.selectedPosition, Boolean.TRUE);

                // Keeps the shared position in step with the row just selected.
                currentPosition = position;
                return true; // Скроллинг выполнен
            }
        });
    }

    /**
     * Returns null until the first screen is constructed; after that, the latest one.
     */
    public static GrandBattlePass getInstance(){
        return instance;
    }

    public int getCurrentLevel(){
        return currentLevel;
    }
}
