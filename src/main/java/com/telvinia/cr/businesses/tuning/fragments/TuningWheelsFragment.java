/*
 * Shows a list of wheel models in a RecyclerView, shows the price of the chosen wheel and, after a
 * confirmation screen, sends a buy call with that wheel's id. Wheel data arrives through setData,
 * which is marked @Subscribe, and the constructor registers the fragment with EventBus. setData
 * stores the list in wheelModels and copies it into the adapter only when one exists;
 * onViewCreated builds a new adapter and fills it from that stored list. selectedPos stays -1
 * until selectWheel runs, and the buy click does nothing while it is -1.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import strings.StringResources;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import dialogs.ConfirmationListener;

import analytics.Analytics;
import com.applovin.impl.sdk.nativeAd.ScreenListener;
import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import adapters.WheelAdapter;

import models.WheelModel;

import java.util.ArrayList;
import java.util.List;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import androidx.lifecycle.viewmodel.CreationExtras;

@RpcNamespace(namespace = "tuningWheels")
public class TuningWheelsFragment extends Fragment {

    @BindView(R.id.progress_price)
    private AppCompatTextView priceView;

    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.tune_recycler)
    private RecyclerView recyclerView;

    private WheelAdapter adapter;
    private ViewBinder binding;

    /**
     * Latest list from setData, kept while there is no view so that onViewCreated can refill a new
     * adapter.
     */
    private List<WheelModel> wheelModels = new ArrayList<>();
    private int selectedPos = -1;

    public TuningWheelsFragment() {
        super(R.layout.grand_tuning_wheels_fragment);
        // Registration happens in the constructor and is undone in onDestroy rather than
        // onDestroyView, so setData can still arrive while the fragment has no view.
        EventBus.getInstance().register(this);
        getData();
    }

    /**
     * Static entry point that only forwards to updatePrice, so the index must be valid for
     * wheelModels.
     */
    public static void selectWheel(TuningWheelsFragment tuningWheelsFragment, final int index) {
        tuningWheelsFragment.updatePrice(index);
    }

    private void updatePrice(int pos) {
        this.selectedPos = pos;
        WheelModel wheelModel = wheelModels.get(pos);
        // The label is the currency string, a space, then the formatted cost.
        priceView.setText(StringResources.getString(R.string.currency_0) + " " + NumberFormatter.format(wheelModel.getCost()));
    }

    @ClickHandler(R.id.progress_buy)
    private void onBuyBtnClick(View btn) {
        if (selectedPos == -1) return;
        int price = wheelModels.get(selectedPos).getCost();
        // The title gets the 1-based position appended, so selectedPos 0 gives a title ending in
        // "1". The constructor inflates and fills the confirmation view.
        new TuningConfirmationView(StringResources.getString(R.string.tune_buy_wheel) + (selectedPos + 1), price, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // selectedPos is read when the user confirms, not when the dialog opened, so the
                // id comes from whatever is selected at that moment.
                buy(wheelModels.get(selectedPos).getId());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void buy(int id) {
        BetSender.send(id, "tuning_buyWheels");
    }

    public void getData() {
        Analytics.track("tuning_getWheels");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Adding an empty list after clear leaves the adapter with no items once the view is gone.
        final List<WheelModel> models = new ArrayList<>();
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(models);
        adapter.notifyDataSetChanged();
        // binding is null if no view was ever bound.
        if (binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts with no selection, so an index from an earlier view cannot be bought.
        selectedPos = -1;
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        // Each view creation gets a new adapter, which the stored wheelModels then fill.
        adapter = new WheelAdapter(new ScreenListener(this, 3));
        adapter.items.addAll(wheelModels);
        recyclerView.setAdapter(adapter);
        boolean light = ThemeUtils.isDarkTheme();
        buyBtn.setTextColor(light ? 0xFF272537 : 0xFFFFFFFF);
        // In light mode the button is dark text on yellow. Otherwise the text is white on red.
        buyBtn.setBackgroundTintList(ColorStateList.valueOf(light ? 0xFFFFD554 : 0xFFDC0814));
    }

    @Subscribe
    public void setData(List<WheelModel> wheelModels) {
        this.wheelModels = wheelModels;
        // Before onViewCreated there is no adapter, so the list is only stored here and applied
        // later when the view is created.
        if (adapter == null) return;
        ArrayList items = adapter.items;
        items.clear();
        items.addAll(wheelModels);
        adapter.notifyDataSetChanged();
    }

}
