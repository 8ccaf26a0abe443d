/*
 * Lists server-supplied vinyls, previews the selected one on the current vehicle and buys it by
 * name after a confirmation. The constructor requests the list, and setData keeps it and copies
 * its contents into the adapter's items. Selections arrive through the static onVinylSelected,
 * which shows the cost and applies the vinyl. The vehicle's vinyls are dumped when the view is
 * created and restored when it is destroyed, so previews that were not bought do not stay.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import formatting.NumberFormatter;

import analytics.Analytics;

import dialogs.ConfirmationListener;

import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.cr.util.gta.CVehicle;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import strings.StringResources;

import adapters.VinylAdapter;

import models.Vinyl;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import selection.VinylSelectListener;

import binder.ViewBinder;

@RpcNamespace(namespace = "tuningVinyls")
public class TuningVinylsFragment extends Fragment {
    /**
     * Replaced by the server's list in setData. selectedPos indexes into it, and the adapter's
     * items hold the same elements in the same order.
     */
    private List<Vinyl> vinyls = new ArrayList<>();
    @BindView(R.id.tune_recycler)
    private RecyclerView recyclerView;

    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.progress_price)
    private AppCompatTextView priceView;

    private VinylAdapter adapter;
    private ViewBinder binding;

    /**
     * -1 means no vinyl is chosen, and the buy button does nothing until one is.
     */
    private int selectedPos = -1;

    public TuningVinylsFragment() {
        super(R.layout.grand_tuning_wheels_fragment);
        EventBus.getInstance().register(this);
        getData();
    }

    public static void onVinylSelected(TuningVinylsFragment instance, int pos){
        instance.selectVinyl(pos);
    }

    private void selectVinyl(int pos){
        Vinyl vinyl = vinyls.get(pos);
        priceView.setText(StringResources.getString(R.string.currency_0) + " " + NumberFormatter.format(vinyl.getCost()));
        selectedPos = pos;
        // Applies the vinyl straight to the vehicle as a preview. The restore in onDestroyView
        // puts back the dumped state.
        CVehicle.applyVinyls(CVehicle.getCurrentVehicleID(), vinyl.getName());
    }

    @ClickHandler(R.id.progress_buy)
    private void onBuyBtnClick(View v){
        if(selectedPos == -1) return;
        Vinyl vinyl = vinyls.get(selectedPos);
        // Numbered from one, so position 0 shows as 1.
        String text = StringResources.getString(R.string.tune_buy_vinyl) + (selectedPos + 1);
        new TuningConfirmationView(text, vinyl.getCost(), new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The purchase is identified by the vinyl's name, not by its position.
                String name = vinyl.getName();
                buy(name);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void buy(String name){
        RpcMessage call = new RpcMessage("tuning_buyVinyls");
        call.setString(name);
        NvEventQueueActivity.sendRPC(call);
    }

    public void getData(){
        Analytics.track("tuning_getVinyls");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectedPos = -1;
        // Runs before any preview can happen, so restoreVinylsFromDump has the earlier state to
        // return to.
        CVehicle.dumpVinyls(CVehicle.getCurrentVehicleID());

        // bind annotated views
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        adapter = new VinylAdapter(new VinylSelectListener(this));
        adapter.items.addAll(vinyls);
        recyclerView.setAdapter(adapter);

        boolean dark = ThemeUtils.isDarkTheme();
        int black = 0xFF272537;
        int white = 0xFFFFFFFF;
        buyBtn.setTextColor(dark ? black : white);

        int black2 = 0xFFFFD554;
        int white2 = 0xFFDC0814;
        int color = dark ? black2 : white2;
        buyBtn.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Empties the adapter's items; a recreated view refills them from vinyls.
        adapter.items.clear();
        adapter.items.addAll(new ArrayList<>());
        adapter.notifyDataSetChanged();
        // Puts back the vinyls saved in onViewCreated, dropping any preview applied by
        // selectVinyl.
        CVehicle.restoreVinylsFromDump(CVehicle.getCurrentVehicleID());
        if(binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setData(List<Vinyl> list){
        vinyls = list;
        if(adapter == null) return;
        // Cleared and refilled in the same order as vinyls. For example, 5 vinyls give 5 rows, so
        // adapter positions match indexes into vinyls.
        adapter.items.clear();
        adapter.items.addAll(list);
        adapter.notifyDataSetChanged();
    }
}
