/*
 * Shows a grid of gun slots, one per GunType, and reports the id of the chosen gun through
 * onItemClick. Each slot button is filled from its GunType and stored in gunSlotsIcons with its
 * disabled and enabled icons. Tapping a slot records its tag in selectedGun, dims every slot and
 * lights only the tapped one. The select button passes that id on and destroys the screen. The
 * screen registers with EventBus on construction and unregisters in onDestroy, so a bus close()
 * call can also dismiss it.
 */
package com.telvinia.cr.events.arena.views.mini_games.views;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;
import callbacks.IntCallback;
import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.TextStyleUtils;
import com.nvidia.devtech.NvUtil;
import guns.GunType;
import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;
import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import toast.ToastHelper;
import ui.ViewUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RpcNamespace(namespace = "grandArenaSelectGun")
public class GrandArenaSelectGun implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final IntCallback onItemClick;
    private final boolean isArenaServer;

    /**
     * The order of these seven ids must match the GunType ordinals, because setupGunSlot looks up
     * each button by ordinal. A GunType with ordinal 7 or higher would fall outside the list.
     */
    @BindView({R.id.desert_eagle_button, R.id.mp5_button, R.id.ak47_button, R.id.mp4_button, R.id.glock_button,
            R.id.shotgun_button, R.id.rifle_button})
    private List<View> gunButtons;

    /**
     * Maps each slot button to its pair of icons: first is the disabled icon and second is the
     * enabled one. It is filled in init and read on every selection.
     */
    private final Map<View, Pair<Integer, Integer>> gunSlotsIcons = new HashMap<>();

    @BindView(R.id.back_btn)
    private AppCompatImageView backBtnView;

    @BindView(R.id.arena_guns_header)
    private AppCompatTextView titleView;

    @AnimRes(R.anim.btn_click)
    public Animation btnClickAnim;

    /**
     * -1 means nothing is chosen yet. Any tapped slot stores its tag here.
     */
    private int selectedGun = -1;

    public GrandArenaSelectGun(boolean isArenaServer, IntCallback onItemClick) {
        // Registration happens before inflation and init, so the screen is already subscribed
        // while it is being built.
        EventBus.getInstance().register(this);

        this.isArenaServer = isArenaServer;
        this.onItemClick = onItemClick;

        rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_gun_menu;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void init(View view) {
        rootView = view;

        view.setOnTouchListener(GrandArenaSelectGun::consumeTouch);

        ViewBinder binder = new ViewBinder();
        binder.bind(NvUtil.getInstance().getActivity(), this, view);
        binding = binder;
        ViewUtils.attach(rootView);

        // On the arena server there is no back button, so the user has to confirm a gun to leave.
        if (isArenaServer) {
            backBtnView.setVisibility(View.GONE);
        } else {
            backBtnView.setVisibility(View.VISIBLE);
        }

        // Every GunType gets a slot set up in its disabled state. Until a slot is tapped, every
        // icon is a disabled one.
        Arrays.asList(GunType.values())
                .forEach(gunType -> setupGunSlot(this, gunType));

        TextStyleUtils.applyStyle(titleView, Color.WHITE, 1728053247);
    }

    @ClickHandler(value = R.id.gun_select_btn, cooldown = 1000)
    public void onGunSelectButton(View view) {
        view.startAnimation(btnClickAnim);
        // Selecting while none is chosen shows a toast and keeps the screen open.
        if (selectedGun == -1) {
            ToastHelper.show(R.string.arena_select_gun_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        // The callback gets the gun id before the screen is torn down.
        onItemClick.accept(selectedGun);
        onDestroy();
    }

    @ClickHandler(value = R.id.back_btn, cooldown = 1000)
    public void onBackButton(View view) {
        view.startAnimation(btnClickAnim);
        onDestroy();
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.detach(rootView);
    }

    @Override
    @Subscribe
    public void close() {
        this.onDestroy();
    }

    // Swallows touches so they don't reach the views underneath.
    public static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    public static void setupGunSlot(GrandArenaSelectGun gun, GunType gunType) {
        View slotButton = gun.gunButtons.get(gunType.ordinal());
        slotButton.setOnClickListener(gun::selectGun);
        // The tag holds gunType.id, and selectGun reads it back with an (int) cast. For that cast
        // to work, the id must box to an Integer.
        slotButton.setTag(gunType.id);
        AppCompatImageView iconView = slotButton.findViewById(R.id.gun_icon);
        iconView.setImageResource(gunType.iconDisabled);

        TextView nameView = slotButton.findViewById(R.id.gun_name);
        nameView.setText(gunType.label);

        gun.gunSlotsIcons.put(slotButton, new Pair<>(gunType.iconDisabled, gunType.iconEnabled));
    }

    public void selectGun(View view) {
        selectedGun = (int) view.getTag();
        // Every slot is reset to disabled first, and then the one whose key is the tapped view is
        // enabled. Only one slot looks selected after a tap.
        gunSlotsIcons.forEach(GrandArenaSelectGun::disableGunSlot);
        gunSlotsIcons.entrySet().stream()
                .filter(entry -> isSlotView(view, entry))
                .findFirst()
                .ifPresent(entry -> enableGunSlot(view, entry));
    }

    /**
     * The comparison is by identity, not equals, so it matches only the exact button instance that
     * was tapped.
     */
    public static boolean isSlotView(View view, Map.Entry<View, Pair<Integer, Integer>> entry) {
        return entry.getKey() == view;
    }

    public static void disableGunSlot(View view, Pair<Integer, Integer> icons) {
        int disabledIcon = icons.first;
        AppCompatImageView iconView = view.findViewById(R.id.gun_icon);
        iconView.setImageResource(disabledIcon);

        view.setBackgroundResource(R.drawable.arena_gun_back_dis);
    }

    public static void enableGunSlot(View view, Map.Entry<View, Pair<Integer, Integer>> entry) {
        // Takes the enabled icon from the pair's second element. disableGunSlot takes its icon
        // from first.
        int enabledIcon = entry.getValue().second;
        AppCompatImageView iconView = view.findViewById(R.id.gun_icon);
        iconView.setImageResource(enabledIcon);

        view.setBackgroundResource(R.drawable.arena_gun_back_en);
    }
}
