package com.telvinia.cr.events.nloto.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.p_2;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import vv.i_2;

import w4.a_2;

import wv.b_2;

public class NLotoWaitFragment extends p_2 {
    private i_2 binding;

    public NLotoWaitFragment() {
        super(R.layout.grand_nloto_wait);
    }

    /**
     * Unlike the start screen's link handler, this one opens the link without sending an RPC or
     * changing the status.
     */
    @b_2(value = R.id.nloto_wait_partner_conditions_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onPartnerConditionsBtnClick(View v){
        String url = GrandNLoto.getInstance().getLink();
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(intent);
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
