package com.applovin.impl;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.launcher.R;

import rpc.RpcMessage;

/**
 * Click listener of the project (not AppLovin's); the int picks the body. 1: the prize roulette's
 * loss panel repeat button: the panel goes and another spin is asked for.
 */
public final class m10_2 implements View.OnClickListener {
    private final View root;
    private final int id;

    public m10_2(View root, int id) {
        this.root = root;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 1:
                root.findViewById(R.id.grand_victory_loss).setVisibility(View.GONE);
                NvEventQueueActivity.sendRPC(new RpcMessage("roulette_run"));
                break;
        }
    }
}
