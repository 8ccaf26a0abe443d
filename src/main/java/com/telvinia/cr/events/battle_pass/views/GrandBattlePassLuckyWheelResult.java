/*
 * Presents the prize from a lucky-wheel spin, reusing the lottery result layout and adding a
 * background chosen by roulette type. The constructor stores the type and item, then inflates the
 * layout and calls init. init binds the views, picks the background, fills in the name, price,
 * rarity tint and texture, and shows the root. Either listed button logs the choice under the
 * roulette analytics event, runs the callback and closes the dialog.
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

public class GrandBattlePassLuckyWheelResult implements Screen, Closeable {

    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.bp_price)
    private AppCompatTextView price;

    @BindView(R.id.bp_win_name)
    private AppCompatTextView winName;

    @BindView(R.id.bp_sell_item)
    private View sellBtn;

    @BindView(R.id.bp_bg)
    private AppCompatImageView bgView;

    private final LotteryItem itemData;
    private final Runnable callback;
    /**
     * Selects one of three backgrounds; values outside 0 to 2 are accepted without error.
     */
    private final int rouletteType;

    public GrandBattlePassLuckyWheelResult(int rouletteType, LotteryItem itemData, Runnable callback) {
        ScreenRegistry.instance.register(this);

        this.rouletteType = rouletteType;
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
        // bgView and the other bound fields are used right below, so bind comes first.
        binding.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
        this.binding = binding;

        // Types 0, 1 and 2 map to bp_rr_bg_0, bp_rr_bg_1 and bp_rr_bg_2; any other value matches
        // no case and leaves whatever image the layout gives bp_bg.
        switch (rouletteType) {
            case 0:
                bgView.setImageResource(R.drawable.bp_rr_bg_0);
                break;

            case 1:
                bgView.setImageResource(R.drawable.bp_rr_bg_1);
                break;

            case 2:
                bgView.setImageResource(R.drawable.bp_rr_bg_2);
                break;
        }

        winName.setText(itemData.getName());
        price.setText(NumberFormatter.format(itemData.getSellPrice()));

        // Items that sell for 0 lose the sell button, so only the take path remains.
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

        // Rarity is used directly as an index into rarityColors, so it must be a valid position;
        // for example, rarity 2 takes the third colour for both the rarity tint and the shadow.
        int rarityColor = GrandInventory.rarityColors[itemData.getRarity()];
        spEntryRarity.setImageTintList(ColorStateList.valueOf(rarityColor));
        spEntryShadow.setImageTintList(ColorStateList.valueOf(rarityColor));

        // This is the same tile state as the lottery result: the premium marker is on, and the
        // completed marker and price text are off.
        spEntryPremium.setVisibility(View.VISIBLE);
        spEntryComplete.setVisibility(View.GONE);
        spEntryPriceText.setVisibility(View.GONE);
        ImageLoader.load(spEntryImage, itemData.getTexture());

        ViewUtils.show(this.rootView);
    }

    @Override
    public int getLayoutId() {
        // Shares the lottery result layout, which is why the same view ids are looked up here.
        return R.layout.grand_bp_lottery_result;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onDestroy() {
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
        // Sends 0 for the sell button and 1 otherwise, under a roulette-specific event name so
        // that wheel picks are logged apart from lottery picks.
        Analytics.trackEvent(view.getId() == R.id.bp_sell_item ? 0 : 1, "battlePass_takeRoulette");
        callback.run();
        close();
    }
}
