package com.telvinia.cr.events.duchess;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import formatting.NumberFormatter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.duchess.fragments.GrandDuchessArena;
import com.telvinia.cr.events.duchess.fragments.GrandDuchessPlot;
import com.telvinia.cr.events.duchess.fragments.GrandDuchessShop;
import com.telvinia.cr.events.duchess.fragments.GrandDuchessTasks;
import com.telvinia.cr.events.duchess.views.GrandDuchessTopUpModal;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import tabs.DuchessTab;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "duchess")
public class GrandDuchess implements Closeable, Screen {
    private boolean isShow = false;

    private DuchessTab currentTabId = DuchessTab.NONE;

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.duchess_header_balance)
    private AppCompatTextView balanceView;
    @BindView({R.id.duchess_header_tasks_btn, R.id.duchess_header_plot_btn, R.id.duchess_header_shop_btn, R.id.duchess_header_arena_btn})
    private List<RadioButton> headerBtns;
    @BindView(R.id.duchess_header_group)
    private RadioGroup headerGroup;

    private int balance = 0;

    public GrandDuchess() {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_duchess_main;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(GrandDuchess::consumeTouch);

        binding = FragmentBinder.createBinder(rootView);
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        final NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        this.balanceView.setText(NumberFormatter.formatNumber(balance));
        this.headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
            this.headerBtns.forEach(btn -> styleTabButton(checkedId, btn));

            DuchessTab tabId = DuchessTab.NONE;
            Fragment data = null;

            final FragmentManager fm = activity.getSupportFragmentManager();
            final FragmentTransaction tr = fm.beginTransaction();

            if (checkedId == R.id.duchess_header_tasks_btn) {
                tabId = DuchessTab.TASKS;
                data = new GrandDuchessTasks();
            } else if (checkedId == R.id.duchess_header_plot_btn) {
                tabId = DuchessTab.PLOT;
                data = new GrandDuchessPlot();
            } else if (checkedId == R.id.duchess_header_shop_btn) {
                tabId = DuchessTab.SHOP;
                data = new GrandDuchessShop();
            } else if (checkedId == R.id.duchess_header_arena_btn) {
                tabId = DuchessTab.ARENA;
                data = new GrandDuchessArena();
            }

            if (tabId != DuchessTab.NONE && currentTabId != tabId) {
                // Slide in the direction of the newly selected tab
                if (currentTabId.ordinal() > tabId.ordinal()) {
                    tr.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right, 0, 0);
                } else {
                    tr.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 0, 0);
                }

                currentTabId = tabId;
                tr.replace(R.id.duchess_container, data);
                tr.commit();
            }
        });

        this.headerBtns
                .stream()
                .filter(GrandDuchess::isTasksButton)
                .findFirst()
                .ifPresent(GrandDuchess::checkButton);

        isShow = true;
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View ignored1, MotionEvent ignored2) {
        return true;
    }

    // Destroy
    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        this.currentTabId = DuchessTab.NONE;
        this.isShow = false;
        ViewUtils.removeFromScreen(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Subscribe
    public void open(final int balance) {
        this.balance = balance;
        if (isShow) {
            return;
        }

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Subscribe
    public void setBalance(final int balance) {
        this.balance = balance;

        if (this.balanceView != null) {
            this.balanceView.setText(NumberFormatter.formatNumber(balance));
        }
    }

    // Buttons
    private static void styleTabButton(final int color, final RadioButton button) {
        if (button.getId() == color) {
            button.setTextColor(0xff1b1627);
        } else {
            button.setTextColor(0xffffffff);
        }
    }

    private static boolean isTasksButton(final RadioButton button) {
        return button.getId() == R.id.duchess_header_tasks_btn;
    }

    private static void checkButton(final RadioButton button) {
        button.setChecked(true);
    }

    private void openDefault() {
        this.open(1000);
    }

    // Click
    @ClickHandler(value = R.id.duchess_back, anim = R.anim.close_window, cooldown = 1000)
    private void onBackBtnClick(final View view) {
        close();
    }

    @ClickHandler(value = R.id.duchess_top_up, anim = R.anim.close_window, cooldown = 1000)
    private void onTopUpBtnClick(final View view) {
        new GrandDuchessTopUpModal(R.drawable.ic_duchess, R.string.duchess_top_up_1);
    }
}
