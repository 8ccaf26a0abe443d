/*
 * Shows the result dialog for a game prize: the prize's name, its texture and a background tinted
 * by its rarity, plus a close button. The constructor stores the prize data, registers with
 * ScreenRegistry, and runs init. init binds views, colors the slot, fills its name and image, and
 * attaches the view. Closing only unbinds and detaches. No request is sent.
 */
package com.telvinia.cr.donate.daily_draws.views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.Subscribe;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandDailyDrawsResultGame implements Screen, Closeable {
    private final String prizeName;
    private final String prizeTexture;
    private final int prizeRarity;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.dd_slot)
    private ConstraintLayout slot;

    /**
     * The fields are assigned before init because init reads all three. Calling init first would
     * show null text and the rarity-0 color.
     */
    public GrandDailyDrawsResultGame(String prizeName, String prizeTexture, int prizeRarity) {
        ScreenRegistry.instance.register(this);
        this.prizeName = prizeName;
        this.prizeTexture = prizeTexture;
        this.prizeRarity = prizeRarity;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_donate_daily_draws_result_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;
        // Consume all touches on the root view
        view.setOnTouchListener((touchedView, event) -> true);
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = binder;

        // The child views are looked up inside the bound dd_slot, not across the whole root.
        View rarityView = slot.findViewById(R.id.item_rarity);
        AppCompatTextView nameView = slot.findViewById(R.id.item_name);
        AppCompatImageView imageView = slot.findViewById(R.id.i_slot_image);

        // prizeRarity must be a valid index into rarityColors. In the mask below, & binds before
        // |, so 0xFF336699 becomes 0x3D336699: the same RGB with alpha 0x3D.
        int color = GrandCraft.rarityColors[prizeRarity];
        // Rarity color with 0x3D alpha as the background
        slot.setBackgroundColor(color & 0x00ffffff | 0x3D000000);
        // The rarity strip gets the full-opacity color, while the slot background gets the faint
        // version.
        rarityView.setBackgroundTintList(ColorStateList.valueOf(color));

        nameView.setText(prizeName);
        ImageLoader.loadTexture(imageView, prizeTexture);

        ViewUtils.attach(rootView);
    }

    @Subscribe
    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    /**
     * Close current dialog
     */
    @ClickHandler(value = R.id.dd_result_close, cooldown = 1000, anim = 2130771986)
    private void onCloseBtnClick(View view) {
        // Close is the only action here, and no reward request follows it.
        close();
    }
}
