/*
 * Shows a confirmation dialog for buying a monthly pack, with the pack's image, its price in GC
 * and a step text chosen by pack id. The constructor stores the inputs and runs init, which binds
 * the views, animates the dialog in and fills them. Either button removes the dialog and then
 * reports the choice to the given listener.
 */
package com.telvinia.cr.events.monthly.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import dialogs.ConfirmationListener;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

import screens.Screen;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandMonthlyBuyPackConfirmation implements Screen {
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.monthly_pack_image)
    public AppCompatImageView packImage;
    @BindView(R.id.monthly_pack_price)
    public AppCompatTextView priceView;
    @BindView(R.id.monthly_pack_step)
    public AppCompatTextView stepView;

    private final ConfirmationListener onConfirmationListener;

    /**
     * Indexed directly by packId, so packId must be 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException in init.
     */
    private final int[] steps = {R.string.monthly_step_0,
            R.string.monthly_step_1,
            R.string.monthly_step_2,
            R.string.monthly_step_3};

    private final int price;
    private final int packId;

    public GrandMonthlyBuyPackConfirmation(int price, int packId, ConfirmationListener onConfirmationListener) {
        this.price = price;
        this.packId = packId;
        this.onConfirmationListener = onConfirmationListener;

        final View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // consume touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        final ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.animateIn(this.rootView);

        // The image name is built from the id, so packId 2 loads pack_slim_2 from the
        // monthly_packs2 set.
        ImageLoader.loadScaled(packImage, "pack_slim_" + packId,
                "monthly_packs2", 1);

        priceView.setText(NumberFormatter.format(price) + " GC");
        stepView.setText(steps[packId]);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.removeView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_monthly_buy_pack_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = {R.id.monthly_confirm_btn, R.id.monthly_cancel_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        // The dialog is torn down before the listener runs, so a listener that opens another
        // screen does so with this one already removed.
        onDestroy();
        if (view.getId() == R.id.monthly_confirm_btn) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
