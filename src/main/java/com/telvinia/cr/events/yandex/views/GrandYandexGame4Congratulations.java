/*
 * Shows a modal result card with the player's place, prize name, prize image and a marker coloured
 * by rarity. The constructor stores the four values before calling init, because init reads them
 * right after binding the views. init then fills the title, name, tint and image and adds the root
 * to the screen. Closing unbinds and removes the view.
 */
package com.telvinia.cr.events.yandex.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandYandexGame4Congratulations
        implements Screen, Closeable
{
    private View rootView;
    private ViewBinder binding;
    @BindView(R.id.yandex_game4_congratulations_title)
    private AppCompatTextView congratulationsTitle;
    /**
     * The place in the rating, inserted into the title string as its format argument.
     */
    private int myPlace = 0;

    @BindView(R.id.congratulations_prize_name)
    private AppCompatTextView prizeName;

    @BindView(R.id.congratulations_prize_image)
    private AppCompatImageView prizeImage;

    @BindView(R.id.congratulations_prize_rarity)
    private View prizeRarity;

    private String myPrizeName = "";
    private String myPrizeTexture = "";
    /**
     * An index into GrandInventory.rarityColors. A value outside that array's range throws when
     * init tints the marker.
     */
    private int myPrizeRarity = 0;

    public GrandYandexGame4Congratulations(int place, String name, String prizeTexture, int prizeRarity) {
        ScreenRegistry.instance.register(this);
        myPlace = place;
        myPrizeName = name;
        // All four values must be set before init, which reads them immediately.
        myPrizeTexture = prizeTexture;
        myPrizeRarity = prizeRarity;
        init(ViewUtils.inflate(getLayoutId()));
    }


    public static boolean consumeTouch(View v, MotionEvent event) {
        return isTouchConsumed(v, event);
    }

    private static boolean isTouchConsumed(View view, MotionEvent motionEvent) {
        return true;
    }


    @ClickHandler(value = R.id.yandex_game4_all_prizes_close_btn, anim = R.anim.casino_spin_anim, cooldown = 1000)
    private void onCloseClick(View view) {
        close();
    }



    @Override
    public void close() {
        onDestroy();
    }
    @Override
    public int getLayoutId() {
        return R.layout.grand_yandex_game4_congratulations;
    }


    @Override
    public View getView() {
        return rootView;
    }
    @Override
    public void init(View root) {
        this.rootView = root;
        rootView.setOnTouchListener(new ConsumeTouchListener(2));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, root);
        binding = viewBinder;

        // The title comes from a format string resource with myPlace as its argument. For place 2,
        // the number 2 is put into that string.
        congratulationsTitle.setText(root.getContext().getString(R.string.yaa_game4_congratulations_title_text, myPlace));
        prizeName.setText(myPrizeName);
        // One colour is used for every state, taken from rarityColors at the rarity index; rarity
        // 0 takes the first entry.
        prizeRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[myPrizeRarity]));
        // The prize image is loaded by its texture name through ImageLoader.
        ImageLoader.load(prizeImage, myPrizeTexture);

        ViewUtils.addToScreen(rootView);
    }
    @Override
    public void onDestroy() {
        ViewBinder viewBinder = binding;
        if (viewBinder != null) {
            viewBinder.unbind();
        }
        ViewUtils.removeFromScreen(rootView);
    }
}
