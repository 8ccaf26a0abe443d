/*
 * Shows a short-lived notice with an item's name and formatted count, which goes away on the first
 * touch anywhere on it or five seconds after it appears. The constructor stores the values and
 * passes the inflated layout to init, which binds the annotated views, fills them and shows the
 * root; close only delegates to onDestroy, which unbinds and removes the view.
 */
package com.telvinia.cr.trade.items.views;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import ui.ViewUtils;

public class GrandTradeItemProtectedView implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.trade_protected_count)
    private AppCompatTextView tradeProtectedCount;
    @BindView(R.id.trade_protected_name)
    private AppCompatTextView tradeProtectedName;
    private String itemName;
    private int count;

    public GrandTradeItemProtectedView(String itemName, int count) {
        ScreenRegistry.instance.register(this);
        this.itemName = itemName;
        this.count = count;
        // Both fields must be set before init runs, because init reads itemName and count to fill
        // the bound text views.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_trade_item_protected;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Returning true consumes every touch on the notice, so nothing behind it receives the
        // event, and any touch dismisses it at once.
        this.rootView.setOnTouchListener((v,event) -> {
            close();
            return true;
        });

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(),this,rootView);
        tradeProtectedCount.setText(StringResources.format(R.string.arena_items_count, count));
        tradeProtectedName.setText(itemName);
        ViewUtils.show(this.rootView);
        // A Handler built without arguments uses the looper of the calling thread, so the
        // constructor must run on a looper thread such as the main thread; the timer is not
        // cancelled by an earlier close.
        new Handler().postDelayed(this::close, 5000);
    }

    @Override
    public void onDestroy() {
        if(binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }
}
