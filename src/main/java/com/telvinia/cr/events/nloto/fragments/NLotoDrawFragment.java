/*
 * Shows the lottery draw screen: one of two containers, picked from the shared GrandNLoto status
 * when the view is created, plus a countdown fed by the singleton's time-to-draw observable. The
 * binder fills the annotated fields in onViewCreated and is released in onDestroyView, which also
 * clears that observable's observers.
 */
package com.telvinia.cr.events.nloto.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.nloto.GrandNLoto;
import com.telvinia.cr.events.nloto.GrandNLotoInfo;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import strings.StringResources;

import fv.CountdownFormat;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class NLotoDrawFragment extends Fragment {
    @BindView(R.id.nloto_draw_timer)
    private AppCompatTextView drawTimer;

    @BindView(R.id.nloto_draw_start_container)
    private View drawStartContainer;
    @BindView(R.id.nloto_draw_complete_container)
    private View drawCompleteContainer;

    private ViewBinder binding;

    public NLotoDrawFragment() {
        super(R.layout.grand_nloto_draw_start);
    }

    /**
     * Static entry used by the observer callback; it forwards the received time to this instance's
     * private display method.
     */
    public static void updateStartTimer(NLotoDrawFragment fragment, Integer endTime){
        fragment.showStartTimer(endTime);
    }

    private void showStartTimer(Integer time){
        drawTimer.setText(StringResources.format(R.string.nloto_start_timer, CountdownFormat.format(time)));
    }

    @ClickHandler(value = R.id.nloto_info_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onPartnerConditionsBtnClick(View v){
        // The popup is built from the singleton's erid and link and is created only for its
        // constructor's effect; no reference is kept.
        new GrandNLotoInfo(GrandNLoto.getInstance().getErid(), GrandNLoto.getInstance().getLink());
    }

    @Override
    public androidx.lifecycle.viewmodel.CreationExtras getDefaultViewModelCreationExtras() {
        return androidx.lifecycle.viewmodel.CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every observer on the shared observable, so the callback added in onViewCreated
        // no longer writes to this fragment's destroyed views.
        GrandNLoto.getInstance().getTimeToDraw().clearObservers();

        if(binding!=null){
            binding.unbind();
        }
    }

    @Override
    public void onViewCreated(View p, Bundle sis) {
        super.onViewCreated(p, sis);

        // Binding must come before the observer and the visibility switch below, since it fills
        // drawTimer and both containers.
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, p);


        GrandNLoto.getInstance().getTimeToDraw().observe(time -> NvUtil.getInstance().getActivity().runOnUiThread(() -> {
            NLotoDrawFragment.updateStartTimer(this, time);
        }));

        // A status of 2 or more shows the completed container; any lower value shows the start
        // container with the timer.
        if(GrandNLoto.getInstance().getStatus() >= 2) {
            drawCompleteContainer.setVisibility(View.VISIBLE);
            drawStartContainer.setVisibility(View.GONE);
        } else {
            drawCompleteContainer.setVisibility(View.GONE);
            drawStartContainer.setVisibility(View.VISIBLE);
        }
    }
}
