package com.telvinia.cr.events.drom.modals;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import rewards.RewardsAdapter;

import drom.DromReward;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import decorations.GridSpacingDecoration;

import ui.ViewUtils;

public class GrandDromContainerAwards implements Closeable, Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.ny_rv)
    private RecyclerView cakesRecyclerView;
    private RewardsAdapter adapter;

    private List<DromReward> rewards;

    public GrandDromContainerAwards(List<DromReward> rewards) {
        this.rewards = rewards;
        init(ViewUtils.inflate(getLayoutId()));
    }

    // Bind
    @Override
    public int getLayoutId() {
        return R.layout.grand_drom_containers_awards;
    }

    @Override
    public void init(View root) {
        rootView = root;
        rootView.setOnTouchListener(GrandDromContainerAwards::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, root);

        adapter = new RewardsAdapter(rewards);
        cakesRecyclerView.setAdapter(adapter);
        cakesRecyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimension(R.dimen._5sdp), 0));

        ViewUtils.addToScreen(rootView);
    }

    // Swallows every touch on the root view
    public static boolean consumeTouch(View ignored1, MotionEvent ignored2) {
        return true;
    }

    // Destroy
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();
        ViewUtils.removeFromScreen(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Click
    @ClickHandler(value = R.id.close_btn, anim = R.anim.close_window, cooldown = 1000)
    private void onClose(final View view) {
        close();
    }
}
