/*
 * Shows the lottery prize-taking screen; its one button sends a claim RPC to the engine and sets
 * status 3 on the shared GrandNLoto singleton, with the binder set up in onViewCreated and
 * released in onDestroyView.
 */
package com.telvinia.cr.events.nloto.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

public class NLotoTakeFragment extends Fragment {
    private ViewBinder binding;

    public NLotoTakeFragment() {
        super(R.layout.grand_nloto_take);
    }

    @ClickHandler(value = R.id.nloto_openlink_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenLinkBtnClick(View v){
        RpcMessage rpc = new RpcMessage("natlottery_claimPrizes");
        NvEventQueueActivity.sendRPC(rpc);

        // The status changes locally right after the request is sent, without waiting for any
        // reply.
        GrandNLoto.getInstance().setStatus(3);
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding!=null){
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View p, Bundle sis) {
        super.onViewCreated(p, sis);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, p);
    }
}
