/*
 * Shows the school shop: a snapping list of items and the player's bell count. open stores the
 * bell count and passes "school_getShopData" to Analytics.track. The subscribed setData then
 * stores the item list, inflates the layout and runs init, which builds a ShopAdapter over that
 * list. The subscribed complete refreshes the list, and setBells updates the count while a view
 * exists. Closing from the shop also closes the diary through its static instance, while the diary
 * button closes only the shop.
 */
package com.telvinia.cr.events.school;

import formatting.NumberFormatter;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import schoolmodel.ItemData;

import java.util.ArrayList;
import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import schooladapter.ShopAdapter;

import ui.ViewUtils;

import click.ClickHandler;

/**
 * School shop screen
 */

@RpcNamespace(namespace = "schoolDiaryShop")
public class GrandSchoolShop implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.school_shop_recycler)
    private RecyclerView recyclerView;
    private ShopAdapter adapter;
    private List<ItemData> items = new ArrayList<>();
    /**
     * Set only by getInstance; constructing the class directly registers it with EventBus but
     * leaves this field unchanged.
     */
    private static GrandSchoolShop instance;
    private int bells;

    @BindView(R.id.school_bells)
    private AppCompatTextView bellsView;

    @BindView(R.id.school_diary_line)
    private View diaryLineView;

    @BindView(R.id.school_shop_line)
    private View shopLineView;

    public GrandSchoolShop() {
        EventBus.getInstance().register(this);
    }

    public static GrandSchoolShop getInstance() {
        // Lazy creation means getInstance never returns null; the first call also registers the
        // new shop with EventBus through the constructor.
        if (instance == null) {
            instance = new GrandSchoolShop();
        }
        return instance;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_school_shop;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandSchoolShop::consumeTouch);

        rootView.animate().alpha(1f).scaleY(1f).scaleX(1f).setDuration(500).start();

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // A new adapter is made on every init and holds the list last passed to setData, or the
        // initial empty list before any.
        adapter = new ShopAdapter(items);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);

        // 0x38FFFFFF is white at low alpha and 0xFFFFFFFF is opaque white, so the shop tab line
        // stands out over the diary tab line.
        diaryLineView.setBackgroundColor(0x38FFFFFF);
        shopLineView.setBackgroundColor(0xFFFFFFFF);

        bellsView.setText(NumberFormatter.format(bells));
    }

    public static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // adapter is null until the first init, so a completion before then does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setBells(int bells) {
        // Without a view the value is dropped, not stored, and the next init shows the count set
        // by open instead.
        if (rootView == null) return;

        this.bells = bells;
        bellsView.setText(NumberFormatter.format(bells));
    }

    @Subscribe
    public void setData(List<ItemData> list) {
        items = list;

        // Each call inflates and shows a new view built around this list.
        init(ViewUtils.inflate(getLayoutId()));
    }

    public void open(int bells) {
        // Stored for init, which runs later when setData arrives.
        this.bells = bells;

        Analytics.track("school_getShopData");
    }

    @ClickHandler(value = R.id.school_diary_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        close();
        // Closes the diary too, which needs GrandSchoolDiary.getInstance to be non-null, meaning a
        // diary has been constructed.
        GrandSchoolDiary.getInstance().close();
    }

    @ClickHandler(value = R.id.school_diary_btn, cooldown = 1000, anim = 2130771986)
    private void onDiaryBtnClick(View view) {
        close();
    }

    @ClickHandler(value = R.id.school_buy_bells, cooldown = 1000, anim = 2130771986)
    private void onBuyBellsBtnClick(View view) {
        // Bell purchases go through the diary's counter, which uses the diary's bellsPrice.
        GrandSchoolDiary.getInstance().openCountBells();
    }
}
