/*
 * Shows a confirmation screen for buying a plate frame, with an image picked by frame id and a
 * price text, then passes the user's choice to a ConfirmationListener. The constructor fills
 * frameId, framePrice and the listener before inflating, because init uses them straight away.
 * Either handled button destroys the screen, then calls onConfirm for bp_take_inv and onCancel
 * otherwise.
 */
package com.telvinia.cr.donate.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import coins.CoinsFormatter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandBuyFrameConfirmation implements Screen {

    @BindView(R.id.item_image)
    public AppCompatImageView imageView;
    @BindView(R.id.item_price)
    public AppCompatTextView priceView;
    private final ConfirmationListener onConfirmationListener;
    private View rootView;
    private ViewBinder binding;
    private int frameId;
    private int framePrice;

    public GrandBuyFrameConfirmation(int frameId, int framePrice, ConfirmationListener onConfirmationListener) {
        this.frameId = frameId;
        this.framePrice = framePrice;
        this.onConfirmationListener = onConfirmationListener;
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_frames_confirmation;
    }

    @Override
    public void init(View view) {
        rootView = view;
        view.setOnTouchListener(GrandBuyFrameConfirmation::consumeTouch);

        ViewBinder viewBinder = new ViewBinder();
        // Binding fills imageView and priceView, and the image and price steps below depend on it.
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        ViewUtils.attach(rootView);

        // The image name is built from the id, so frame 7 binds "plate_frame_7".
        ImageLoader.load(imageView, "plate_frame_" + frameId);
        // Passes a fresh StringBuilder, the price and the " GC" suffix to the helper that fills
        // priceView.
        CoinsFormatter.appendAndSetText(new StringBuilder(), framePrice, " GC", priceView);
    }

    @ClickHandler(value = {R.id.bp_take_inv, R.id.bp_cancel}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        onDestroy();
        // Only bp_take_inv confirms; the other handled button cancels.
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
