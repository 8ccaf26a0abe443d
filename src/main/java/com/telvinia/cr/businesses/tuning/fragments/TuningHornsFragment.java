/*
 * Steps through purchasable horns whose prices the server sends one at a time, and lets the player
 * buy the one shown. getHorns runs from onViewCreated; it clears the list and asks for data. Each
 * addHorn reply appends a price, and complete resets the cursor to the stock option and refreshes
 * the labels. The arrow buttons move currentHornId through -1 (stock) and 0 to size-1, wrapping at
 * both ends. updateCurrentComponent hides the buy button and shows the unavailable label whenever
 * the stock option is current.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import com.telvinia.hud.pause.BetSender;

import com.applovin.impl.StringLabels;
import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "tuningHorns")
public class TuningHornsFragment extends Fragment{
    /**
     * Prices by horn position. A position plus one is the horn number shown to the player.
     */
    private final List<Integer> horns = new ArrayList<>();
    /**
     * -1 stands for the stock horn, which has no list entry, so that value cannot be used as an
     * index into horns.
     */
    private int currentHornId = -1;

    @BindView(R.id.progress_unavailable)
    private AppCompatTextView unavailableBtn;

    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.progress_price)
    private AppCompatTextView priceView;

    @BindView(R.id.tune_title)
    private AppCompatTextView titleView;

    private ViewBinder binding;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    public TuningHornsFragment() {
        super(R.layout.grand_tuning_body_kits_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // bind annotated views
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        EventBus.getInstance().register(this);

        // Runs on every view creation. Clearing the list first keeps a recreated view from
        // collecting duplicate entries.
        getHorns();

        boolean dark = ThemeUtils.isDarkTheme();
        int black = 0xFF272537;
        int white = 0xFFFFFFFF;
        buyBtn.setTextColor(dark ? black : white);

        int black2 = 0xFFFFD554;
        int white2 = 0xFFDC0814;
        int color = dark ? black2 : white2;
        buyBtn.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    @ClickHandler({R.id.tune_arrow_up, R.id.tune_arrow_down})
    private void onArrowBtnClick(View v){
        // With no horns loaded there is nothing to cycle through, so the click is ignored.
        if(horns.size() == 0) return;
        v.startAnimation(btnClickAnim);
        if(v.getId() == R.id.tune_arrow_up){
            // Going up from -1 wraps to the last horn. With 3 horns, -1 becomes -2, which is reset
            // to 2, and further clicks give 1, 0, then -1.
            currentHornId--;
            if(currentHornId < -1) currentHornId = horns.size() - 1;
        } else {
            // Going down past the last horn wraps to stock. With 3 horns, 2 becomes 3, which is
            // reset to -1, and the next click gives 0.
            currentHornId++;
            if(currentHornId >= horns.size()) currentHornId = -1;
        }
        updateCurrentComponent();
    }

    /**
     * Repeated clicks are limited by the cooldown of 1000 declared on the annotation.
     */
    @ClickHandler(value = R.id.progress_buy, cooldown = 1000)
    private void onBuyBtnClick(View v){
        v.startAnimation(btnClickAnim);
        // The horn is labelled with its position plus one.
        String text = StringResources.format(R.string.tune_buy_horn, currentHornId + 1);
        new TuningConfirmationView(text, horns.get(currentHornId), new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // currentHornId is read at the moment of confirmation, not when the dialog opened,
                // so the id sent is whatever is selected then.
                buyDetail(currentHornId);
            }

            @Override
            public void onCancel() {}
        });
    }

    private void buyDetail(int id){
        BetSender.send(id, "tuning_buyHorn");
    }

    private void getHorns(){
        horns.clear();
        NvEventQueueActivity.sendRPC(new RpcMessage("tuning_getHorns"));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getInstance().unregister(this);
        if(binding != null) binding.unbind();
    }


    /**
     * Called by the server once per horn, in order. The value is used as that horn's price for
     * display and for the confirmation dialog.
     */
    @Subscribe
    public void addHorn(int score){
        horns.add(score);
    }

    @Subscribe
    public void complete(){
        // After every full load the stock option is shown first.
        currentHornId = -1;
        updateCurrentComponent();
        // The label shown in place of the buy button gets different text depending on whether any
        // horns arrived.
        if(horns.size() == 0){
            unavailableBtn.setText(R.string.tune_details_missing);
        }else{
            unavailableBtn.setText(R.string.bp_buy);
        }
    }

    private void updateCurrentComponent(){
        if(currentHornId == -1){
            // Each view is checked for null before use, because this method also runs from server
            // replies.
            if(priceView != null) priceView.setText(StringResources.getString(R.string.currency_0) + " -");
            if(titleView != null) titleView.setText(R.string.tune_standart);

            if(buyBtn != null && unavailableBtn != null){
                buyBtn.setVisibility(View.GONE);
                unavailableBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if(priceView != null) {
                StringBuilder builder = new StringBuilder();
                StringLabels.startLabel(R.string.currency_0, " ", builder);
                priceView.setText(builder.append(NumberFormatter.format(horns.get(currentHornId))).toString());
            }
            // The title shows the horn number over the total. For example, index 1 with 4 horns
            // shows 2/4 after the label.
            if(titleView != null) titleView.setText(StringResources.format(R.string.tune_buy_horn, currentHornId + 1) + "/" + horns.size());

            if(buyBtn != null && unavailableBtn != null){
                buyBtn.setVisibility(View.VISIBLE);
                unavailableBtn.setVisibility(View.GONE);
            }
        }
    }
}
