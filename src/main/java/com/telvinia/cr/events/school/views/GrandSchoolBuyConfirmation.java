/*
 * Builds a purchase confirmation for one item as soon as it is constructed: the constructor stores
 * the item and listener, then inflates and initialises the layout, so the dialog is live once new
 * returns. init binds the annotated views, animates the root in, and fills in the item title,
 * formatted price and preview image. It also restyles the two title views. A click on either bound
 * button destroys the dialog first and then reports cancel or confirm to the listener.
 */
package com.telvinia.cr.events.school.views;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;

import schoolmodel.ItemData;

import formatting.NumberFormatter;

import dialogs.ConfirmationListener;

import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandSchoolBuyConfirmation implements Screen {
    private final ItemData itemData;
    private final ConfirmationListener onConfirmationListener;

    @BindView(R.id.text_view_title) public AppCompatTextView titleView;
    @BindView(R.id.text_view_item) public AppCompatTextView prizeTitleView;
    @BindView(R.id.text_view_price) public AppCompatTextView priceView;
    @BindView(R.id.image_view) public AppCompatImageView previewView;

    private ViewBinder binding;
    private View rootView;

    public GrandSchoolBuyConfirmation(ItemData itemData, ConfirmationListener onConfirmationListener) {
        this.itemData = itemData;
        this.onConfirmationListener = onConfirmationListener;
        // init runs from the constructor and reads itemData and the bound views, so both final
        // fields must be assigned before this call, and itemData must be non-null.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {R.id.school_buy_take_inv, R.id.school_buy_btn}, cooldown = 1000)
    private void onTakeBtnClick(View view) {
        onDestroy();
        // The listener gets onCancel only when the clicked view's id equals this id; any other
        // clicked id leads to onConfirm.
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onCancel();
        } else {
            onConfirmationListener.onConfirm();
        }
    }

    @Override public int getLayoutId() {
        return R.layout.grand_school_buy_confirmation;
    }

    @Override public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow all touches so they do not reach the views underneath
        this.rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);

        this.binding = binder;

        this.rootView.animate()
                .alpha(1)
                .scaleY(1)
                .scaleX(1)
                .setDuration(500L)
                .start();

        prizeTitleView.setText(itemData.getTitle());
        priceView.setText(NumberFormatter.format(itemData.getPrice()));

        ImageLoader.load(previewView, itemData.getTexture());

        TextStyleUtils.setTextColorAndShadow(titleView, 0xFFFFFFFF, 0x66FFFFFF);
        TextStyleUtils.setTextColorAndShadow(prizeTitleView, 0xFFFFFFFF, 0x66FFFFFF);
    }

    @Override public void onDestroy() {
        if (binding!=null) {
            binding.unbind();
        }

        ViewUtils.recycle(rootView);
    }
}
