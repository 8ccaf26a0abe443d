/*
 * Builds a read-only reference screen that lists each craft resource and four pickaxes, each in
 * its own slot view. The constructor inflates the layout and passes it to init. init installs a
 * touch listener, binds the annotated views and the click handler, fills the slots and attaches
 * the root. close and onDestroy undo the binding and detach the root. The screen keeps no state
 * beyond its views and binder.
 */
package com.telvinia.cr.hud.craft.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import strings.StringResources;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import up.CraftResource;

import ui.ViewUtils;

public class GrandCraftInfo implements Screen, Closeable {

    @BindView({R.id.craft_item_1, R.id.craft_item_2, R.id.craft_item_3, R.id.craft_item_4, R.id.craft_item_5, R.id.craft_item_6, R.id.craft_item_7, R.id.craft_item_8,})
    private List<ConstraintLayout> craftItems;

    @BindView({R.id.pickaxe_1, R.id.pickaxe_2, R.id.pickaxe_3, R.id.pickaxe_4})
    private List<LinearLayoutCompat> pickaxes;

    private View rootView;
    private ViewBinder binding;

    /**
     * Runs parallel to pickaxeNames and the pickaxes list: index i in each describes the same
     * pickaxe, so all three must keep the same order and a length of four.
     */
    private int[] pickaxeTextures = {
            R.drawable.pickaxe_stone,
            R.drawable.pickaxe_iron,
            R.drawable.pickaxe_ruby,
            R.drawable.pickaxe_gold
    };

    /**
     * Field initializers run before the constructor body, so these strings have already been
     * looked up when the constructor calls init.
     */
    private String[] pickaxeNames = {
            StringResources.get(R.string.pickaxe_0),
            StringResources.get(R.string.pickaxe_1),
            StringResources.get(R.string.pickaxe_2),
            StringResources.get(R.string.pickaxe_3)
    };

    public GrandCraftInfo() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_craft_info;
    }

    public static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return consume(view, motionEvent);
    }

    // Swallows every touch so it does not reach the views beneath.
    private static boolean consume(View view, MotionEvent motionEvent) {
        return true;
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.onclick_shell)
    private void onCloseBtnClick(View view) {
        close();
    }

    @Override
    public void init(View view) {
        this.rootView = view;
        rootView.setOnTouchListener(new ConsumeTouchListener(6));

        // Fields marked @BindView are first read after this call, so binding must stay ahead of
        // the loops that fill the slots.
        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, rootView);
        this.binding = binder;

        // Slot i shows the resource at position i of CraftResource.values(), so the craft_item ids
        // follow enum order; a null slot is left untouched.
        for (int i = 0; i < CraftResource.values().length; i++) {
            ConstraintLayout item = craftItems.get(i);
            if (item != null) {
                item.setBackgroundResource(R.drawable.inventory_slot);
                AppCompatImageView icon = item.findViewById(R.id.i_slot_image);
                AppCompatTextView name = item.findViewById(R.id.item_name);

                name.setText(CraftResource.values()[i].title);
                icon.setImageResource(CraftResource.values()[i].iconRes);
            }
        }

        // The bound of 4 matches the four pickaxe ids and both pickaxe arrays.
        for (int i = 0; i < 4; i++) {
            LinearLayoutCompat item = pickaxes.get(i);
            if (item != null) {
                AppCompatImageView icon = item.findViewById(R.id.i_slot_image);
                AppCompatTextView name = item.findViewById(R.id.item_name);

                name.setText(pickaxeNames[i]);
                icon.setImageResource(pickaxeTextures[i]);
            }
        }

        ViewUtils.attach(rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Unbinding comes before detaching the root, and it is skipped when init never stored a
        // binder.
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(rootView);
    }
}
