package com.telvinia.cr.events.hot_stuff.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.f_2;
import fv.h_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

public class HotStuffChecksConfirmationScreen implements b_2, c_2 {
    @xv.c_2(R.id.item_rarity)
    private View itemRarityView;

    @xv.c_2(R.id.item_name)
    private AppCompatTextView itemNameView;

    @xv.c_2(R.id.i_slot_image)
    private AppCompatImageView itemImageView;

    private View rootView;
    private i_2 binding;

    private ln.c_2 prizePerCheckEntity;

    /**
     * The entity is stored before init runs, because init reads its name, rarity and texture
     * straight away.
     */
    public HotStuffChecksConfirmationScreen (ln.c_2 prizePerCheckEntity) {
        this.prizePerCheckEntity = prizePerCheckEntity;
        init(h_2.v(getLayoutId()));
    }

    @wv.b_2(value = 2131363565, cooldown = 1000, anim = 2130771986)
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
        // Returning true consumes every touch on the root, so taps do not fall through to views
        // beneath this screen.
        rootView.setOnTouchListener(HotStuffChecksConfirmationScreen::consumeTouch);
        i_2 binding = new i_2();
        binding.a(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        itemNameView.setText(prizePerCheckEntity.prizeName);

        int prizeRarity = prizePerCheckEntity.prizeRarity;
        int minRarity = 0;
        int maxRarity = GrandCraft.rarityColors.length;

        // Values from 0 to length minus one are indexes; anything else is used as a color. An
        // opaque ARGB color such as 0xFFFF0000 is negative as an int, so it always takes this
        // branch.
        if (prizeRarity >= maxRarity || prizeRarity < minRarity) {
            // prizeRarity already contains the color value
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(prizeRarity));
        }
        else {
            // prizeRarity is not a color value so we have to do lookup
            itemRarityView.setBackgroundTintList(ColorStateList.valueOf(GrandCraft.rarityColors[prizeRarity]));
        }

        f_2.b(itemImageView, prizePerCheckEntity.prizeTexture);

        h_2.t(rootView);
    }
    public static boolean consumeTouch(View v, MotionEvent e) { return true; }

    @Override
    public void onDestroy() {
        // Clearing the field means a repeated close calls b() only once.
        if (binding != null) {
            binding.b();
            binding = null;
        }
        h_2.e(rootView);
    }
}
