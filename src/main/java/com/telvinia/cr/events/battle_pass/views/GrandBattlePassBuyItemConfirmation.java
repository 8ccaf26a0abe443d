/*
 * Shows a modal confirmation for a single battle pass level reward, built from a BattlePassLevel,
 * and hands the purchase decision back to the caller through a Runnable. The constructor registers
 * with EventBus, inflates the layout and calls init, so creating an instance is enough to put the
 * dialog on screen. init binds the annotated fields first and only then fills the card and the
 * total text, because totalBtnText stays unset until ViewBinder has run. Every guarded press ends
 * in close, which unbinds and removes the root view.
 */
package com.telvinia.cr.events.battle_pass.views;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import registry.ScreenRegistry;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import rewards.RewardItem;

import formatting.NumberFormatter;

import click.ClickHandler;

import inject.BindView;

public class GrandBattlePassBuyItemConfirmation implements Screen, Closeable {
    private final RewardItem levelData;
    private final Runnable callback;
    private ViewBinder binding;
    private View rootView;

    @BindView(R.id.bp_price)
    private AppCompatTextView totalBtnText;

    public GrandBattlePassBuyItemConfirmation(RewardItem levelData, Runnable callback) {
        ScreenRegistry.instance.register(this);
        this.levelData = levelData;
        this.callback = callback;
        this.init(ViewUtils.inflate(this.getLayoutId()));
    }

    /**
     * The confirm path runs the callback before closing, so the caller's action happens while this
     * view is still attached; any other guarded view just closes without calling back.
     */
    @ClickHandler(value = {R.id.bp_cancel_button, R.id.bp_buy}, cooldown = 1000, anim = R.anim.btn_click)
    private void onClick(View view) {
        if (view.getId() == R.id.bp_buy) {
            this.callback.run();
        }
        this.close();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_buy_item_confirmation;
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        AppCompatImageView spEntryShadow = this.rootView.findViewById(R.id.sp_entry_shadow);
        AppCompatImageView spEntryRarity = this.rootView.findViewById(R.id.sp_entry_rarity);
        AppCompatImageView spEntryImage = this.rootView.findViewById(R.id.sp_entry_image);
        AppCompatTextView spEntryPriceText = this.rootView.findViewById(R.id.sp_entry_price_text);
        LinearLayoutCompat spEntryComplete = this.rootView.findViewById(R.id.sp_entry_complete);
        LinearLayoutCompat spEntryPremium = this.rootView.findViewById(R.id.sp_entry_premium);
        LinearLayoutCompat spEntryPrice = this.rootView.findViewById(R.id.sp_entry_price);

        // The rarity value is used directly as an array index, so it must lie within
        // GrandInventory.rarityColors or this line throws; the same color tints both the rarity
        // frame and its shadow.
        int color = GrandInventory.rarityColors[this.levelData.getRarity()];
        spEntryRarity.setImageTintList(ColorStateList.valueOf(color));
        spEntryShadow.setImageTintList(ColorStateList.valueOf(color));

        // The premium and completed badges take no
        // space unless their flag is set.
        spEntryPremium.setVisibility(this.levelData.isPremium() ? View.VISIBLE : View.GONE);
        spEntryComplete.setVisibility(this.levelData.isTaken() ? View.VISIBLE : View.GONE);
        spEntryPriceText.setText(NumberFormatter.format(this.levelData.getPrice()));
        // An already taken level keeps its price visible but faded to 40% opacity.
        spEntryPrice.setAlpha(this.levelData.isTaken() ? 0.4F : 1);
        spEntryPrice.setVisibility(View.VISIBLE);

        ImageLoader.load(spEntryImage, this.levelData.getTexture());

        this.totalBtnText.setText(NumberFormatter.format(this.levelData.getPrice()));

        ViewUtils.show(this.rootView);
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) this.binding.unbind();
        ViewUtils.remove(this.rootView);
    }
}
