/*
 * Shows the roulette result item as a blocking card; the constructor registers with the screen
 * registry and builds the view straight away from the given item. init puts the item name in the
 * title and name views, colors the bottom strip, loads the item texture into the icon and styles
 * the title. The single take button reports confirm to the listener and then closes, which unbinds
 * and detaches the view.
 */
package com.telvinia.cr.events.halloween.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.cr.mail_warehouse.EntryBottomColorView;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyler;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import dialogs.ConfirmationListener;

public class GrandHalloweenRouletteResult implements Screen, Closeable {
    private ViewBinder binding;
    private View rootView;

    /**
     * Supplies itemName and itemTexture, which init reads; the constructor assigns it before
     * calling init so those reads see it.
     */
    private final RouletteRequestData.Item resultItem;
    private final ConfirmationListener onConfirmationListener;

    @BindView(R.id.halloween_take_name)
    private AppCompatTextView titleView;
    @BindView(R.id.roulette_item_name)
    private AppCompatTextView nickView;
    @BindView(R.id.bottom_line)
    private EntryBottomColorView bottomView;
    @BindView(R.id.roulette_item_icon)
    private AppCompatImageView iconView;

    public GrandHalloweenRouletteResult(RouletteRequestData.Item resultItem, ConfirmationListener onConfirmationListener) {
        this.resultItem = resultItem;
        this.onConfirmationListener = onConfirmationListener;

        ScreenRegistry.instance.register(this);

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(cooldown = 1000, value = R.id.halloween_close_fragment_btn)
    private void onTakeBtnClick(View view) {
        // Here the listener runs before teardown, the reverse order of the purchase dialogs, so
        // the card is still attached while onConfirm executes.
        onConfirmationListener.onConfirm();
        close();
    }

    /**
     * close and onDestroy are the same teardown, so the screen registry can close this card the
     * same way the take button does.
     */
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_halloween_roulette_result_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches so they don't reach the views underneath
        rootView.setOnTouchListener((v, event) -> true);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.attach(rootView);

        // Both text views show the item name.
        titleView.setText(resultItem.itemName);
        nickView.setText(resultItem.itemName);
        bottomView.setColor(0xFFFFD554);
        ImageLoader.load(this.iconView, resultItem.itemTexture);
        TextStyler.style(titleView,-1,0x96FFFFFF);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
