/*
 * Offers the premium season pass. It lists the premium levels in a horizontal row and shows the
 * formatted price. The buy button opens GrandBattleOfTheBloggersSeasonPassBuyConfirm with the
 * price and the number of levels, then closes this screen. Nothing is sent to the server here; the
 * purchase RPC comes only from the confirm screen. The id array in onClose's guard ties two
 * buttons to the same close handler.
 */
package com.telvinia.cr.events.battle_of_the_bloggers.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

import formatting.NumberFormatter;

import touch.ConsumeTouchListener;

import inject.BindView;

import adapter.SeasonPassAdapter;

import models.SeasonPassLevel;

import java.util.List;

public class GrandBattleOfTheBloggersSeasonPassBuy implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final int price;
    @BindView(R.id.ny_recycler_view)
    private RecyclerView seasonPassItems;
    @BindView(R.id.ann_new_button_price_text)
    private AppCompatTextView seasonPassPrice;

    /**
     * This field is not final and holds the caller's list as passed. Its size is read only when
     * buy is pressed, so any change to that list before then changes the count handed on.
     */
    List<SeasonPassLevel> premiumLevels;

    public GrandBattleOfTheBloggersSeasonPassBuy(List<SeasonPassLevel> premiumLevels, int price) {
        this.premiumLevels = premiumLevels;
        this.price = price;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_battle_of_the_bloggers_season_pass_buy;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        this.rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binding;
        // The text view shows the formatted value, while the raw int is kept so it can be passed
        // on to the confirm screen.
        seasonPassPrice.setText(NumberFormatter.format(price));
        final List<SeasonPassLevel> items = premiumLevels;
        final SeasonPassAdapter adapter = new SeasonPassAdapter();
        adapter.items = items;
        seasonPassItems.setAdapter(adapter);
        // Tells RecyclerView that adapter changes do not alter its own size, which lets it skip
        // relayout when items change.
        seasonPassItems.setHasFixedSize(true);
        seasonPassItems.setLayoutManager(new LinearLayoutManager(NvUtil.getInstance().getActivity(), LinearLayoutManager.HORIZONTAL, false));
        ViewUtils.show(this.rootView);
    }

    // Swallows every touch so it does not reach the views behind this screen.
    public static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @ClickHandler(value = {R.id.botb_dialog_close_btn, R.id.botb_cancel_btn}, anim = R.anim.btn_click, cooldown = 1000)
    private void onClose(View view) {
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.release(rootView);
    }

    @ClickHandler(value = R.id.botb_buy_btn, anim = R.anim.btn_click, cooldown = 1000)
    private void onBuy(View view) {
        // The new screen is not stored, because its constructor inflates and shows itself.
        // Example: ten levels at price 500 open a confirm screen showing 10 and 500. This screen
        // then closes, leaving only the confirm screen.
        new GrandBattleOfTheBloggersSeasonPassBuyConfirm(price, premiumLevels.size());
        close();
    }

}
