/*
 * Shows the reward just received from a case. Its name and image come from the constructor
 * arguments, and the balance line is filled from a DonateApi request. Nothing here sends a
 * purchase or carries a callback, so both the close and take buttons only dismiss the dialog
 * through close and onDestroy.
 */
package com.telvinia.cr.events.halloween_new.features.shop;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import services.ServiceLocator;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import com.telvinia.launcher.network.grand.requests.donate_api.DonateApi;

public class GrandHalloweenCaseRewardConfirmation implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    private final int rewardRarity;
    private final String rewardName;
    private final String rewardTexture;

    @BindView(R.id.image_view_texture)
    private AppCompatImageView imageTexture;

    @BindView(R.id.text_view_name)
    private AppCompatTextView textName;

    @BindView(R.id.text_view_balance)
    private AppCompatTextView textBalance;

    public GrandHalloweenCaseRewardConfirmation(String rewardName, String rewardTexture, int rewardRarity) {
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View root) {
        this.rootView = root;

        // Consuming touches on the root keeps taps from falling through to the screen behind while
        // the reward is shown.
        root.setOnTouchListener(GrandHalloweenCaseRewardConfirmation::consumeTouch);

        ViewBinder b = new ViewBinder();
        b.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = b;

        // The texture string goes to ImageBinder.load as given, and the name is set directly
        // without formatting.
        ImageLoader.load(imageTexture, rewardTexture);
        textName.setText(rewardName);

        // The amount is formatted with NumberFormatter when the callback delivers it; until then
        // the balance view keeps its text from the layout.
        ServiceLocator.get(DonateApi.class)
                .requestBalance(balance -> textBalance.setText(NumberFormatter.format(balance)));

        ViewUtils.show(root);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) binding.unbind();

        ViewUtils.remove(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_case_reward_confirmation;
    }

    /**
     * Close and take are interchangeable: each ends in close, which unbinds and removes the root.
     */
    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.btn_close)
    private void onCloseClick(View v) {
        close();
    }

    @ClickHandler(anim = 2130771986, cooldown = 1000, value = R.id.x_button_take)
    private void onTakeClick(View v) {
        close();
    }

    @Override
    public View getView() {
        return rootView;
    }

    // Swallows every touch so it does not reach the views underneath.
    private static boolean consumeTouch(View v, MotionEvent ev) {
        return true;
    }

}
