/*
 * A panel that shows one room's energy and lockpick counts and lets the player either go to the
 * room or dismiss the panel. Data arrives through setData, which the event bus can reach once
 * onViewCreated registers the fragment. setData stores the values and calls showInfo. A Go click
 * hides the panel at once and sends the stored room id over RPC, while Cancel only fades the panel
 * out.
 */
package com.telvinia.cr.events.halloween_new.features.location.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import binder.ViewBinder;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;
import rpc.RpcMessage;

import click.ClickHandler;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import java.util.List;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "halloweenRoomInfo")
public class HalloweenLocationInfoFragment extends Fragment {
    @BindView(R.id.view_info)
    private LinearLayoutCompat viewInfo;
    @BindView({R.id.text_view_energy, R.id.image_view_energy})
    private List<View> energyViews;
    @BindView({R.id.text_view_lockpick, R.id.image_view_lockpick})
    private List<View> lockPickViews;

    /**
     * Stays -1 until setData runs, so a Go click before any data arrives sends -1.
     */
    private int roomId = -1;
    private int energy = 0;
    private int lockpicks = 0;

    private ViewBinder binding;

    public HalloweenLocationInfoFragment() {
        super(R.layout.halloween_location_info_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder fragmentBinding = new ViewBinder();
        // Fills the @BindView fields from the inflated view, and updateData and the show and hide
        // methods rely on those fields.
        fragmentBinding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = fragmentBinding;
    }

    @Subscribe
    private void setData(int roomId, int energy, int lockpicks) {
        this.roomId = roomId;
        this.energy = energy;
        this.lockpicks = lockpicks;
        showInfo();
    }

    private void updateData() {
        ((AppCompatTextView) energyViews.get(0)).setText(energy + "");
        ((AppCompatTextView) lockPickViews.get(0)).setText(lockpicks + "");

        for (View view : energyViews) {
            view.setVisibility(energy <= 0 ? View.GONE : View.VISIBLE);
        }
        for (View view : lockPickViews) {
            view.setVisibility(lockpicks <= 0 ? View.GONE : View.VISIBLE);
        }
    }

    @ClickHandler(value = R.id.button_go, anim = R.anim.click_anim, cooldown = 1000)
    private void onGoClick(View view) {
        // The panel vanishes without animation before the request is sent.
        hideImmediately();
        RpcMessage rpc = new RpcMessage("halloween_clickBuyRoomBtn");
        rpc.putInt(roomId);
        NvEventQueueActivity.sendRPC(rpc);
    }

    @ClickHandler(value = R.id.button_cancel, anim = R.anim.click_anim, cooldown = 1000)
    private void onCancelClick(View view) {
        hideInfo();
    }

    public void showInfo() {
        updateData();
        viewInfo.setVisibility(View.VISIBLE);
        // The zero-length animation snaps the panel to transparent at 1.5x scale, so the next call
        // always grows it in from that start over 500 ms.
        viewInfo.animate().alpha(0f).scaleX(1.5f).scaleY(1.5f).setDuration(0).start();
        viewInfo.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(500).start();
    }

    public void hideInfo() {
        // Visibility stays VISIBLE; only alpha and scale reach 0, and showInfo resets both.
        viewInfo.animate().alpha(0f).scaleX(0f).scaleY(0f).setDuration(500).start();
    }

    private void hideImmediately() {
        viewInfo.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistering keeps setData from touching views after the view is destroyed.
        EventBus.getInstance().unregister(this);
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
