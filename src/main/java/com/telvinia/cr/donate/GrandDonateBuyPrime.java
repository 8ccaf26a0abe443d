/*
 * Shows the prime subscription screen with three tiers, indexed 0 to 2 for bronze, silver and gold
 * by the order of the view ids in each bound list. init registers with EventBus, binds the views
 * and gives each tier a text list and an adapter. Only then does it request the data by RPC, so
 * the @Subscribe handlers that fill tier items and prices find their lists ready. Buy clicks send
 * the tier index with a method name by RPC. onDestroy unregisters, unbinds and clears the lists.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import formatting.NumberFormatter;
import strings.StringResources;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import binder.ViewBinder;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import adapters.ItemsAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import screens.Screen;

@RpcNamespace(namespace = "grandDonateBuyPrime")
public class GrandDonateBuyPrime implements Screen {
    private View view;
    private ViewBinder binding;
    @BindView(value = {R.id.donate_prime_bronze_old_price, R.id.donate_prime_silver_old_price, R.id.donate_prime_gold_old_price})
    public List<AppCompatTextView> oldPriceViews = new ArrayList<>();
    @BindView(value = {R.id.donate_prime_bronze_new_price, R.id.donate_prime_silver_new_price, R.id.donate_prime_gold_new_price})
    public List<AppCompatTextView> newPriceViews = new ArrayList<>();
    @BindView(value = {R.id.donate_prime_bronze_percent, R.id.donate_prime_silver_percent, R.id.donate_prime_gold_percent})
    public List<AppCompatTextView> percentViews = new ArrayList<>();
    @BindView(value = {R.id.donate_prime_bronze_time_left, R.id.donate_prime_silver_time_left, R.id.donate_prime_gold_time_left})
    public List<AppCompatTextView> timeLeftViews = new ArrayList<>();
    @BindView(value = {R.id.donate_prime_bronze_status, R.id.donate_prime_silver_status, R.id.donate_prime_gold_status})
    public List<AppCompatTextView> statusViews = new ArrayList<>();
    @BindView(value = {R.id.donate_prime_bronze_recycler, R.id.donate_prime_silver_recycler, R.id.donate_prime_gold_recycler})
    public List<RecyclerView> itemsViews = new ArrayList<>();
    /**
     * Per-tier item texts keyed 0 to 2; the entries exist only after init creates them.
     */
    private final Map<Integer, List<String>> itemsTexts = new ArrayMap<>();
    @BindView(R.id.donate_header_balance)
    public AppCompatTextView balanceView;
    @BindView(R.id.donate_header_title)
    public AppCompatTextView titleView;
    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    private void sendBtnClick(View v, int silverId, int goldId, String method) {
        // Maps the clicked view to a tier: the silver id gives 1, the gold id gives 2, and
        // anything else (the bronze button) gives 0.
        int index = v.getId() == silverId ? 1 : v.getId() == goldId ? 2 : 0;
        RpcMessage msg = new RpcMessage();
        // The method name goes first as a string, followed by the tier index.
        msg.putString(method);
        msg.putInt(index);
        NvEventQueueActivity.sendRPC(msg);
    }



    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void addItemInSubscription(int index, String item) {
        // index must be 0, 1 or 2, since no other key has a list after init. The item joins the
        // list init passed to that tier's adapter, and the whole adapter is then refreshed.
        itemsTexts.get(index).add(item);
        Objects.requireNonNull(itemsViews.get(index).getAdapter()).notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_prime_tickets;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void init(View v) {
        this.view = v;
        EventBus.getDefault().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(GrandDonate.instance.activity, this, view);
        this.binding = binding;

        // Three tiers, matching the three ids in each @BindView list.
        for (int i = 0; i < 3; i++) {
            itemsTexts.put(i, new ArrayList<>());
            itemsViews.get(i).setAdapter(new ItemsAdapter(itemsTexts.get(i)));
        }

        titleView.setTextColor(Color.WHITE);

        // The data request is sent last, so the lists and adapters already exist when tier data
        // comes back.
        RpcMessage msg = new RpcMessage();
        msg.putString("grandDonateBuyPrime_getPrimeData");
        NvEventQueueActivity.sendRPC(msg);
    }

    @ClickHandler(value = {R.id.donate_prime_bronze_buy,
                        R.id.donate_prime_silver_buy,
                        R.id.donate_prime_gold_buy}, cooldown = 1000)
    public void onBuyBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        sendBtnClick(v, R.id.donate_prime_silver_buy, R.id.donate_prime_gold_buy, "grandDonateBuyPrime_buySubscription");
    }

    @ClickHandler(value = {R.id.donate_prime_bronze_buy_more,
                        R.id.donate_prime_silver_buy_more,
                        R.id.donate_prime_gold_buy_more}, cooldown = 1000)
    public void onBuyMoreBtnClick(View v) {
        v.startAnimation(btnClickAnim);

        sendBtnClick(v, R.id.donate_prime_silver_buy_more, R.id.donate_prime_gold_buy_more, "grandDonateBuyPrime_buyMoreSubscription");
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further events from reaching views that are about to be
        // unbound.
        EventBus.getDefault().unregister(this);
        if (binding != null) {
            binding.unbind();
        }

        itemsTexts.clear();
    }

    public void setBalance(int balance) {
        balanceView.setText(NumberFormatter.format(balance) + " GC");
    }

    public void setLevel(int level, int completedLvlCount, int allLevelCount) {
        ((AppCompatTextView)getView().findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
        ZzHorizontalProgressBar progressBar = getView().findViewById(R.id.donate_header_donate_level_progress);
        // The bar's maximum is the total level count and its progress the completed count; for
        // example, 3 of 10 fills three tenths.
        progressBar.setMax(allLevelCount);
        progressBar.setProgress(completedLvlCount);
        progressBar.invalidate();
    }

    @Subscribe
    @SuppressLint("SetTextI18n")
    public void setSubscriptionInfo(int index, int oldPrice, int newPrice, int percent, int status, String timeLeft) {
        // OR-ing in the strike-through flag keeps the view's other paint flags.
        oldPriceViews.get(index).setPaintFlags(oldPriceViews.get(index).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        oldPriceViews.get(index).setText(oldPrice + " GC");
        newPriceViews.get(index).setText(newPrice + StringResources.getString(R.string.vip_price));
        percentViews.get(index).setText(percent + "%");
        timeLeftViews.get(index).setText(timeLeft);
        // Only status 1 shows the active label; any other value clears it.
        statusViews.get(index).setText(status == 1 ? StringResources.getString(R.string.active) : "");
    }
}
