/*
 * Shows the player's check count and a list of prizes. When its view is created it registers on
 * the event bus, binds its views and sets an empty prize adapter. A pushed `setData` message fills
 * both the count and the list. Tapping a prize sends a claim message and opens a confirmation
 * screen. The scan button opens the QR scanner overlay. Destroying the view unregisters and
 * unbinds.
 */
package com.telvinia.cr.events.hot_stuff.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.events.hot_stuff.GrandHotStuffScanner;
import com.telvinia.cr.events.hot_stuff.views.HotStuffChecksConfirmationScreen;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

import kn.HotStuffCheckPrizeAdapter;

import binder.ViewBinder;

import androidx.lifecycle.viewmodel.CreationExtras;

import inject.BindView;

@RpcNamespace(namespace = "hotStuffChecks")
public class HotStuffChecksFragment extends Fragment {

    @BindView(R.id.hot_stuff_checks_recycler_view)
    private RecyclerView recyclerView;
    @BindView(R.id.hot_stuff_checks_count)
    private AppCompatTextView checksCountView;

    private HotStuffCheckPrizeAdapter adapter;
    private ViewBinder binding;

    public HotStuffChecksFragment() {
        super(R.layout.grand_hot_stuff_checks_fragment);
    }

    /**
     * The claim message carries only prizeId; the confirmation screen is built right after
     * sending, before any reply, and is not kept.
     */
    private static void claimPrize(ln.HotStuffCheckPrize prize) {
        RpcMessage rpc = new RpcMessage("hotStuff_claimPrize");
        rpc.putInt(prize.prizeId);
        NvEventQueueActivity.sendRPC(rpc);

        new HotStuffChecksConfirmationScreen(prize);
    }

    /**
     * Constructing `GrandHotStuffScanner` inflates and shows it at once; the 1000 ms cooldown
     * keeps a double tap from opening two overlays.
     */
    @click.ClickHandler(value = R.id.hot_stuff_checks_scan_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onClickScanBtn(View v) {
        new GrandHotStuffScanner();
    }

    /**
     * Replaces the adapter's list in place and redraws all rows, then shows checksCount as plain
     * decimal text. It must arrive after `onViewCreated` has created the adapter.
     */
    @Subscribe
    private void setData(int checksCount, List<ln.HotStuffCheckPrize> data) {
        HotStuffCheckPrizeAdapter adapter = this.adapter;

        ArrayList dataList = adapter.i;
        dataList.clear();
        dataList.addAll(data);
        adapter.notifyDataSetChanged();

        checksCountView.setText(String.valueOf(checksCount));
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        ViewBinder binding = this.binding;
        if (binding != null) {
            binding.unbind();
            this.binding = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered from view creation until `onDestroyView`, so `setData` reaches only a
        // fragment whose views are bound.
        EventBus.getInstance().register(this);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        // Starts empty; prizes appear only after a `setData` message.
        adapter = new HotStuffCheckPrizeAdapter(new ArrayList<>(), HotStuffChecksFragment::claimPrize);

        analytics.Analytics.track("hotStuff_getChecksData");

        recyclerView.setAdapter(adapter);
        // Only bottom spacing is added here.
        recyclerView.addItemDecoration(new decorations.BottomSpacingDecoration(ViewUtils.dimenToPx(R.dimen._18sdp)));

    }
}
