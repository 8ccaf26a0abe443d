/*
 * Screen listing joinable duel lobbies from a list given to the constructor. The constructor
 * records itself as the static instance, adds itself to the screen registry and inflates the
 * layout. init then fetches the arena maps and, once they arrive, fills the recycler with the
 * lobbies that still have a free slot. Tapping a lobby opens a start confirmation whose
 * DuelStartCallback connects to it, and the new-lobby button opens the create screen on top.
 * onDestroy unbinds, clears the static instance and detaches the view.
 */
package com.telvinia.cr.events.arena.views.mini_games.duels;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import adapters.LobbyAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.cr.events.arena.requests.ArenaListRequest;
import com.telvinia.cr.events.arena.views.GrandArenaStartDuelConfirmation;
import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvUtil;

import click.ClickHandler;
import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.stream.Collectors;

import registry.ScreenRegistry;
import screen.Closeable;
import screens.Screen;
import services.ServiceLocator;

public class GrandArenaSelectDuelLobby implements Screen, Closeable {
    private View rootView;
    private ViewBinder binding;
    private final ArrayList<LobbiesRequestData> lobbiesList;
    private LobbyAdapter adapter;
    /**
     * Points to the most recently constructed screen until onDestroy clears it; after that
     * getInstance returns null.
     */
    private static GrandArenaSelectDuelLobby instance;

    @AnimRes(R.anim.btn_click)
    private Animation btnClickAnim;

    @BindView(value = R.id.arena_select_duels_recycler)
    private RecyclerView lobbiesRecycler;
    @BindView(value = R.id.arena_select_duels_title)
    private AppCompatTextView titleView;

    public GrandArenaSelectDuelLobby(ArrayList<LobbiesRequestData> lobbiesList) {
        instance = this;
        this.lobbiesList = lobbiesList;
        ScreenRegistry.INSTANCE.add(this);
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_select_duel_lobby;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void init(View rootView) {
        this.rootView = rootView;
        // Consume touches so they don't reach the views behind this screen
        this.rootView.setOnTouchListener((view, motionEvent) -> true);
        this.binding = new ViewBinder();
        this.binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
        ViewUtils.show(this.rootView);

        // The recycler has no adapter until the map fetch completes, because the adapter is built
        // only inside the callback, from the filtered lobbies and the fetched maps.
        ServiceLocator
                .get(ArenaListRequest.class)
                .fetch(maps -> {
                    // Filtering copies into a new list and leaves lobbiesList unchanged.
                    final var list = lobbiesList.stream()
                            .filter(GrandArenaSelectDuelLobby::hasFreeSlot)
                            .collect(Collectors.toCollection(ArrayList::new));
                    adapter = new LobbyAdapter(
                            list,
                            maps,
                            croupier -> {
                                // The tapped lobby goes both to the confirmation and to the
                                // callback that joins it.
                                new GrandArenaStartDuelConfirmation(
                                        croupier,
                                        new DuelStartCallback(croupier));

                            }
                    );
                    lobbiesRecycler.setAdapter(adapter);
                });
        ViewUtils.applyTextGradient(titleView, Color.WHITE, 0x66FFFFFF);
    }

    private static boolean hasFreeSlot(LobbiesRequestData croupier) {
        // A lobby with 1 of 2 players is listed, while one with 2 of 2 is hidden.
        return croupier.players < croupier.max_players;
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }
        instance = null;
        ViewUtils.detach(this.rootView);
    }

    @Override
    public View getView() {
        return rootView;
    }

    @ClickHandler(value = R.id.arena_select_duels_close, cooldown = 1000)
    private void onCloseButton(View view) {
        view.startAnimation(btnClickAnim);
        onDestroy();
    }

    @ClickHandler(value = R.id.arena_create_duel_lobby, cooldown = 1000)
    private void onNewLobbyButton(View view) {
        view.startAnimation(btnClickAnim);

        // This list screen stays open underneath, because the create screen closes only itself.
        new GrandArenaCreateDuelLobby();
    }

    public static GrandArenaSelectDuelLobby getInstance() {
        return instance;
    }
}
