/*
 * Screen for setting up and creating a duel lobby. The constructor registers it with the event bus
 * and the screen registry, then inflates and initialises the layout, where armor and rounds
 * controls are added to the right-hand container. The fields hold the user's current choices,
 * filled by the toggle, the option selector, two text inputs and the map and gun pickers. The
 * create button checks these choices and sends them, with the player's nickname, as a lobby
 * request; on success it closes this screen and connects to the returned duel. onDestroy undoes
 * the bus registration and binding, and detaches the view.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import binder.ViewBinder;

import com.telvinia.cr.events.arena.GrandArena;
import com.telvinia.cr.events.arena.data.MapRequestData;
import com.telvinia.cr.events.arena.requests.ArenaListRequest;
import com.telvinia.cr.events.arena.requests.CreateLobbyRequest;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaSelectGun;
import com.telvinia.cr.events.arena.views.mini_games.views.GrandArenaSelectMap;
import com.telvinia.hud.pause.VkLoginClick;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;
import handlers.OnTextChanged;
import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import model.ArenaType;
import registry.ScreenRegistry;
import player.NickNameProvider;
import strings.StringResources;
import rpc.EventBus;
import screen.Closeable;
import screens.Screen;
import services.ServiceLocator;
import toast.ToastHelper;
import ui.ImageLoader;

public class GrandArenaCreateDuelLobby implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;

    @BindView(value = R.id.arena_create_duel_gun_img)
    private AppCompatImageView gunImageView;
    @BindView(value = R.id.arena_create_duel_gun_text)
    private AppCompatTextView gunTextView;
    @BindView(value = R.id.arena_create_duel_map_img)
    private AppCompatImageView mapImageView;
    @BindView(value = R.id.arena_create_duel_map_text)
    private AppCompatTextView mapTextView;
    @BindView(value = R.id.arena_create_duel_right_container)
    private LinearLayout rightContainer;
    @BindView(value = R.id.arena_create_duels_title)
    private AppCompatTextView titleView;
    /**
     * armor and rounds start at the values their controls are first shown with: the toggle is off,
     * and selector index 0 means one round.
     */
    private boolean armor = false;
    private int rounds = 1;
    /**
     * -1 marks bet, mapId and gunId as not yet chosen, and onCreateClickButton refuses to send
     * while any of them is still -1; startingHealth instead starts at a usable default.
     */
    private int bet = -1;
    private int mapId = -1;
    private int gunId = -1;
    private int startingHealth = 100;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    public GrandArenaCreateDuelLobby() {
        EventBus.getInstance().register(this);
        ScreenRegistry.INSTANCE.add(this);
        // Inflation and init run last, after registration, so the screen is already on the bus and
        // in the registry when its views are bound.
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        // Closing and destroying share one path, so both undo the bus registration and detach the
        // view.
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_create_duel_lobby;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this screen
        this.rootView.setOnTouchListener((view, motionEvent) -> true);
        this.binding = new ViewBinder();
        // Binding must come before the control setup below, which uses the bound fields
        // rightContainer and titleView.
        binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.show(this.rootView);

        VkLoginClick
                .addToggle(
                        rightContainer,
                        StringResources.getString(R.string.arena_armor),
                        armor,
                        checked -> armor = checked
                );
        VkLoginClick.addOptionSelector(
                rightContainer,
                StringResources.getString(R.string.arena_rounds),
                new String[]{"1", "3", "5", "7", "9"},
                0,
                position -> {
                    // Option index 0..4 stands for 1, 3, 5, 7, 9 rounds
                    rounds = position * 2 + 1;
                });
        ViewUtils.applyTextGradient(titleView, Color.WHITE, 0x66FFFFFF);
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        // Guarded because binding is only assigned inside init.
        if (binding != null) {
            binding.unbind();
        }
        ViewUtils.detach(this.rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.arena_create_duel_close, cooldown = 1000)
    private void onCloseButton(View view) {
        // The click animation starts first, then the screen is torn down by the same path as
        // close.
        view.startAnimation(btnClickAnim);
        onDestroy();
    }

    @OnTextChanged(R.id.arena_create_duel_bet)
    public void onInputBet(CharSequence text, int start, int before, int count) {
        // Clearing the field, or a number too long for an int, puts bet back to the -1 sentinel, so
        // create is blocked again. For example, "250" gives 250 and "" gives -1.
        try {
            bet = Integer.parseInt(text.toString().isEmpty() ? "-1" : text.toString());
        } catch (NumberFormatException e) {
            bet = -1;
        }
    }

    @OnTextChanged(R.id.arena_create_duel_starting_health)
    public void onInputStartingHealth(CharSequence text, int start, int before, int count) {
        // An empty field, or a number too long for an int, falls back to the default of 100
        // instead of blocking creation.
        try {
            startingHealth = Integer.parseInt(text.toString().isEmpty() ? "100" : text.toString());
        } catch (NumberFormatException e) {
            startingHealth = 100;
        }
    }

    @ClickHandler(value = R.id.arena_create_duel_select_map, cooldown = 1000)
    private void onSelectMapClickButton(View view) {
        view.startAnimation(btnClickAnim);

        // Maps are fetched on each click, and the picker opens only inside the callback, once the
        // list has arrived.
        ServiceLocator.get(ArenaListRequest.class).fetch(maps -> {
            // The picker shows only maps whose modes include DUELS, so the index it reports refers
            // to this filtered list, not to maps.
            final var list = maps.stream()
                    .filter(GrandArenaCreateDuelLobby::isDuelMap)
                    .collect(Collectors.toCollection(ArrayList::new));
            new GrandArenaSelectMap(list, (index) -> {
                final var selected = list.get(index);
                // mapId is the position in the full fetched list, not the filtered one. With maps
                // [A, B, C] where only B and C allow duels, picking index 1 selects C and stores
                // 2. indexOf returns the first equal entry.
                mapId = maps.indexOf(selected);
                // Hiding the placeholder text leaves the map icon, loaded by its icon_name, as the
                // visible choice.
                mapTextView.setVisibility(View.GONE);

                ImageLoader.load(mapImageView, selected.icon_name);
            });
        });
    }

    private static boolean isDuelMap(MapRequestData map) {
        return map.modes.contains(ArenaType.DUELS);
    }

    @ClickHandler(value = R.id.arena_create_duel_select_gun, cooldown = 1000)
    private void onSelectGunClickButton(View view) {
        view.startAnimation(btnClickAnim);

        new GrandArenaSelectGun(
                false,
                (id) -> {
                    // The id is stored before the image switch, so an id outside 1..7 still counts
                    // as chosen but keeps whatever image was shown before.
                    gunId = id;
                    gunTextView.setVisibility(View.GONE);
                    switch (gunId) {
                        case 1 -> this.gunImageView.setImageResource(R.drawable.arena_desert_eagle_en);
                        case 2 -> this.gunImageView.setImageResource(R.drawable.arena_mp5_en);
                        case 3 -> this.gunImageView.setImageResource(R.drawable.arena_ak47_en);
                        case 4 -> this.gunImageView.setImageResource(R.drawable.arena_mp5_2_en);
                        case 5 -> this.gunImageView.setImageResource(R.drawable.arena_glock_en);
                        case 6 -> this.gunImageView.setImageResource(R.drawable.arena_shotgun_en);
                        case 7 -> this.gunImageView.setImageResource(R.drawable.arena_rifle_en);
                    }
                }
        );
    }

    @ClickHandler(value = R.id.arena_create_duel_create, cooldown = 1000)
    private void onCreateClickButton(View view) {
        view.startAnimation(btnClickAnim);

        // Checks run map, then gun, then bet, so only the first missing choice gets a toast.
        // armor, rounds and startingHealth always hold values and are not checked.
        if (mapId == -1) {
            ToastHelper.show(R.string.arena_map_not_selected_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        if (gunId == -1) {
            ToastHelper.show(R.string.arena_gun_not_selected_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }
        if (bet == -1) {
            ToastHelper.show(R.string.arena_bet_not_selected_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        // The nickname is read once, at click time, and sent as lobby_name.
        final AtomicReference<String> creator = new AtomicReference<>(NickNameProvider.getNickName());
        final var request = ServiceLocator.get(CreateLobbyRequest.class);
        // The handler is set on the request before send, on every click. Two known error codes get
        // their own toast; any other code shows nothing, and the handler returns true in every
        // case.
        request.errorHandler = error -> {
            if (error.equals("notEnoughArenaCoins")) {
                ToastHelper.show(R.string.arena_not_enough_arena_coins, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            } else if (error.equals("notAvailableMapId")) {
                ToastHelper.show(R.string.arena_not_available_map_id, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            }
            return true;
        };
        request.send(
                lobby -> {
                    // This screen closes before connecting. The two values of the returned pair go
                    // to connectToDuels in the order DuelStartCallback uses for a lobby's id and
                    // ip.
                    close();
                    GrandArena.connectToDuels(lobby.first, lobby.second);
                },
                new Pair("armor", armor ? 1 : 0),
                new Pair("rounds", rounds),
                new Pair("bet", bet),
                new Pair("map_id", mapId),
                new Pair("gun_id", gunId),
                new Pair("starting_health", startingHealth),
                new Pair("lobby_name", creator.get())
        );
    }
}
