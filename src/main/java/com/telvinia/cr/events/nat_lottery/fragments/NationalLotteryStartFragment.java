/*
 * Shows the lottery start page with two actions: one records an analytics event for binding an
 * account, and the other opens a site link. The link is passed in through newInstance() as a
 * fragment argument. onCreate() reads that argument back, and the views and click handlers are
 * bound in onViewCreated() and unbound in onDestroyView().
 */
package com.telvinia.cr.events.nat_lottery.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics.Analytics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import binder.ViewBinder;

import click.ClickHandler;

public class NationalLotteryStartFragment extends Fragment {

    /**
     * Key under which newInstance() stores the site link in the arguments bundle.
     */
    private static final String ARG_URL = "url";

    private ViewBinder binding;

    private String url = "";

    public NationalLotteryStartFragment() {
        super(R.layout.grand_nloto_start_fragment);
    }

    /**
     * Passing the link through arguments rather than a field lets the fragment manager restore it
     * when it recreates the fragment.
     */
    public static NationalLotteryStartFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        NationalLotteryStartFragment f = new NationalLotteryStartFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, url keeps its default of "". A value stored under the key, including
        // null, replaces it.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.unbind();
        }
    }

    @ClickHandler(value = R.id.btn_bind_account, anim = R.anim.btn_click, cooldown = 1000)
    private void onBindAccountBtnClick(View v) {
        // This only records an analytics event. No RPC is sent and no screen is opened here.
        Analytics.track("nationalLottery_getAuthData");
    }

    @ClickHandler(value = R.id.btn_go_to_site, anim = R.anim.btn_click, cooldown = 1000)
    private void onGotoSiteBtnClick(View v) {
        // Tells the server over RPC before launching the external viewer with the link read in
        // onCreate().
        NvEventQueueActivity.sendRPC(new RpcMessage("nationalLottery_openUrl"));

        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        NvUtil.getInstance().getActivity().startActivity(i);
    }


}
