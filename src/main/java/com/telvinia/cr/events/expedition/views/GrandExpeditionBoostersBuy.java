/*
 * Shows a purchase confirmation for one booster and calls back when the player buys it. The
 * constructor registers the dialog and inflates its layout; init fills the layout from the
 * BoosterItem and shows it immediately. init first hides every type-specific row, then the switch
 * on item.type turns on at most one row and sets the icon. The buy button closes the dialog and
 * then runs onBuy, while the close and back buttons only close it.
 */
package com.telvinia.cr.events.expedition.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;

import inject.BindView;

import formatting.NumberFormatter;

import models.BoosterItem;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandExpeditionBoostersBuy implements Screen, Closeable {

    @BindView(R.id.booster_air_drop_container)
    private View airBoosterContainer;

    @BindView(R.id.booster_air_drop_value)
    private AppCompatTextView airBoosterValue;

    @BindView(R.id.booster_buy_btn)
    private View boosterButton;

    @BindView(R.id.booster_icon)
    private AppCompatImageView boosterIcon;

    @BindView(R.id.booster_title)
    private AppCompatTextView boosterTitle;

    @BindView(R.id.booster_desc)
    private AppCompatTextView boosterDesc;

    @BindView(R.id.candies_price_text)
    private AppCompatTextView boosterPrice;

    @BindView(R.id.booster_container)
    private View boosterContainer;

    @BindView(R.id.booster_timer)
    private AppCompatTextView boosterTimer;

    @BindView(R.id.booster_open_location_container)
    private View openLocationBoosterContainer;

    @BindView(R.id.booster_open_location_value)
    private AppCompatTextView openLocationBoosterValue;

    @BindView(R.id.booster_energy_container)
    private View energyBoosterContainer;

    @BindView(R.id.booster_energy_value)
    private AppCompatTextView energyBoosterValue;

    @BindView(R.id.booster_energy_2_container)
    private View energy2BoosterContainer;

    @BindView(R.id.booster_energy_2_value)
    private AppCompatTextView energy2BoosterValue;

    /**
     * item is read only in init. Its type picks the row and icon, valueStr fills the row, desc
     * becomes the title and boosterCostGC the price.
     */
    private final BoosterItem item;
    private final Runnable onBuy;
    private ViewBinder binding;
    private View rootView;

    /**
     * All setup and showing happen in the constructor, so a caller only creates the instance and
     * need not keep a reference.
     */
    public GrandExpeditionBoostersBuy(BoosterItem item, Runnable onBuy) {
        ScreenRegistry.instance.register(this);

        this.item = item;
        this.onBuy = onBuy;

        init(ViewUtils.inflate(getLayoutId()));
    }

    @ClickHandler(value = {
            R.id.booster_buy_close,
            R.id.booster_back_btn
    }, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    @ClickHandler(value = {
            R.id.booster_buy_btn
    }, anim = 2130771986, cooldown = 1000)
    private void onBuyBtnClick(View view) {
        // close runs before onBuy, so the dialog is already removed when the callback does its
        // work.
        close();
        onBuy.run();
    }

    public static boolean consumeTouch(View view, MotionEvent event) {
        return consumeTouchEvent(view, event);
    }

    /**
     * This always returns true, so every touch on the root counts as handled.
     */
    private static boolean consumeTouchEvent(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_expedition_boosters_buy_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        rootView = view;

        // Swallow touches so they do not reach the views behind the dialog
        rootView.setOnTouchListener((v, event) -> consumeTouch(v, event));

        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;

        // Every type-specific row is hidden first so that only the row for this type can show. For
        // a type outside 1 to 4, no row is shown at all.
        airBoosterContainer.setVisibility(View.GONE);
        openLocationBoosterContainer.setVisibility(View.GONE);
        energyBoosterContainer.setVisibility(View.GONE);
        energy2BoosterContainer.setVisibility(View.GONE);
        boosterContainer.setBackground(null);
        boosterTimer.setVisibility(View.GONE);
        // Type 0 hides the icon; any other type leaves it visible. Types 1 to 4 also set its image
        // in the switch below.
        boosterIcon.setVisibility((item.type == 0) ? View.GONE : View.VISIBLE);

        // desc is shown as the title, while the separate description view stays hidden.
        boosterTitle.setText(item.desc);
        boosterDesc.setVisibility(View.GONE);
        // The GC cost is passed through NumberFormatter before display.
        boosterPrice.setText(NumberFormatter.format(item.boosterCostGC));

        // Each case shows one row with valueStr and a matching icon. For example, type 3 shows the
        // air drop row and the air drop icon. Cases are matched by value, not by their order here.
        switch (item.type) {
            case 1:
                openLocationBoosterContainer.setVisibility(View.VISIBLE);
                openLocationBoosterValue.setText(item.valueStr);
                boosterIcon.setImageResource(R.drawable.booster_location);
                break;

            case 3:
                airBoosterContainer.setVisibility(View.VISIBLE);
                airBoosterValue.setText(item.valueStr);
                boosterIcon.setImageResource(R.drawable.expedition_air_drop_icon);
                break;

            case 2:
                energyBoosterContainer.setVisibility(View.VISIBLE);
                energyBoosterValue.setText(item.valueStr);
                boosterIcon.setImageResource(R.drawable.booster_energy);
                break;

            case 4:
                energy2BoosterContainer.setVisibility(View.VISIBLE);
                energy2BoosterValue.setText(item.valueStr);
                boosterIcon.setImageResource(R.drawable.ic_energy_booster);
                break;
        }

        ViewUtils.show(rootView);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.remove(rootView);
    }
}
