/*
 * Shows the lottery start screen, whose buttons open an info popup or the partner link taken from
 * the GrandNLoto singleton. The view binder wires the annotated click handlers in onViewCreated
 * and unbinds them in onDestroyView.
 */
package com.telvinia.cr.events.nloto.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.cr.events.nloto.GrandNLotoInfo;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

public class NLotoStartFragment extends Fragment {
    private ViewBinder binding;

    public NLotoStartFragment() {
        super(R.layout.grand_nloto_start);
    }

    @ClickHandler(value = R.id.nloto_info_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onInfoBtnClick(View v){
        new GrandNLotoInfo(GrandNLoto.getInstance().getErid(), GrandNLoto.getInstance().getLink());
    }

    /**
     * The button and the internet icon share this one handler.
     */
    @ClickHandler(value = {R.id.nloto_openlink_btn, R.id.nloto_internet_icon}, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenLinkBtnClick(View v){
        // The engine is told over RPC and status 1 is stored on the singleton before the browser
        // intent starts, so both have already happened even if starting it throws.
        RpcMessage rpc = new RpcMessage("natlottery_openlink");
        NvEventQueueActivity.sendRPC(rpc);

        GrandNLoto.getInstance().setStatus(1);

        String url = GrandNLoto.getInstance().getLink();
        // ACTION_VIEW with the parsed link lets the system choose an app to open the URL.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(intent);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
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
