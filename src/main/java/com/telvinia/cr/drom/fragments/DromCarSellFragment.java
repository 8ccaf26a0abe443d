/*
 * Shows a confirmation screen for putting the user's car up for sale. onCreate reads the car id,
 * listing days, asking price, publish price, name, image key and premium flag from the arguments.
 * onViewCreated binds the views and shows the asking price and the publish price side by side.
 * Cancel returns to DromConfigureOrderFragment with a rebuilt, smaller Bundle. Confirm sends a
 * "drom_sellCar" RPC whose fields are written in a fixed order.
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

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;

import formatting.NumberFormatter;

import ui.ViewUtils;

public class DromCarSellFragment extends Fragment {
    private ViewBinder binding;
    /**
     * These initial values stay in effect only when the fragment is created without arguments.
     */
    private int carId = 0;
    private int days = 0;
    private int carPrice = 0;
    private int publishPrice = 0;
    private String carName = "";
    private String carTexture = "";
    private boolean isInPremiumShowroom = false;

    @BindView(R.id.dci_car_image) private AppCompatImageView carImageView;
    @BindView(R.id.dci_car_name) private AppCompatTextView carNameView;
    @BindView(R.id.dci_car_price) private AppCompatTextView carPriceView;
    @BindView(R.id.dci_buy_price) private AppCompatTextView buyPriceView;

    public DromCarSellFragment() {
        super(R.layout.grand_drom_car_sell_fragment);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            carId = getArguments().getInt("carId");
            days = getArguments().getInt("days");
            // The asking price is stored under the key "price", not "carPrice" as on the ad
            // screens.
            carPrice = getArguments().getInt("price");
            publishPrice = getArguments().getInt("publishPrice");

            // Bundle.getString returns null for a missing key, which replaces the empty-string
            // default here.
            carName = getArguments().getString("carName");
            carTexture = getArguments().getString("carTexture");

            // The premium-showroom flag arrives under the key "isVip".
            isInPremiumShowroom = getArguments().getBoolean("isVip");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        var binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ImageLoader.load(carImageView, carTexture);

        carNameView.setText(carName);

        // The car's own price and the publish price are shown separately; the buy_price label
        // holds the publish price on this screen.
        carPriceView.setText(NumberFormatter.format(carPrice));
        buyPriceView.setText(NumberFormatter.format(publishPrice));
    }

    @ClickHandler(value = R.id.dci_cancel_btn, anim = 2130771986, cooldown = 1000)
    private void onCancelBtnClick(View view) {
        // Only carId, carName and carTexture are carried back. Days, price, publish price and the
        // premium flag are dropped, so the configure screen starts from these three values alone.
        Bundle args = new Bundle();
        args.putInt("carId", carId);
        args.putString("carName", carName);
        args.putString("carTexture", carTexture);

        var fragment = new DromConfigureOrderFragment();
        fragment.setArguments(args);

        ViewUtils.replaceFragment(
                R.id.drom_container,
                fragment,
                R.anim.slide_in_left, R.anim.slide_out_right
        );
    }

    @ClickHandler(value = R.id.dci_buy_btn, anim = 2130771986, cooldown = 1000)
    private void onSellBtnClick(View view) {
        // Without arguments the fields still hold their defaults, so no sale request is sent.
        if (getArguments() == null) {
            return;
        }

        // The fields are written as three ints followed by a boolean: car id, days, price, premium
        // flag. This order has to match how the receiving side reads the message.
        RpcMessage message = new RpcMessage("drom_sellCar");
        message.writeInt(carId);
        message.writeInt(days);
        message.writeInt(carPrice);
        message.writeBoolean(isInPremiumShowroom);

        NvEventQueueActivity.sendRPC(message);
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
}
