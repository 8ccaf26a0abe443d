/*
 * Runs a draws screen with three blocks, daily, weekly and monthly, filled from RPC data. The
 * constructor registers the object with EventBus and ScreenRegistry. open stores the balance and
 * inflates the layout; init binds the annotated fields through ViewBinder, adds the view to the
 * screen, asks for data with a dailyDraws_getData RPC and turns anti-pause on. Each setData call
 * fills one block chosen by its schedule ordinal. The buttons either construct
 * GrandDailyDrawsTasks, GrandDailyDrawsRewards, GrandDailyDrawsInfo or GrandDailyDrawsAllPrizes,
 * or send a dailyDraws_start RPC. close runs onDestroy, which unbinds, clears drawsData, turns
 * anti-pause off and removes the root view.
 */
package com.telvinia.cr.donate.daily_draws;

import strings.StringResources;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import touch.ConsumeTouchListener;

import com.google.android.material.card.MaterialCardView;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import xi.DrawItem;
import xi.DrawSchedule;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "dailyDraws")
public class GrandDailyDraws implements Screen, Closeable {
    @BindView(R.id.dd_daily_percent)
    private AppCompatTextView dailyChance;
    @BindView(R.id.dd_daily_close)
    private MaterialCardView dailyCloseBtn;
    @BindView(R.id.dd_daily_container)
    private LinearLayoutCompat dailyContainer;
    @BindView(R.id.dd_daily_date)
    private AppCompatTextView dailyDate;
    @BindView(R.id.dd_daily_item)
    private ConstraintLayout dailyItem;
    @BindView(R.id.dd_daily_need_spend)
    private AppCompatTextView dailyNeedSpend;
    @BindView(R.id.dd_daily_spent)
    private AppCompatTextView dailySpent;
    @BindView(R.id.dd_daily_spent_container)
    private LinearLayoutCompat dailySpentContainer;
    @BindView(R.id.dd_daily_start)
    private MaterialCardView dailyStartBtn;
    @BindView(R.id.dd_daily_tasks)
    private MaterialCardView dailyTasksBtn;
    @BindView(R.id.dd_monthly_percent)
    private AppCompatTextView monthlyChance;
    @BindView(R.id.dd_monthly_close)
    private MaterialCardView monthlyCloseBtn;
    @BindView(R.id.dd_monthly_container)
    private LinearLayoutCompat monthlyContainer;
    @BindView(R.id.dd_monthly_date)
    private AppCompatTextView monthlyDate;
    @BindView(R.id.dd_monthly_item)
    private ConstraintLayout monthlyItem;
    @BindView(R.id.dd_monthly_need_spend)
    private AppCompatTextView monthlyNeedSpend;
    @BindView(R.id.dd_monthly_spent)
    private AppCompatTextView monthlySpent;
    @BindView(R.id.dd_monthly_spent_container)
    private LinearLayoutCompat monthlySpentContainer;
    @BindView(R.id.dd_monthly_start)
    private MaterialCardView monthlyStartBtn;
    @BindView(R.id.dd_monthly_tasks)
    private MaterialCardView monthlyTasksBtn;
    private View rootView;
    @BindView(R.id.dd_weekly_percent)
    private AppCompatTextView weeklyChance;
    @BindView(R.id.dd_weekly_close)
    private MaterialCardView weeklyCloseBtn;
    @BindView(R.id.dd_weekly_container)
    private LinearLayoutCompat weeklyContainer;
    @BindView(R.id.dd_weekly_date)
    private AppCompatTextView weeklyDate;
    @BindView(R.id.dd_weekly_item)
    private ConstraintLayout weeklyItem;
    @BindView(R.id.dd_weekly_need_spend)
    private AppCompatTextView weeklyNeedSpend;
    @BindView(R.id.dd_weekly_spent)
    private AppCompatTextView weeklySpent;
    @BindView(R.id.dd_weekly_spent_container)
    private LinearLayoutCompat weeklySpentContainer;
    @BindView(R.id.dd_weekly_start)
    private MaterialCardView weeklyStartBtn;
    @BindView(R.id.dd_weekly_tasks)
    private MaterialCardView weeklyTasksBtn;
    /**
     * Created in init and unbound in onDestroy. It stays null until init runs, which is why
     * onDestroy checks it.
     */
    private ViewBinder binding;

    private Map<DrawSchedule, DrawItem> drawsData = new HashMap<>();
    /**
     * Stays at -1 until open stores the balance it receives.
     */
    private int balance = -1;

    /**
     * Registration happens before any layout exists, so setData depends on open having run first:
     * the bound view fields stay null until init.
     */
    public GrandDailyDraws() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    private void openDrawsDefault() {
        // Opens the screen with a fixed balance, following the same path as an incoming open.
        this.open(4235);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.dd_close)
    private void onCloseBtnClick(View view) {
        this.close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.dd_info)
    private void onInfoBtnClick(View view) {
        new GrandDailyDrawsInfo();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.dd_daily_tasks, R.id.dd_weekly_tasks, R.id.dd_monthly_tasks})
    private void onTasksBtnClick(View view) {
        DrawSchedule eventType = null;
        // The tasks, start and prizes handlers share this switch. It lists the prizes, start and
        // tasks ids of each schedule, so it maps correctly whichever of the three buttons was
        // pressed.
        switch (view.getId()) {
            case R.id.dd_daily_prizes:
            case R.id.dd_daily_start:
            case R.id.dd_daily_tasks:
                eventType = DrawSchedule.DAILY;
                break;
            case R.id.dd_weekly_prizes:
            case R.id.dd_weekly_start:
            case R.id.dd_weekly_tasks:
                eventType = DrawSchedule.WEEKLY;
                break;
            case R.id.dd_monthly_prizes:
            case R.id.dd_monthly_start:
            case R.id.dd_monthly_tasks:
                eventType = DrawSchedule.MONTHLY;
                break;
        }
        new GrandDailyDrawsTasks(eventType);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.dd_daily_start, R.id.dd_weekly_start, R.id.dd_monthly_start})
    private void onStartBtnClick(View view) {
        DrawSchedule eventType = null;
        switch (view.getId()) {
            case R.id.dd_daily_prizes:
            case R.id.dd_daily_start:
            case R.id.dd_daily_tasks:
                eventType = DrawSchedule.DAILY;
                break;
            case R.id.dd_weekly_prizes:
            case R.id.dd_weekly_start:
            case R.id.dd_weekly_tasks:
                eventType = DrawSchedule.WEEKLY;
                break;
            case R.id.dd_monthly_prizes:
            case R.id.dd_monthly_start:
            case R.id.dd_monthly_tasks:
                eventType = DrawSchedule.MONTHLY;
                break;
        }
        RpcMessage message = new RpcMessage("dailyDraws_start");
        // The schedule is sent as its enum ordinal, so the order of the DrawSchedule values is
        // part of the message.
        message.writeInt(eventType.ordinal());
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = {R.id.dd_daily_prizes, R.id.dd_weekly_prizes, R.id.dd_monthly_prizes})
    private void onPrizesBtnClick(View view) {
        DrawSchedule eventType = null;
        switch (view.getId()) {
            case R.id.dd_daily_prizes:
            case R.id.dd_daily_start:
            case R.id.dd_daily_tasks:
                eventType = DrawSchedule.DAILY;
                break;
            case R.id.dd_weekly_prizes:
            case R.id.dd_weekly_start:
            case R.id.dd_weekly_tasks:
                eventType = DrawSchedule.WEEKLY;
                break;
            case R.id.dd_monthly_prizes:
            case R.id.dd_monthly_start:
            case R.id.dd_monthly_tasks:
                eventType = DrawSchedule.MONTHLY;
                break;
        }
        new GrandDailyDrawsRewards(eventType);
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.dd_all_prizes)
    private void onAllPrizesBtnClick(View view) {
        new GrandDailyDrawsAllPrizes();
    }

    @Subscribe
    private void open(int balance) {
        // The balance is stored before init, so it is already set when init requests data.
        this.balance = balance;
        this.init(ViewUtils.inflateLayout(this.getLayoutId()));
    }

    @Subscribe
    private void setData(int scheduleId, int finishDate, String itemName, String itemImage, int itemRarity, float ddChance, int spent, int needSpend, boolean hasTasks) {
        // scheduleId indexes DrawSchedule.values() directly. A value outside the enum's range
        // throws ArrayIndexOutOfBoundsException before any view changes.
        DrawSchedule schedule = DrawSchedule.values()[scheduleId];
        DrawItem drawItem = new DrawItem(itemName, itemImage, itemRarity);

        TextView dateTV_;
        AppCompatTextView chanceTV_;
        View tasksBtn_;
        View startBtn_;
        View closeBtn_;
        ConstraintLayout itemLayout_;
        View spentContainer_;
        TextView spentTV_;
        TextView needSpentTV_;

        // Ordinal 0 fills the daily views, 1 the weekly and 2 the monthly, and makes that block
        // visible. Any other ordinal returns without touching the screen. Each call updates only
        // one block, so each of the three needs its own setData call.
        switch (schedule.ordinal()) {
            case 0:
                this.dailyContainer.setVisibility(View.VISIBLE);
                dateTV_ = this.dailyDate;
                chanceTV_ = this.dailyChance;
                tasksBtn_ = this.dailyTasksBtn;
                startBtn_ = this.dailyStartBtn;
                closeBtn_ = this.dailyCloseBtn;
                itemLayout_ = this.dailyItem;
                spentContainer_ = this.dailySpentContainer;
                spentTV_ = this.dailySpent;
                needSpentTV_ = this.dailyNeedSpend;
                break;
            case 1:
                this.weeklyContainer.setVisibility(View.VISIBLE);
                dateTV_ = this.weeklyDate;
                chanceTV_ = this.weeklyChance;
                tasksBtn_ = this.weeklyTasksBtn;
                startBtn_ = this.weeklyStartBtn;
                closeBtn_ = this.weeklyCloseBtn;
                itemLayout_ = this.weeklyItem;
                spentContainer_ = this.weeklySpentContainer;
                spentTV_ = this.weeklySpent;
                needSpentTV_ = this.weeklyNeedSpend;
                break;
            case 2:
                this.monthlyContainer.setVisibility(View.VISIBLE);
                dateTV_ = this.monthlyDate;
                chanceTV_ = this.monthlyChance;
                tasksBtn_ = this.monthlyTasksBtn;
                startBtn_ = this.monthlyStartBtn;
                closeBtn_ = this.monthlyCloseBtn;
                itemLayout_ = this.monthlyItem;
                spentContainer_ = this.monthlySpentContainer;
                spentTV_ = this.monthlySpent;
                needSpentTV_ = this.monthlyNeedSpend;
                break;
            default:
                return;
        }

        // finishDate is in seconds. Multiplying by 1000L keeps the product in long, because in int
        // arithmetic any value above 2,147,483 would overflow past Integer.MAX_VALUE.
        Date date = new Date(finishDate * 1000L);
        // The date is formatted in the device's default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        dateTV_.setText(simpleDateFormat.format(date));

        // The float is concatenated as Java prints it, e.g. 12.5f gives "12.5%" and 5f gives
        // "5.0%". The result is then placed into the dd_percent string and parsed as HTML.
        chanceTV_.setText(Html.fromHtml(
            StringResources.getString(R.string.dd_percent, ddChance + "%"),
            Html.FROM_HTML_MODE_LEGACY
        ));

        spentTV_.setText(NumberFormatter.format(spent));
        // The two fields read as a pair, e.g. spent 300 and needSpend 500 show the formatted 300
        // followed by " / " and the formatted 500.
        needSpentTV_.setText(" / " + NumberFormatter.format(needSpend));

        // Exactly one of the tasks, start and close buttons ends up visible: tasks when the
        // schedule has tasks, start once spent reaches needSpend (equal counts, e.g. 500 of 500),
        // otherwise close (e.g. 300 of 500). Each branch sets all three because the block may
        // still hold a different state from an earlier setData call.
        if (hasTasks) {
            chanceTV_.setVisibility(View.VISIBLE);
            spentContainer_.setVisibility(View.GONE);
            tasksBtn_.setVisibility(View.VISIBLE);
            startBtn_.setVisibility(View.GONE);
            closeBtn_.setVisibility(View.GONE);
        } else {
            chanceTV_.setVisibility(View.GONE);
            spentContainer_.setVisibility(View.VISIBLE);

            if (spent >= needSpend) {
                tasksBtn_.setVisibility(View.GONE);
                startBtn_.setVisibility(View.VISIBLE);
                closeBtn_.setVisibility(View.GONE);
            } else {
                tasksBtn_.setVisibility(View.GONE);
                startBtn_.setVisibility(View.GONE);
                closeBtn_.setVisibility(View.VISIBLE);
            }
        }

        this.updateItemUI(itemLayout_, drawItem);
    }

    /**
     * The rarity marker, name and image are looked up inside the given block's item layout, so the
     * same ids must exist in each of the three item layouts.
     */
    private void updateItemUI(ConstraintLayout constraintLayout, DrawItem itemData) {
        View itemRarity = constraintLayout.findViewById(R.id.item_rarity);
        AppCompatTextView itemName = constraintLayout.findViewById(R.id.item_name);
        AppCompatImageView itemImage = constraintLayout.findViewById(R.id.i_slot_image);

        // rarity indexes GrandCraft.rarityColors directly, and a value outside that array throws.
        // The background keeps the color's RGB with alpha 0x3d (61 of 255), e.g. 0xFFFF8800
        // becomes 0x3DFF8800, while the rarity marker gets the full color as its tint.
        int color = GrandCraft.rarityColors[itemData.rarity];

        // Rarity color with a low alpha as the item background
        constraintLayout.setBackgroundColor(0x3d000000 | (0x00ffffff & color));
        itemRarity.setBackgroundTintList(ColorStateList.valueOf(color));
        itemName.setText(itemData.name);

        ImageLoader.load(itemImage, itemData.image);
    }

    @Subscribe
    @Override
    public void close() {
        // Delegates to onDestroy, so a close from the event bus and a local close button tear down
        // the same way.
        this.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(1));
        this.binding = new ViewBinder();
        // Binding uses the NvUtil activity and comes before the data request below, so the fields
        // setData writes to are ready by then.
        this.binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        ViewUtils.addToScreen(this.rootView);
        NvEventQueueActivity.sendRPC(new RpcMessage("dailyDraws_getData"));
        // Anti-pause is switched on here and back off in onDestroy, so each init is meant to be
        // matched by one close.
        NvEventQueueActivity.setAntiPause(true);
    }

    @Override
    public void onDestroy() {
        if (this.binding != null)
            this.binding.unbind();
        // drawsData is emptied on every teardown, so nothing in it outlives one opening of the
        // screen.
        this.drawsData.clear();
        NvEventQueueActivity.setAntiPause(false);
        ViewUtils.removeFromScreen(this.rootView);
    }

    /**
     * Returns true for every event, which in Android touch handling marks the event as consumed.
     */
    public static boolean consumeTouch(View v, MotionEvent event) {
        return consumeTouchEvent(v, event);
    }

    private static boolean consumeTouchEvent(View v, MotionEvent event) {
        return true;
    }
}
