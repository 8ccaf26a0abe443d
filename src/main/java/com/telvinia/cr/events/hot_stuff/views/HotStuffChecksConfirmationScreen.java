/*
 * Shows a popup that confirms a single prize, using the prize's name, rarity and texture. The
 * constructor stores the prize and then calls init at once, so the view is bound, filled and shown
 * as soon as the object exists. The prize must be assigned before that call because init reads it.
 * Closing goes through onDestroy, which unbinds the views and detaches the root.
 */
package com.telvinia.cr.events.hot_stuff.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class HotStuffChecksConfirmationScreen implements Screen, Closeable {
    @inject.BindView(R.id.item_rarity)
    private View itemRarityView;

    @inject.BindView(R.id.item_name)
    private AppCompatTextView itemNameView;

    @inject.BindView(R.id.i_slot_image)
    private AppCompatImageView itemImageView;

    private View rootView;
    private ViewBinder binding;

    private ln.HotStuffCheckPrize prizePerCheckEntity;

    public HotStuffChecksConfirmationScreen (ln.HotStuffCheckPrize prizePerCheckEntity) {
        this.prizePerCheckEntity = prizePerCheckEntity;
        init(ViewUtils.inflate(getLayoutId()));
    }

    @click.ClickHandler(value = R.id.hot_stuff_confirmation_close_btn, cooldown = 1000, anim = R.anim.btn_click)
    private void onCloseBtnClick(View v) { close(); }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_hot_stuff_checks_confirmation;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        // Returning true from this listener consumes touches that reach the root, so they do not
        // fall through to views beneath the popup.
        rootView.setOnTouchListener(HotStuffChecksConfirmationScreen::consumeTouch);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        itemNameView.setText(prizePerCheckEntity.prizeName);

        int prizeRarity = prizePerCheckEntity.prizeRarity;
        int minRarity = 0;
        int maxRarity = GrandCraft.rarityColors.length;

        // A rarity inside the table's index range, 0 to length minus one, picks a color from
        // rarityColors, and any other int is used as the color itself. With a five-entry table,
        // rarity 2 reads rarityColors[2], while 5 or any negative value goes straight to
        // ColorStateList.
        if (prizeRarity >= maxRarity || prizeRarity < minRarity) {
            // prizeRarity already contains the color value
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(prizeRarity));
        }
        else {
            // prizeRarity is not a color value so we have to do lookup
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizeRarity]));
        }

        ImageLoader.load(itemImageView, prizePerCheckEntity.prizeTexture);

        ViewUtils.show(rootView);
    }
    public static boolean consumeTouch(View v, MotionEvent e) { return true; }

    @Override
    public void onDestroy() {
        // The null check and reset make a repeated onDestroy skip the unbind, while the detach
        // call still runs each time.
        if (binding != null) {
            binding.unbind();
            binding = null;
        }
        ViewUtils.detach(rootView);
    }
}
