/*
 * Shows a reward modal with a name, an image and a strip tinted by rarity, and dismisses it with a
 * single confirm button. All three values arrive through the constructor, are final, and are
 * applied in init once the views are bound. The rarity serves either as an index into
 * GrandCraft.rarityColors or, when it falls outside that table, as a raw color value. Confirming
 * sends nothing; closing only unbinds and removes the view.
 */
package com.telvinia.cr.events.summer_rush.modal;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;
import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import inject.BindView;

import click.ClickHandler;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandSummerRushCase implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final String rewardName;
    private final String rewardTexture;
    /**
     * Treated as an index when it lies from 0 to rarityColors.length - 1, and as an ARGB color int
     * otherwise.
     */
    private final int rewardRarity;

    @BindView(R.id.item_rarity)
    private View rarity;
    @BindView(R.id.i_slot_image)
    private AppCompatImageView image;
    @BindView(R.id.reward_item_name)
    private AppCompatTextView text;

    public GrandSummerRushCase(String rewardName, String rewardTexture, int rewardRarity) {
        this.rewardName = rewardName;
        this.rewardTexture = rewardTexture;
        this.rewardRarity = rewardRarity;

        View view = ViewUtils.inflate(getLayoutId());
        init(view);
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return handleTouch(view, motionEvent);
    }

    /**
     * Always true, so consumeTouch reports every touch as consumed.
     */
    private static boolean handleTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void init(View view) {
        rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(1));
        ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        binding = viewBinder;
        // These writes rely on bind having filled text, image and rarity on the line above.
        text.setText(rewardName);
        ImageLoader.load(image, rewardTexture);
        // Both bounds are checked. With a table of length 4, rarity 3 picks rarityColors[3], while
        // 4 or -1 goes to the else branch instead of throwing ArrayIndexOutOfBoundsException.
        if (rewardRarity < GrandCraft.rarityColors.length && rewardRarity >= 0) {
            // ColorStateList.valueOf builds a single-color list, so the tint is the same in every
            // view state.
            rarity.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[rewardRarity]));
        } else {
            // Values outside the rarity table are used as the tint color itself
            rarity.setBackgroundTintList(ColorStateList.valueOf(rewardRarity));
        }
        ViewUtils.show(rootView);
    }

    @ClickHandler(cooldown = 1000, value = R.id.botb_restart_confirm_btn, anim = R.anim.btn_click)
    private void onConfirm(View view) {
        close();
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_summer_rush_case_confirm;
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

        ViewUtils.remove(rootView);
    }
}
