/*
 * Lists the player's police numbers and lets them put one up for sale or take it off sale. On view
 * creation it empties numberList and sends policeSellNumber_getData. The reply comes back as
 * addNumber calls that fill the list, then setData, then complete, which redraws the adapter.
 * Selecting a row records selectedNumber and shows the sell or unsell button. Each button hides
 * the police screen behind a confirmation dialog; on confirm it sends the request, restores the
 * screen and closes it.
 */
package com.telvinia.cr.police;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.cr.police.views.confirmation.ConfirmationSellNumber;
import com.telvinia.cr.police.views.confirmation.ConfirmationUnSellNumber;
import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import adapters.NumberAdapter;

import inject.AnimRes;
import inject.BindView;

import click.ClickHandler;

import models.PoliceNumber;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.Subscribe;
import rpc.RpcNamespace;

@RpcNamespace(namespace = "policeSellNumber")
public class GrandPoliceSellNumber extends Fragment {

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;
    @BindView(R.id.police_recycler)
    private RecyclerView recyclerView;
    @BindView(R.id.empty_active_usage)
    private AppCompatTextView emptyView;
    @BindView(R.id.police_sell_btn)
    private LauncherCustomButton sellBtn;
    @BindView(R.id.police_unsell_btn)
    private LauncherCustomButton unSellBtn;

    /**
     * Index into numberList set by selectNumber; -1 means nothing is chosen, and both button
     * handlers read it through numberList.get, so they depend on a prior selection.
     */
    private int selectedNumber = -1;
    private NumberAdapter adapter;
    /**
     * Owned here and passed to NumberAdapter, so rows added by addNumber show once complete
     * notifies the adapter.
     */
    private final List<PoliceNumber> numberList = new ArrayList<>();
    private int page = 1, extendPrice;
    private ViewBinder binding;

    public GrandPoliceSellNumber() {
        super(R.layout.grand_police_sell_number);
        EventBus.getInstance().register(this);
    }

    private void selectNumber(int i) {
        final PoliceNumber e = numberList.get(i);

        adapter.selectedPosition = i;
        adapter.notifyDataSetChanged();

        emptyView.setVisibility(View.GONE);

        // A saleStatus of 0 shows only Sell; any other value shows only Unsell.
        if (e.saleStatus == 0) {
            sellBtn.setVisibility(View.VISIBLE);
            unSellBtn.setVisibility(View.GONE);
        } else {
            sellBtn.setVisibility(View.GONE);
            unSellBtn.setVisibility(View.VISIBLE);
        }

        selectedNumber = i;
    }

    @ClickHandler(R.id.police_sell_btn)
    private void onSellBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        GrandPolice police = GrandPolice.getInstance();

        police.getView().setVisibility(View.GONE);

        // The first callback is the cancel path and only restores the police view; the second gets
        // the entered price and sends it with the selected number's id before closing.
        new ConfirmationSellNumber(() -> restoreAfterSellView(police), price -> {
            sellNumber(numberList.get(selectedNumber).id, price);
            police.getView().setVisibility(View.VISIBLE);
            police.close();
        });
    }

    private static void restoreAfterSellView(GrandPolice police) {
        police.getView().setVisibility(View.VISIBLE);
    }

    @ClickHandler(value = R.id.police_unsell_btn, cooldown = 1000)
    private void onUnSellBtnClick(View view) {
        view.startAnimation(btnClickAnim);
        GrandPolice police = GrandPolice.getInstance();

        police.getView().setVisibility(View.GONE);

        new ConfirmationUnSellNumber(() -> restoreAfterUnsellView(police), () -> {
            unSellNumber((numberList.get(selectedNumber)).id);
            police.getView().setVisibility(View.VISIBLE);
            police.close();
        });
    }

    private static void restoreAfterUnsellView(GrandPolice police) {
        police.getView().setVisibility(View.VISIBLE);
    }

    /**
     * The message carries the number id first and the price second, and the receiver depends on
     * that order.
     */
    private void sellNumber(int i, int i1) {
        RpcMessage message = new RpcMessage("policeSellNumber_sell");
        message.addInt(i);
        message.addInt(i1);
        NvEventQueueActivity.sendRPC(message);
    }

    private void unSellNumber(int i) {
        analytics.Analytics.trackEvent(i, "policeSellNumber_unsell");
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void onViewCreated(View view, Bundle b) {
        super.onViewCreated(view, b);

        // Emptied before the data request so a recreated view does not keep rows from an earlier
        // load next to the new ones.
        numberList.clear();

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        // Only row selection is handled: the second callback does nothing, and false is passed
        // through unchanged.
        adapter = new NumberAdapter(new ArrayList<>(), numberList, i -> selectNumber(i), i -> {

        }, false);
        recyclerView.setAdapter(adapter);
        NvEventQueueActivity.sendRPC(new RpcMessage("policeSellNumber_getData"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Subscribe
    public void addNumber(int id, int type, int carInfo, String vehicleName, String date , int number) {
        // type is used as an ordinal of PoliceNumber.Country, so type 2 maps to the third constant
        // and a value outside the range throws from values() indexing; the third field is always
        // an empty string.
        numberList.add(new PoliceNumber(id, carInfo, "", vehicleName , date, plates.PoliceNumber.NumberType.values()[type], number));
    }

    @Subscribe
    @SuppressLint("NotifyDataSetChanged")
    public void complete() {
        // Rows are redrawn once here, after all addNumber calls, rather than once per added
        // number.
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void setData(int maxNumber, int extendPrice) {
        this.extendPrice = extendPrice;
    }
}
