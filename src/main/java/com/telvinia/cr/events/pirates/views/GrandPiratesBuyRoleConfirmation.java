/*
 * Shows a blocking dialog that confirms buying a role and reports the player's choice to a
 * ConfirmationListener. The title holds the role name, and a formatted price sits next to a
 * currency icon. The constructor stores its arguments, inflates the layout and calls init. init
 * binds the annotated views and click handler, fills them in and shows the root. Either button
 * tears the dialog down first and only then calls onConfirm or onCancel.
 */
package com.telvinia.cr.events.pirates.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import binder.ViewBinder;

import click.ClickHandler;

public class GrandPiratesBuyRoleConfirmation
        implements Screen {

    @BindView(R.id.arena_top_up_title)
    public AppCompatTextView titleView;
    @BindView(R.id.price_text)
    public AppCompatTextView priceView;
    @BindView(R.id.price_icon)
    public AppCompatImageView priceIcon;
    private final ConfirmationListener onConfirmationListener;
    /**
     * Drawable resource id shown as the price icon; init also uses it to decide whether the icon
     * gets tinted.
     */
    private final int currencyIcon;
    /**
     * String resource id, resolved to text and inserted into the pirates_buy_status_title format
     * string.
     */
    private final int roleName;


    private final int price;
    private View rootView;
    private ViewBinder binding;

    public GrandPiratesBuyRoleConfirmation(int price, int currencyIcon, int roleName, ConfirmationListener onConfirmationListener) {
        this.onConfirmationListener = onConfirmationListener;
        this.price = price;
        this.currencyIcon = currencyIcon;
        this.roleName = roleName;
        // The fields are assigned before inflating because init reads price, currencyIcon and
        // roleName straight away.
        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_pirates_buy_role_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        // Bind view
        ViewBinder viewBinder = new ViewBinder();
        NvEventQueueActivity activity = NvUtil.getInstance().getActivity();
        viewBinder.bind(activity, this, view);
        this.binding = viewBinder;

        titleView.setText(GrandMobileApp.getInstance().getString(R.string.pirates_buy_status_title, GrandMobileApp.getInstance().getString(roleName)));
        priceView.setText(NumberFormatter.format(price));
        priceIcon.setImageResource(currencyIcon);

        // Only the ic_tp_rub icon is tinted white; any other currency icon keeps its own colours.
        if (currencyIcon == R.drawable.ic_tp_rub) {
            priceIcon.setImageTintList(ColorStateList.valueOf(Color.WHITE));
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.hide(rootView);
    }

    @ClickHandler(cooldown = 1000, value = {
            R.id.bp_take_inv,
            R.id.confirmation_cancel_btn
    })
    private void onTakeBtnClick(View view) {
        // The dialog is unbound and hidden before either callback runs. One handler serves both
        // buttons, so any id other than bp_take_inv counts as cancel.
        onDestroy();
        if (view.getId() == R.id.bp_take_inv) {
            onConfirmationListener.onConfirm();
        } else {
            onConfirmationListener.onCancel();
        }
    }
}
