/*
 * Lists the promo codes held by GrandRostics in a vertical RecyclerView. Tapping a code copies it.
 * The first tap on a code not yet copied also marks it copied and reports its id to the server.
 * onViewCreated registers with EventBus, binds views, builds the adapter with onClickPromoCode as
 * its callback, then runs update. update refills the adapter from GrandRostics. A tap replaces the
 * GrandRostics list with a new list rather than changing the old one.
 */
package com.telvinia.cr.events.rostics.fragments;

import toast.ToastHelper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import strings.StringResources;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rpc.EventBus;
import rpc.RpcMessage;

import com.telvinia.cr.events.rostics.GrandRostics;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;

import adapters.PromoCodeAdapter;

import models.PromoCode;

import base.BaseFragment;

import binder.ViewBinder;

import inject.BindView;

import decorations.SpaceItemDecoration;

import ui.ViewUtils;

public class RosticsPromoCodesFragment extends BaseFragment {

    private PromoCodeAdapter adapter;

    @BindView(R.id.recycler)
    private RecyclerView recyclerView;


    private ViewBinder binding;

    public RosticsPromoCodesFragment() {
        super(R.layout.grand_rostics_promo_codes_fragment);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Returns empty creation extras instead of the default ones.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void update() {
        List<PromoCode> promoCodes = GrandRostics.getInstance().getPromoCodes();
        // Clears and refills the adapter's own list, then redraws every row with
        // notifyDataSetChanged.
        adapter.items.clear();
        adapter.items.addAll(promoCodes);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * position indexes the GrandRostics list, which matches the adapter rows only while both hold
     * the same list.
     */
    private void onClickPromoCode(int position) {
        List<PromoCode> promoCodes =  GrandRostics.getInstance().getPromoCodes();
        PromoCode promoCode = promoCodes.get(position);
        ClipboardManager clipboard = (ClipboardManager) NvUtil.getInstance().getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("label", promoCode.getText());
        clipboard.setPrimaryClip(clip);
        ToastHelper.makeText(NvUtil.getInstance().getActivity(), StringResources.getString(R.string.vk_promo_code_was_copied), Toast.LENGTH_SHORT).show();

        // Already copied codes are still copied and toasted, but send no RPC and change no state,
        // so each code is reported only until it is marked copied.
        if (promoCode.isCopy()) {
            return;
        }

        // Removing then adding at the same index swaps in the copied clone without changing the
        // order of the other codes.
        ArrayList<PromoCode> updatedList = new ArrayList<>(promoCodes);
        updatedList.remove(position);
        updatedList.add(position, promoCode.cloneCopied());
        adapter.items.clear();
        adapter.items.addAll(updatedList);
        adapter.notifyDataSetChanged();
        // Stored so later update calls and taps see the copied state; the RPC is sent only after
        // that.
        GrandRostics.getInstance().setPromoCodes(updatedList);

        RpcMessage grandEventMessage = new RpcMessage("rostics_copyPromo");
        grandEventMessage.add(promoCode.getId());
        NvEventQueueActivity.sendRPC(grandEventMessage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getInstance().register(this);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

       // The adapter is created here, so update must not run before this line.
       adapter = new PromoCodeAdapter(this::onClickPromoCode);

        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity()));
        // Adds spacing between rows from the _5sdp dimension converted to pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(ViewUtils.dimenToPx(R.dimen._5sdp), false));
        // Runs last because it needs both the adapter and the bound recyclerView.
        update();
    }
}
