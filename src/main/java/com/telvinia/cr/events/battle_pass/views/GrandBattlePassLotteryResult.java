/*
 * Presents the prize won from a lottery: its name, sell price, rarity-tinted frame and texture,
 * with buttons to sell or take it. init fills every view from the ItemData once, right after the
 * constructor inflates the layout, and then shows the root. Clicking either listed button logs
 * which one was pressed, runs the caller's callback, and then hides the dialog and unbinds its
 * views.
 */
package com.telvinia.cr.events.battle_pass.views;

import formatting.NumberFormatter;

import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import analytics.Analytics;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ImageLoader;
import ui.ViewUtils;

import click.ClickHandler;

import inject.BindView;

import model.LotteryItem;

import registry.ScreenRegistry;

public class GrandBattlePassLotteryResult implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_price)
    private AppCompatTextView price;

    @BindView(R.id.bp_win_name)
    private AppCompatTextView winName;

    @BindView(R.id.bp_sell_item)
    private View sellBtn;

    private final LotteryItem itemData;
    private final Runnable callback;

    public GrandBattlePassLotteryResult(LotteryItem itemData, Runnable callback) {
        ScreenRegistry.instance.register(this);

        this.itemData = itemData;
        this.callback = callback;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Swallow touches so they don't reach the views underneath
        rootView.setOnTouchListener((view, event) -> true);

        ViewBinder binding = new ViewBinder();
        // The winName, price and sellBtn fields are read below, so bind has to run before they are
        // used.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        winName.setText(itemData.getName());
        price.setText(NumberFormatter.format(itemData.getSellPrice()));

        // A zero sell price hides the sell button, leaving only the take option; the price text is
        // still set to the formatted zero.
        if (itemData.getSellPrice() == 0) {
            sellBtn.setVisibility(View.GONE);
        }

        AppCompatImageView spEntryShadow = rootView.findViewById(R.id.sp_entry_shadow);
        AppCompatImageView spEntryRarity = rootView.findViewById(R.id.sp_entry_rarity);
        AppCompatImageView spEntryImage = rootView.findViewById(R.id.sp_entry_image);
        AppCompatTextView spEntryPriceText = rootView.findViewById(R.id.sp_entry_price_text);
        LinearLayoutCompat spEntryComplete = rootView.findViewById(R.id.sp_entry_complete);
        LinearLayoutCompat spEntryPremium = rootView.findViewById(R.id.sp_entry_premium);
        LinearLayoutCompat spEntryPrice = rootView.findViewById(R.id.sp_entry_price);

        // getRarity indexes straight into rarityColors, so it has to lie within that array's
        // bounds; the same colour tints both the rarity image and its shadow.
        int rarityColor = GrandInventory.rarityColors[itemData.getRarity()];
        spEntryRarity.setImageTintList(ColorStateList.valueOf(rarityColor));
        spEntryShadow.setImageTintList(ColorStateList.valueOf(rarityColor));

        // The reward tile always shows the premium marker and hides the completed marker and the
        // price text.
        spEntryPremium.setVisibility(View.VISIBLE);
        spEntryComplete.setVisibility(View.GONE);
        spEntryPriceText.setVisibility(View.GONE);
        ImageLoader.load(spEntryImage, itemData.getTexture());

        ViewUtils.show(this.rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_bp_lottery_result;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
        // This guard covers a teardown after init failed before storing the binding.
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.hide(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.bp_sell_item, R.id.bp_take_item}, cooldown = 1000, anim = 2130771986)
    private void onTakeBtnClick(View view) {
        // The first analytics argument is 0 when the sell button was clicked and 1 for the other
        // button; the callback takes no argument, so it cannot tell the two buttons apart.
        Analytics.trackEvent(view.getId() == R.id.bp_sell_item ? 0 : 1, "battlePass_takeLottery");
        // The callback runs before close, so it fires while the dialog is still bound and shown.
        callback.run();
        close();
    }
}
