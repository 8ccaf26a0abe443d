/*
 * Lists the player's fines and lets them pay one or all. onViewCreated binds the views, builds the
 * adapter over the fines list with confirmPayFine as the row callback and requests the data. The
 * server sends one addFine per fine and then complete, which redraws the list, shows the total and
 * switches between the list and the empty state. Both payment paths hide the host screen behind a
 * confirmation, then send an RPC and close the host.
 */
package com.telvinia.cr.police;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.police.views.confirmation.ConfirmationPayAFine;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.FineAdapter;

import inject.BindView;

import model.FineEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rpc.Subscribe;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import click.ClickHandler;

import binder.ViewBinder;

import strings.StringResources;

import rpcutil.RpcHelper;

@RpcNamespace(namespace = "policeFines")
public class GrandPoliceFines extends Fragment {
    private ViewBinder binding;
    private FineAdapter adapter;
    /**
     * Shared with the adapter and filled only by addFine.
     */
    private final List<FineEntry> fines = new ArrayList<>();

    @BindView(R.id.all_fines_price)
    private AppCompatTextView allFinesPriceView;

    @BindView(R.id.empty_active_usage)
    private AppCompatTextView emptyView;

    @BindView(R.id.fines_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.pay_all_fines)
    private LauncherCustomButton payAllFinesBtn;

    @BindView(R.id.price_container)
    private LinearLayoutCompat priceContainer;

    public GrandPoliceFines() {
        super(R.layout.grand_police_pay_fines);
        EventBus.getInstance().register(this);
    }

    @ClickHandler(R.id.pay_all_fines)
    public void onPayAllFinesBtnClick(View view) {
        GrandPolice totalFine = GrandPolice.getInstance();
        totalFine.getView().setVisibility(View.GONE);
        // An AtomicInteger lets the lambda add to a running total, which a plain local int would
        // not allow.
        AtomicInteger allFinesPrice = new AtomicInteger();
        // A non-zero percent scales the fine amount
        fines.forEach(fine -> allFinesPrice.addAndGet(fine.percent != 0 ? (int)((fine.fine / 100f) * fine.percent) : fine.fine));
        // No single entry is passed, only the summed total.
        new ConfirmationPayAFine(null, allFinesPrice.get(), () -> totalFine.getView().setVisibility(View.VISIBLE), () -> {
            payAllFines();
            // On confirm the host view is restored before close runs.
            totalFine.getView().setVisibility(View.VISIBLE);
            totalFine.close();
        });
    }

    private void payAllFines() {
        RpcHelper.send("policeFines_payAllFines");
    }

    private void payFine(int fineId) {
        analytics.Analytics.trackEvent(fineId, "policeFines_payFine");
    }

    @Subscribe
    private void addFine(int id, int fine, int date, String type, String death, String percent) {
        fines.add(new FineEntry(id, fine, date, type, death, percent));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        adapter.notifyDataSetChanged();
        AtomicInteger allFinesPrice = new AtomicInteger();
        // Uses the same formula as the pay-all click, so the shown total equals the amount
        // confirmed.
        fines.forEach(fine -> allFinesPrice.addAndGet(fine.percent != 0 ? (int)((fine.fine / 100f) * fine.percent) : fine.fine));
        allFinesPriceView.setText(StringResources.format(R.string.pay_all, allFinesPrice.get()));
        // With no fines the pay button and price are hidden and the empty text shown instead.
        if(fines.size() == 0) {
            payAllFinesBtn.setVisibility(View.GONE);
            priceContainer.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            payAllFinesBtn.setVisibility(View.VISIBLE);
            priceContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = viewBinder;
        fines.clear();
        adapter = new FineAdapter(fines, this::confirmPayFine);
        recyclerView.setAdapter(adapter);
        // The request carries no arguments; complete must arrive before the total is shown.
        NvEventQueueActivity.sendRPC(new RpcMessage("policeFines_getData"));
    }

    private void confirmPayFine(int position) {
        GrandPolice finePrice = GrandPolice.getInstance();
        finePrice.getView().setVisibility(View.GONE);
        // The entry is passed with a total of 0, and the fine at this position is read again when
        // the payment is confirmed.
        new ConfirmationPayAFine(fines.get(position), 0, () -> finePrice.getView().setVisibility(View.VISIBLE), () -> {
            payFine(fines.get(position).id);
            finePrice.getView().setVisibility(View.VISIBLE);
            finePrice.close();
        });
    }
}
