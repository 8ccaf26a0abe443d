/*
 * Shows the lottery waiting screen, whose one button opens the partner link from the GrandNLoto
 * singleton in an outside app. The binder wires that click handler when the view is created and
 * unbinds it when the view is destroyed.
 */
package com.telvinia.cr.events.nloto.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import click.ClickHandler;

public class NLotoWaitFragment extends Fragment {
    private ViewBinder binding;

    public NLotoWaitFragment() {
        super(R.layout.grand_nloto_wait);
    }

    @ClickHandler(value = R.id.nloto_wait_partner_conditions_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onPartnerConditionsBtnClick(View v){
        // Unlike the start screen's link button, this one sends no RPC and leaves the status
        // unchanged.
        String url = GrandNLoto.getInstance().getLink();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(intent);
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
