/*
 * Lets the player preview and buy a suspension height for the current vehicle with a seek bar from
 * 0 to 9. The constructor requests the price, which arrives through setPrice and is kept for the
 * confirmation dialog. Moving the bar applies the height to the vehicle at once and labels it as a
 * negative offset. Confirming sends the bar position as a float in a tuning_buySuspension call.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.cr.util.gta.CVehicle;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import analytics.Analytics;

import inject.BindView;

import strings.StringResources;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "tuningSuspension")
public class TuningSuspensionFragment extends Fragment {
    private ViewBinder binding;

    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.progress_price)
    private AppCompatTextView progressPrice;

    @BindView(R.id.progress_sus_size)
    private AppCompatSeekBar progressView;

    @BindView(R.id.progress_size_text)
    private AppCompatTextView progressText;

    /**
     * Last price received from the server. It stays zero until setPrice runs.
     */
    private int price;

    public TuningSuspensionFragment() {
        super(R.layout.grand_tuning_susspension_fragment);
        EventBus.getInstance().register(this);
        // The data is requested once per instance, before any view exists.
        getData();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind annotated views
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        float currentHeight = CVehicle.getSuspensionHeight(CVehicle.getCurrentVehicleID());
        // The float height is cut to an int, so 3.7 becomes 3.
        progressView.setProgress((int) currentHeight);
        // The progress is set while the default maximum still applies. setMax then brings any
        // larger value down to 9.
        progressView.setMax(9);
        // The listener is attached after the initial progress is set, so loading the current
        // height does not call setSuspensionHeight.
        progressView.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Position 4, for example, is shown as -4 and sets height 4 on the vehicle
                // straight away as a preview.
                progressText.setText("-" + i);
                CVehicle.setSuspensionHeight(CVehicle.getCurrentVehicleID(), i);
            }
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        boolean dark = ThemeUtils.isDarkTheme();
        int black = 0xFF272537;
        int white = 0xFFFFFFFF;
        buyBtn.setTextColor(dark ? black : white);

        int black2 = 0xFFFFD554;
        int white2 = 0xFFDC0814;
        int color = dark ? black2 : white2;
        buyBtn.setBackgroundTintList(ColorStateList.valueOf(color));
        if (price != 0) setPrice(price);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding != null) binding.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Subscribe
    public void setPrice(int price){
        this.price = price;
        // The label is updated only when the view is present, but the stored price is kept either
        // way.
        if(progressPrice != null) progressPrice.setText(StringResources.getString(R.string.currency_0) + " " + NumberFormatter.format(price));
    }

    @ClickHandler(R.id.progress_buy)
    private void onBuyBtnClick(View v){
        // The dialog text ends with the bar's current position.
        String text = StringResources.getString(R.string.tune_buy_suspension_1) + progressView.getProgress();
        new TuningConfirmationView(text, price, new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // The bar is read when the player confirms, so the value bought is its position at
                // that moment.
                buy(progressView.getProgress());
            }

            @Override
            public void onCancel() {
            }
        });
    }

    public void buy(float value){
        RpcMessage buyCall = new RpcMessage("tuning_buySuspension");
        // The int progress is widened to a float for the call.
        buyCall.setFloat(value);
        NvEventQueueActivity.sendRPC(buyCall);
    }

    public void getData(){
        Analytics.track("tuning_getSuspension");
    }

}
