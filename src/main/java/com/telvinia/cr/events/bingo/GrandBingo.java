/*
 * Drives the bingo event screen from messages delivered through EventBus to its @Subscribe
 * methods, showing ticket counts, balance, a slot grid, a task list and a countdown. open stores
 * the remaining seconds and inflates the layout. init then binds views, builds the task adapter,
 * starts a one-second countdown timer, attaches the view and calls getData. setData and
 * updateField change the shared fields list and call updateSlots, which recolors the grid, counts
 * opened slots and decides which buttons show. The buy button opens either the ticket picker or
 * the restart dialog, and close tears everything down through onDestroy.
 */
package com.telvinia.cr.events.bingo;

import com.telvinia.hud.pause.LotIdFilter;
import com.telvinia.cr.events.summer_rush.fragments.ValueEqualsMatcher;

import analytics.Analytics;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import matchers.ValueMatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;


import formatting.NumberFormatter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import adapters.TaskAdapter;
import decorations.GridSpacingDecoration;
import models.PrizeInfoModel;
import models.DailyDrawTask;
import cache.BingoCache;
import ui.ViewUtils;

@RpcNamespace(namespace = "bingo")
public class GrandBingo implements Screen, Closeable {

    /**
     * Kept from init so onDestroy can unbind the views bound there.
     */
    private ViewBinder binding;

    @BindView(R.id.bingo_use)
    private View useBtn;

    @BindView(R.id.bingo_buy)
    private View buyBtn;

    private View rootView;

    /**
     * Guarded by synchronized(this) in open and in the timer task. Each task compares this field
     * with the timer it was scheduled on, so replacing or nulling the field stops old tasks.
     */
    private Timer timer;

    private TaskAdapter adapter;

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @BindView(R.id.bingo_balance)
    private AppCompatTextView balanceView;

    @BindView(R.id.bingo_balance_icon)
    private AppCompatImageView balanceIconView;

    @BindView(R.id.bingo_tickets_day_0)
    private AppCompatTextView ticketsDay0;

    @BindView(R.id.bingo_tickets_day_1)
    private AppCompatTextView ticketsDay1;

    @BindView(R.id.bingo_use_icon)
    private AppCompatImageView useIconView;

    @BindView(R.id.bingo_buy_icon)
    private AppCompatImageView buyIconView;

    /**
     * The ticket picker currently open, or null. The buy button and closeBuyTickets close it
     * before replacing or dropping the reference.
     */
    private GrandBingoBuyTickets buyTickets;
    @BindView(R.id.bingo_tasks_rv)
    private RecyclerView tasksRv;

    @BindView(R.id.bingo_right_standard_container)
    private View standardRightContainer;

    @BindView(R.id.bingo_opened_standard_slots)
    private View standardOpenedSlotsContainer;

    @BindView(R.id.bingo_standard_slots_container)
    private GridLayout standardSlotsGrid;

    @BindView(R.id.bingo_standard_top_slots_container)
    private LinearLayoutCompat standardTopSlotsContainer;

    @BindView(R.id.bingo_standard_left_slots_container)
    private LinearLayoutCompat standardLeftSlotsContainer;

    @BindView(R.id.bingo_time_to_end)
    public AppCompatTextView timeToEndView;

    @BindView(R.id.bingo_opened_standard_slots_count)
    private AppCompatTextView openedStandardSlotsCountView;

    @BindView(R.id.bingo_buy_text)
    private AppCompatTextView buyBtnText;

    @BindView(R.id.bingo_buy_premium)
    private View buyPremiumBtn;

    /**
     * Slot states in grid child order, where 1 means opened. updateSlots reads one entry for every
     * grid child, so until setData supplies a full list, updateSlots fails with
     * IndexOutOfBoundsException.
     */
    private List<Integer> fields = new ArrayList<>();

    /**
     * The prices keep these values until setData runs. A restartPrice of 0 means there is no
     * restart offer, both in updateSlots and in onBuyBtnClick.
     */
    private int ticketPrice = -1, premiumPrice = -1, restartPrice = 0;

    /**
     * Seconds left, counted down by the timer task; once the value drops below 0 the task stops
     * updating the label.
     */
    public int timeToEnd = 0;

    /**
     * isEnd is recomputed by each updateSlots call and decides whether the buy button restarts the
     * game or buys tickets.
     */
    private boolean isPremiumOpen = false, isEnd = false;

    public GrandBingo() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    /**
     * With no picker open this only sets the field to null, so onDestroy can call it
     * unconditionally.
     */
    @Subscribe
    private void closeBuyTickets() {
        if (buyTickets != null) {
            buyTickets.close();
        }
        buyTickets = null;
    }

    /**
     * Opening with 0 makes the first tick show the formatted value 0. timeToEnd then becomes -1,
     * and later ticks return early.
     */
    private void openDefault() {
        open(0);
    }

    @Subscribe
    private void open(int timeToEnd) {
        // The old timer is cancelled and nulled under the same lock the task takes. A tick already
        // waiting on the lock then sees timer != owner and returns without writing a time.
        synchronized (this) {
            if (timer != null) timer.cancel();
            timer = null;
            this.timeToEnd = timeToEnd;
        }
        // Inflation and init run outside the lock; init creates the next timer.
        init(ViewUtils.inflate(getLayoutId()));
    }

    private void getData() {
        Analytics.track("bingo_getData");
    }

    /**
     * Must run after init, because buyPremiumBtn here, and the containers and buttons in
     * updateSlots, are used without null checks.
     */
    @Subscribe
    private void setData(boolean isPremiumOpen, int premiumPrice, int restartPrice, int tickets0, int tickets1, int balance, int ticketPrice, List<Integer> fields) {
        this.isPremiumOpen = isPremiumOpen;
        this.ticketPrice = ticketPrice;
        this.premiumPrice = premiumPrice;
        this.restartPrice = restartPrice;
        // The list is kept as passed, not copied. updateField later calls set on it, so the caller
        // must pass a list that supports set.
        this.fields = fields;

        // The premium purchase button is hidden once premium is open.
        buyPremiumBtn.setVisibility(isPremiumOpen ? View.GONE : View.VISIBLE);

        if (ticketsDay0 != null && ticketsDay1 != null) {
            ticketsDay0.setText(NumberFormatter.format(tickets0));
            ticketsDay1.setText("/ " + NumberFormatter.format(tickets1));
        }

        if (balanceView != null && balanceIconView != null) {
            balanceView.setText(NumberFormatter.format(balance));
            balanceIconView.setImageResource(R.drawable.ic_ticket_gray);
        }

        if (buyIconView != null && useIconView != null) {
            buyIconView.setImageResource(R.drawable.ic_ticket_gray);
            useIconView.setImageResource(R.drawable.ic_ticket_gray);
        }

        updateSlots();
    }

    /**
     * A type of 1 fills the top prize row, and any other value fills the left row. prizes is
     * indexed by child position, so it needs at least as many entries as the chosen container has
     * children. A null entry is skipped and leaves that child's click listener unchanged.
     */
    @Subscribe
    private void addDataPrizes(int type, List<PrizeInfoModel> prizes) {
        final var root = type == 1 ? standardTopSlotsContainer : standardLeftSlotsContainer;
        for (int i = 0; i < root.getChildCount(); i++) {
            final var prize = prizes.get(i);
            if (prize == null) {
                continue;
            }

            ((AppCompatImageView) root.getChildAt(i)).setOnClickListener(new LotIdFilter(prize, 4));
        }
    }

    public static void showPrizeInfo(PrizeInfoModel prize, View view) {
        new GrandBingoPrizeInfo(prize);
    }

    /**
     * Replaces the whole task list and redraws every row; adapter exists only after init.
     */
    @Subscribe
    private void setTasks(List<DailyDrawTask> tasks) {
        adapter.items.clear();
        adapter.items.addAll(tasks);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    private void updateBalance(int tickets0, int tickets1, int ticketsCount) {
        // Before init binds the views, this message is ignored rather than stored, so those counts
        // are lost.
        if (ticketsDay0 == null || ticketsDay1 == null || balanceView == null) {
            return;
        }

        ticketsDay0.setText(NumberFormatter.format(tickets0));
        ticketsDay1.setText("/ " + NumberFormatter.format(tickets1));
        balanceView.setText(NumberFormatter.format(ticketsCount));
    }

    /**
     * This check and isFieldSlotOpened unbox the Integer before comparing, so a null argument
     * throws NullPointerException.
     */
    public static boolean isFieldOpened(Integer field) {
        return field == 1;
    }

    /**
     * Marks slot number field as opened and redraws; an index outside fields throws from set.
     */
    @Subscribe
    private void updateField(int field) {
        fields.set(field, 1);
        updateSlots();
    }

    public static boolean isFieldSlotOpened(Integer field) {
        return field == 1;
    }

    /**
     * Assumes grid children are laid out row by row and that fields has an entry for each child.
     */
    private void updateSlots() {
        standardRightContainer.setVisibility(View.VISIBLE);
        standardOpenedSlotsContainer.setVisibility(View.VISIBLE);

        final var root = this.standardSlotsGrid;
        if (root == null) {
            return;
        }

        // The first pass colors every slot red when opened and gray otherwise. The second pass
        // must come after it because it overwrites the last column.
        for (int i = 0; i < root.getChildCount(); i++) {
            final var icon = (AppCompatImageView) root.getChildAt(i).findViewById(R.id.slot_icon);
            icon.setImageResource(fields.get(i) == 1 ? R.drawable.ic_ticket_red : R.drawable.ic_ticket_gray);
        }

        // last column of every row
        final var gridRecordCount = root.getRowCount();
        final var gridRowRecordCount = root.getColumnCount();
        // Steps through the last column. With 5 rows and 5 columns, i takes 4, 9, 14, 19 and 24;
        // opened slots there turn pink and closed ones yellow.
        for (int i = gridRowRecordCount - 1; i < gridRecordCount * gridRowRecordCount; i += gridRowRecordCount) {
            final var icon = (AppCompatImageView) root.getChildAt(i).findViewById(R.id.slot_icon);
            icon.setImageResource(fields.get(i) == 1 ? R.drawable.ic_ticket_pink : R.drawable.ic_ticket_yellow);
        }

        // Counts the entries accepted by ValueMatcher(1) and shows that count.
        final var openedSlotsCount = (int) fields.stream().filter(new ValueMatcher(1)).count();
        if (openedStandardSlotsCountView != null) openedStandardSlotsCountView.setText(String.valueOf(openedSlotsCount));

        // allMatch on an empty list returns true, so with no fields the board is treated as ended.
        isEnd = fields.stream().allMatch(new ValueEqualsMatcher(1));
        if (isEnd) {
            useBtn.setVisibility(View.GONE);

            // With a restart price, the buy button is relabeled and its visibility is left as it
            // was. onBuyBtnClick then opens the restart dialog instead of the ticket picker.
            if (restartPrice != 0) {
                buyBtnText.setText(R.string.bingo_restart);
                return;
            }
            // Without a restart price, an ended board offers nothing to buy, so the buy button is
            // hidden.
            buyBtn.setVisibility(View.GONE);
            buyBtnText.setText(R.string.bp_buy);
        } else {
            useBtn.setVisibility(View.VISIBLE);
            buyBtn.setVisibility(View.VISIBLE);
            buyBtnText.setText(R.string.bp_buy);
        }
    }

    @ClickHandler(value = R.id.bingo_info, anim = 2130771986, cooldown = 1_000)
    private void onInfoBtnClick(View view) {
        new GrandBingoInfo();
    }

    /**
     * Only records an analytics event; no screen opens here.
     */
    @ClickHandler(value = R.id.bingo_rewards, anim = 2130771986, cooldown = 1_000)
    private void onPrizesBtnClick(View view) {
        Analytics.track("bingo_getRewards");
    }

    private void useTicket() {
        Analytics.track("bingo_useTicket");
    }

    @ClickHandler(value = R.id.bingo_use, anim = 2130771986, cooldown = 1_000)
    private void onUseBtnClick(View view) {
        useTicket();
    }

    /**
     * Closes any open picker first, so at most one is referenced. The restart dialog is not
     * stored, so closeBuyTickets never closes it.
     */
    @ClickHandler(value = R.id.bingo_buy, anim = 2130771986, cooldown = 1_000)
    private void onBuyBtnClick(View view) {
        if (buyTickets != null) {
            buyTickets.close();
            buyTickets = null;
        }

        if (isEnd && restartPrice != 0) {
            new GrandBingoBuyRestart(restartPrice);
        } else buyTickets = new GrandBingoBuyTickets(ticketPrice);
    }

    @ClickHandler(value = R.id.bingo_buy_premium, anim = 2130771986, cooldown = 1_000)
    private void onBuyPremiumBtnClick(View view) {
        new GrandBingoBuyPremium(premiumPrice);
    }

    @ClickHandler(value = R.id.bingo_close, anim = 2130771986, cooldown = 1_000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bingo;
    }

    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Order matters: views must be bound before tasksRv is used, and getData runs last, after the
     * view is attached.
     */
    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(new ConsumeTouchListener(10));
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;

        adapter = new TaskAdapter(new ArrayList<>());
        tasksRv.setAdapter(adapter);
        tasksRv.addItemDecoration(new GridSpacingDecoration(ViewUtils.dimenSize(R.dimen._5sdp), 0));

        // Cancels a timer left from an earlier init call, so two tasks never count down the same
        // field.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        // Captured so the task can tell whether it still belongs to the current timer.
        final Timer owner = timer;
        // Runs with no delay and then every 1000 ms on the Timer's own thread, which is why the
        // label update is posted to the UI thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (GrandBingo.this) {
                    if (timer != owner || timeToEnd < 0) return;
                    // Copied because the label is set later on the UI thread, after the decrement.
                    // The lambda therefore shows the value read under the lock.
                    final int left = timeToEnd;
                    NvUtil.getInstance().getActivity().runOnUiThread(() -> timeToEndView.setText(formatting.NumberFormatter.formatTimeHHMMSS(left)));
                    timeToEnd--;
                }
            }
        }, 0, 1_000);

        ViewUtils.attach(rootView);

        getData();
    }

    /**
     * Unbinds views, stops the timer, closes the ticket picker, removes the five handler names
     * from EventBus.handlers and clears both BingoCache collections, then detaches the view. It
     * does not unregister this object from EventBus or ScreenRegistry.
     */
    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        closeBuyTickets();
        EventBus.getInstance().handlers.remove("bingo_getData");
        EventBus.getInstance().handlers.remove("bingo_buyTickets");
        EventBus.getInstance().handlers.remove("bingo_useTicket");
        EventBus.getInstance().handlers.remove("bingo_buyField");
        EventBus.getInstance().handlers.remove("bingo_getRewards");
        BingoCache.items.clear();
        BingoCache.pending.clear();

        ViewUtils.detach(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        onDestroy();
    }

}
