package com.telvinia.cr.events.monthly;

import android.text.Html;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.monthly.views.GrandMonthlyBuyPackConfirmation;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import monthlydata.MonthlyPack;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import formatting.NumberFormatter;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "monthly")
public class GrandMonthly implements Screen, Closeable {
    public ArrayList<MonthlyPack> packs = new ArrayList<>();

    private static GrandMonthly instance;

    private View rootView;
    private ViewBinder binding;

    private int balance = 0;

    @BindView({R.id.monthly_pack_group_0, R.id.monthly_pack_group_1, R.id.monthly_pack_group_2, R.id.monthly_pack_group_3})
    private List<Group> packLocks;
    @BindView({R.id.monthly_pack_0, R.id.monthly_pack_1, R.id.monthly_pack_2, R.id.monthly_pack_3})
    private List<ConstraintLayout> packLayouts;
    @BindView({R.id.monthly_pack_bg_0, R.id.monthly_pack_bg_1, R.id.monthly_pack_bg_2, R.id.monthly_pack_bg_3})
    private List<AppCompatImageView> packBgs;
    @BindView({R.id.monthly_pack_price_0, R.id.monthly_pack_price_1, R.id.monthly_pack_price_2, R.id.monthly_pack_price_3})
    private List<AppCompatTextView> packPrices;
    @BindView({R.id.monthly_pack_discount_0, R.id.monthly_pack_discount_1, R.id.monthly_pack_discount_2, R.id.monthly_pack_discount_3})
    private List<AppCompatTextView> packDiscounts;
    @BindView({R.id.monthly_pack_hours_0, R.id.monthly_pack_hours_1, R.id.monthly_pack_hours_2, R.id.monthly_pack_hours_3})
    private List<AppCompatTextView> packHours;
    @BindView({R.id.monthly_pack_minutes_0, R.id.monthly_pack_minutes_1, R.id.monthly_pack_minutes_2, R.id.monthly_pack_minutes_3})
    private List<AppCompatTextView> packMinutes;
    @BindView({R.id.monthly_pack_timer_0, R.id.monthly_pack_timer_1, R.id.monthly_pack_timer_2, R.id.monthly_pack_timer_3})
    private List<LinearLayoutCompat> packTimerContainers;

    private Timer timer;

    public GrandMonthly() {
        GrandMonthly.instance = this;

        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    public static GrandMonthly getInstance() {
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        this.rootView.setOnTouchListener(GrandMonthly::consumeTouch);

        ViewBinder binding = FragmentBinder.createBinder(this.rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        // Refreshes the pack countdowns once a minute on the UI thread.
        this.timer = new Timer();
        this.timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                NvUtil.getInstance().getActivity().runOnUiThread(() -> {
                    for (int i = 0; i < packs.size(); i++) {
                        MonthlyPack pack = packs.get(i);

                        if (pack.getTimeToOpen() <= 0) {
                            packTimerContainers.get(i).setAlpha(0f);
                            continue;
                        } else {
                            packTimerContainers.get(i).setAlpha(1f);
                        }

                        int hours = pack.getTimeToOpen() / 3600;
                        int minutes = (pack.getTimeToOpen() - hours * 3600) / 60;
                        packHours.get(i).setText(String.format(Locale.getDefault(), "%02d", hours));
                        packMinutes.get(i).setText(String.format(Locale.getDefault(), "%02d", minutes));

                        pack.setTimeToOpen(pack.getTimeToOpen() - 60);
                    }
                });
            }
        }, 0, 60000L);
    }

    @ClickHandler(value = R.id.monthly_back_btn, anim = 2130771986, cooldown = 1000)
    private void onBackBtnClick(View view) {
        close();
    }

    @Subscribe
    public void open(int balance) {
        this.balance = balance;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void setBalance(int balance) {
        this.balance = balance;
        if (GrandMonthlyLines.getInstance() != null)
            GrandMonthlyLines.getInstance().setBalance(balance);
        if (GrandMonthlyShop.getInstance() != null)
            GrandMonthlyShop.getInstance().setBalance(balance);
        if (GrandMonthlyRoulette.getInstance() != null)
            GrandMonthlyRoulette.getInstance().setBalance(balance);
    }

    public int getBalance() {
        return this.balance;
    }

    @Subscribe
    public void setPackInfo(MonthlyPack pack) {
        AtomicBoolean found = new AtomicBoolean(false);
        this.packs.stream().filter(MonthlyPack -> MonthlyPack.getPackId() == pack.getPackId()).findFirst().ifPresent(MonthlyPack -> {
            MonthlyPack.setPurchased(pack.isPurchased());
            found.set(true);
            updatePackVisual(pack.getPackId());
        });

        if (!found.get()) {
            this.packs.add(pack);
            updatePackVisual(pack.getPackId());
        }
    }

    public final void updatePackVisual(int packId) {
        MonthlyPack pack = this.packs.get(packId);

        if (this.packBgs == null || this.packPrices == null || this.packDiscounts == null || this.packLocks == null || this.packLayouts == null)
            return;

        ImageLoader.loadFromAtlas(this.packBgs.get(packId), "pack_" + packId, "monthly_packs2", 1f);

        this.packPrices.get(packId).setText(NumberFormatter.format(pack.getPrice()) + " GC");

        this.packLocks.get(packId).setVisibility(pack.isPurchased() ? View.GONE : View.VISIBLE);

        this.packDiscounts.get(packId).setVisibility(View.VISIBLE);
        this.packDiscounts.get(packId).setText(Html.fromHtml("<s>" + NumberFormatter.format(pack.getDiscount()) + " GC</s>", Html.FROM_HTML_MODE_LEGACY));
        if (pack.getDiscount() <= 0)
            this.packDiscounts.get(packId).setVisibility(View.GONE);

        if (pack.getTimeToOpen() <= 0) {
            packTimerContainers.get(packId).setAlpha(0f);
        } else {
            packTimerContainers.get(packId).setAlpha(1f);

            int hours = pack.getTimeToOpen() / 3600;
            int minutes = (pack.getTimeToOpen() - hours * 3600) / 60;
            packHours.get(packId).setText(String.format(Locale.getDefault(), "%02d", hours));
            packMinutes.get(packId).setText(String.format(Locale.getDefault(), "%02d", minutes));
        }

        this.packLayouts.get(packId).setOnClickListener(view -> {
            if (!pack.isPurchased()) {
                new GrandMonthlyBuyPackConfirmation(pack.getPrice(), packId, new PackPurchaseCallback(pack));
                return;
            }

            this.close();
            new GrandMonthlyLines(pack.getPackId());
        });
    }

    @Override
    public void onDestroy() {
        if (this.binding != null)
            this.binding.unbind();

        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        packs.clear();
        ViewUtils.remove(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    // Swallows every touch so it does not reach the views underneath the screen.
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
