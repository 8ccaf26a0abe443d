package com.telvinia.cr.events.nloto.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import jv.e_2;

import vv.i_2;

import w4.a_2;

import wv.b_2;

public class NLotoTakeFragment extends p_2 {
    private i_2 binding;

    public NLotoTakeFragment() {
        super(R.layout.grand_nloto_take);
    }

    @b_2(value = R.id.nloto_openlink_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onOpenLinkBtnClick(View v){
        // The status is set to 3 right after sending, without waiting for any reply. The draw
        // screen treats 3 as complete, since it is at least 2.
        e_2 rpc = new e_2("natlottery_claimPrizes");
        NvEventQueueActivity.sendRPC(rpc);

        GrandNLoto.getInstance().setStatus(3);
    }

    @Override
    public w4.a_2 getDefaultViewModelCreationExtras() {
        return w4.a_2.a_3.b;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Binding is only created in onViewCreated, so it can still be null here.
        if(binding!=null){
            binding.b();
        }
    }

    @Override
    public void onViewCreated(View p, Bundle sis) {
        super.onViewCreated(p, sis);

        binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, p);
    }
}
