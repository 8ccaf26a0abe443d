/*
 * Shows a restaurant page whose single action builds a route. The create-route button closes the
 * GrandRostics screen and then sends the rostics_gps RPC. The fragment shows no data, so update
 * does nothing. onViewCreated registers it with EventBus and binds its click handler, and
 * onDestroyView unbinds it.
 */
package com.telvinia.cr.events.rostics.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.viewmodel.CreationExtras;

import rpc.EventBus;
import rpc.RpcMessage;

import com.telvinia.cr.events.rostics.GrandRostics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import base.BaseFragment;

import binder.ViewBinder;

import click.ClickHandler;

public class RosticsRestaurantFragment extends BaseFragment {

    private ViewBinder binding;

    public RosticsRestaurantFragment() {
        super(R.layout.grand_rostics_restaurant_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void update() {}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        // Binding wires the annotated create-route handler to its button.
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    @ClickHandler(value = R.id.btn_create_route, cooldown = 1000, anim = R.anim.btn_click)
    private void onBtnCreateRoute(View v) {
        // The GrandRostics screen is closed before the GPS request is sent.
        GrandRostics.getInstance().close();
        NvEventQueueActivity.sendRPC(new RpcMessage("rostics_gps"));
    }
}
