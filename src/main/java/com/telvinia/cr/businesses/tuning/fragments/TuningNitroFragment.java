/*
 * Lets the player choose one of four nitro levels and install it. The price of each level and the
 * installed level come from the server. onViewCreated binds the views and requests data. setData
 * appends the four prices, records the installed level and selects it. The arrows wrap selectedPos
 * through 0 to size-1, and updateVisual shows the level title and price. The buy button asks for
 * confirmation before sending the chosen level, and it refuses the level already installed.
 */
package com.telvinia.cr.businesses.tuning.fragments;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import formatting.NumberFormatter;

import analytics.Analytics;
import toast.ToastHelper;

import dialogs.ConfirmationListener;

import com.telvinia.hud.pause.BetSender;

import coins.CoinsFormatter;
import com.applovin.impl.StringLabels;
import com.telvinia.cr.businesses.tuning.views.TuningConfirmationView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.ThemeUtils;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.AnimRes;
import inject.BindView;

import strings.StringResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "tuningNitro")
public class TuningNitroFragment extends Fragment {
    @BindView(R.id.progress_buy)
    private AppCompatTextView buyBtn;

    @BindView(R.id.progress_price)
    private AppCompatTextView priceView;

    @BindView(R.id.tune_title)
    private AppCompatTextView titleView;


    /**
     * Prices by level index. Index 0 is titled as the stock option in updateVisual.
     */
    private final List<Integer> nitroList = new ArrayList<>();
    /**
     * The level the vehicle has now, as reported by setData. Choosing it again on the buy button
     * only shows an error toast.
     */
    private int currentLevel = -1;
    /**
     * Stays at -1 until data arrives. After that it is used directly as an index into nitroList.
     */
    private int selectedPos = -1;
    private ViewBinder binding;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    public TuningNitroFragment() {
        super(R.layout.grand_tuning_nitro_fragment);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        selectedPos = -1;

        // bind annotated views
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        getData();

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
        if(nitroList.size() == 0) return;
        v.startAnimation(btnClickAnim);
        if(v.getId() == R.id.tune_arrow_up){
            // Wraps in both directions. With 4 entries, going up from 0 gives 3, and going down
            // from 3 gives 0.
            selectedPos--;
            if(selectedPos < 0) selectedPos = nitroList.size() - 1;
        } else {
            selectedPos++;
            if(selectedPos >= nitroList.size()) selectedPos = 0;
        }
        updateVisual();
    }

    @ClickHandler(R.id.progress_buy)
    private void onBuyBtnClick(View v){
        // No purchase before the server has supplied data.
        if(selectedPos == -1) return;

        if(selectedPos == currentLevel){
            ToastHelper.show(R.string.tune_install_nitro_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // Other levels are formatted with the index itself, not plus one. Level 0 is replaced by a
        // separate text for removing nitro.
        String text = StringResources.format(R.string.tune_install_nitro, selectedPos);
        if(selectedPos == 0) text = StringResources.getString(R.string.tune_taking_nitro);

        new TuningConfirmationView(text, nitroList.get(selectedPos), new ConfirmationListener() {
            @Override
            public void onConfirm() {
                // selectedPos is read when the player confirms, so the level sent is the one
                // selected at that moment.
                buy(selectedPos);
            }

            @Override
            public void onCancel() {}
        });
    }

    public void buy(int id){
        BetSender.send(id, "tuning_buyNitro");
    }

    public void getData(){
        Analytics.track("tuning_getNitroData");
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

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe
    public void setData(int currentLevel, int level1, int level2, int level3, int level4){
        // Replaces whatever the list already holds with the four prices.
        nitroList.clear();
        nitroList.addAll(Arrays.asList(level1, level2, level3, level4));
        this.currentLevel = currentLevel;

        // The installed level is preselected. Pressing buy right away hits the installed-level
        // check until an arrow moves the selection.
        selectedPos = currentLevel;
        updateVisual();
    }

    private void updateVisual(){

        if(titleView != null){
            // Index 0 gets a fixed stock title, and any other index is shown with the level label
            // followed by its number.
            if(selectedPos == 0){
                titleView.setText(R.string.tune_standart_1);
            } else {
                StringBuilder str = new StringBuilder();
                str.append(StringResources.getString(R.string.tune_level));
                CoinsFormatter.appendAndSetText(str, selectedPos, "", titleView);
            }
        }
        if(priceView != null) {
            StringBuilder builder = new StringBuilder();
            StringLabels.startLabel(R.string.currency_0, " ", builder);
            // Indexes nitroList with selectedPos, which setData and the arrow wrap keep within
            // range once data has arrived.
            priceView.setText(builder.append(NumberFormatter.format(nitroList.get(selectedPos))).toString());
        }
    }
}
