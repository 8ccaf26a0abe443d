/*
 * Shows the donate-cashback screen. The constructor registers the screen with the screen registry
 * and the event bus, inflates the layout and runs init. init binds the views, attaches an adapter
 * over the shared steps list and sends a request for cashback data. Subscribed events then add
 * steps, refresh the list, set the total or close the screen. Closing, from the button or from an
 * event, unregisters from the bus, unbinds the views and detaches the root view.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.ArrayList;
import java.util.List;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;
import binder.ViewBinder;
import inject.BindView;
import vi.CashbackAdapter;
import zi.CashbackStep;

@RpcNamespace(namespace = "donateCashback")
public class GrandDonateCashback implements Screen, Closeable {
    @BindView(R.id.cb_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.cb_sum)
    private AppCompatTextView sumView;
    /**
     * The adapter is built over this same list, so steps added by addStep only appear once
     * complete notifies the adapter.
     */
    private final List<CashbackStep> steps = new ArrayList<>();
    private View rootView;
    private ViewBinder binding;
    private CashbackAdapter adapter;

    public GrandDonateCashback() {
        ScreenRegistry.instance.register(this);
        // Registration comes before init, so the subscriber is already in place when init sends
        // the data request.
        EventBus.getInstance().register(this);
        init(ui.ViewUtils.inflate(getLayoutId()));
    }

    // Swallows touches so they don't reach the views underneath
    private static boolean alwaysConsume(View view, MotionEvent event) {
        return true;
    }

    @click.ClickHandler(value = R.id.close_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        onDestroy();
    }

    @Subscribe
    public void addStep(CashbackStep step) {
        steps.add(step);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void complete() {
        // Steps arrive one at a time without per-item notifications, so the whole list is redrawn
        // once here.
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_cashback;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        rootView.setOnTouchListener(GrandDonateCashback::alwaysConsume);

        final ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        adapter = new CashbackAdapter(steps);
        // recyclerView is only set after binder.bind has run, so the adapter must be attached
        // after binding.
        recyclerView.setAdapter(adapter);

        ui.ViewUtils.show(rootView);

        NvEventQueueActivity.sendRPC(new RpcMessage("donate", "getCashbackData"));
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // binding can still be null if init did not reach the bind step.
        if (binding != null)
            binding.unbind();
        ui.ViewUtils.detach(rootView);
    }

    @Subscribe
    public void setData(int sum) {
        sumView.setText(NumberFormatter.format(sum));
    }
}
