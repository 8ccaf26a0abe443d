/*
 * Shows a purchase confirmation screen for one car ad. The screen is filled from the arguments
 * Bundle that DromCarInfoFragment forwards. onCreate copies the ad id, image key, price and
 * PtsParams out of those arguments. onViewCreated binds the annotated views and then fills them,
 * so binding has to happen before any view is used. Cancel goes back to the info screen with the
 * same Bundle. Confirm sends a "drom_buyCar" RPC that carries only the ad id, and onDestroyView
 * releases the binder.
 */
package com.telvinia.cr.drom.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import pts.PtsParams;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

import formatting.NumberFormatter;

import ui.ViewUtils;

public class DromCarBuyFragment extends Fragment {
    private ViewBinder binding;

    private int adId;
    private String carTexture;
    private int carPrice;
    private PtsParams ptsParams;

    @BindView(R.id.dci_car_image) private AppCompatImageView carImageView;
    @BindView(R.id.dci_car_name) private AppCompatTextView carNameView;
    @BindView(R.id.dci_car_price) private AppCompatTextView carPriceView;
    @BindView(R.id.dci_buy_price) private AppCompatTextView buyPriceView;


    public DromCarBuyFragment() {
        super(R.layout.grand_drom_car_buy_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional here; without them the fields keep their Java defaults of 0 and
        // null.
        if (getArguments() != null) {
            adId = getArguments().getInt("adId");
            carTexture = getArguments().getString("carTexture");
            carPrice = getArguments().getInt("carPrice");

            ptsParams = getArguments().getParcelable("ptsParams");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind fills the @BindView fields from the inflated view, and until it runs those fields
        // are null. It must therefore come before every setText below, and the binder is kept only
        // after bind returns.
        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ImageLoader.load(carImageView, carTexture);

        carNameView.setText(ptsParams.name);

        // Both labels show the same carPrice, so the amount shown for buying is the ad's listed
        // price.
        carPriceView.setText(NumberFormatter.format(carPrice));
        buyPriceView.setText(NumberFormatter.format(carPrice));
    }

    @ClickHandler(value = R.id.dci_cancel_btn, anim = 2130771986, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        // The info screen gets the unchanged arguments Bundle, so it rebuilds itself from the same
        // keys it originally handed over.
        var fragment = new DromCarInfoFragment();
        fragment.setArguments(getArguments());

        ViewUtils.replaceFragment(
                R.id.drom_container,
                fragment,
                R.anim.slide_in_left, R.anim.slide_out_right
        );
    }

    @ClickHandler(value = R.id.dci_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // Only the ad id is written, so the server identifies the purchase by the ad alone; no
        // price or car data travels with it.
        RpcMessage message = new RpcMessage("drom_buyCar");
        message.writeInt(adId);
        NvEventQueueActivity.sendRPC(message);
    }

    /**
     * Returning empty extras means a view-model factory finds no application, saved-state owner or
     * default-arguments entries here.
     */
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    /**
     * The binder is released with the view hierarchy; the null check covers a view that was
     * destroyed before onViewCreated stored a binder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.unbind();
        }
    }
}
