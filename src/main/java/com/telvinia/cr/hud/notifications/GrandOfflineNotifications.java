/*
 * Shows a list of offline notifications that can only be dismissed once a checkbox is ticked. show
 * stores the (Integer, String) pairs, inflates the layout and passes it to init, which binds the
 * views, wraps the list in a NotificationAdapter and styles the checkbox. The isShow flag links
 * the steps: init builds only while it is false and then sets it, close reports analytics only
 * while it is true, and onDestroy unbinds, detaches the root view and clears it.
 */
package com.telvinia.cr.hud.notifications;

import android.content.res.ColorStateList;
import android.util.Pair;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import adapters.NotificationAdapter;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "offlineNotifications")
public class GrandOfflineNotifications implements Screen, Closeable {
    @BindView(R.id.on_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.on_checkbox)
    private CheckBox checkBoxView;

    @BindView(R.id.on_complete)
    private AppCompatTextView completeBtn;

    private ViewBinder binding;
    private View rootView;

    private List<Pair<Integer, String>> data;

    public GrandOfflineNotifications()
    {
        EventBus.getInstance().register(this);
        ScreenRegistry.instance.register(this);
    }

    @Override
    @Subscribe
    public void close() {
        if(isShow)
            Analytics.track("offlineNotifications_close");
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_offline_notification;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        // A repeated show while visible still replaces data and inflates a new layout, but stops
        // here, so the bound adapter keeps its earlier list.
        if(isShow) return;
        rootView = view;
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
        recyclerView.setAdapter(new NotificationAdapter(data));

        // The button dims to a quarter opacity while unchecked, in step with the early return in
        // onCompleteBtnClick that ignores clicks until the box is ticked.
        checkBoxView.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if(isChecked)
            {
                completeBtn.setAlpha(1);
            }
            else
            {
                completeBtn.setAlpha(.25f);
            }
        });

        // ColorStateList uses the first matching state set, so the negated state_checked entry
        // colours the unchecked box; both arrays must keep the same order and length.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] colors = new int[]{
                0xff4c4a59,
                0xffffffff - 12244
        };
        checkBoxView.setButtonTintList(new ColorStateList(states, colors));

        isShow = true;

    }

    @ClickHandler(value = R.id.on_complete, cooldown = 1000)
    public void onCompleteBtnClick(View view) {
        if(!checkBoxView.isChecked())
            return;

        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
        isShow = false;
    }

    @Subscribe
    public void show(List<Pair<Integer, String>> data) {
        this.data = data;
        init(ViewUtils.inflateLayout(getLayoutId()));
    }

    private boolean isShow = false;
}
