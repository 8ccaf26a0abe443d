/*
 * Lets the player join an arena lobby from one of two buttons. A click maps the button to
 * DUCHESS_1 or DUCHESS_2, asks the Page service for the lobby list with the player's nick name
 * attached, and, when the list arrives, connects to the fullest lobby of that type that still has
 * room. If no lobby qualifies, a toast is shown instead. The ViewBinder made in onViewCreated
 * wires the click handler, and it is released in onDestroyView.
 */
package com.telvinia.cr.events.duchess.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import model.ArenaType;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.events.arena.GrandArenaMain;
import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.cr.events.arena.requests.Page;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import player.NickNameProvider;

import services.ServiceLocator;

import toast.ToastHelper;

public class GrandDuchessArena extends Fragment {
    private ViewBinder binding;

    public GrandDuchessArena() {
        super(R.layout.grand_duchess_arena_fragment);
    }

    /**
     * A lobby qualifies only if it is of the chosen type and has at least one free seat, so a
     * lobby at 8 of 8 players is skipped.
     */
    private static boolean matchesLobbyType(final ArenaType type, final LobbiesRequestData item) {
        return item.type_id == type && item.players < item.max_players;
    }

    /**
     * Sorts by player count in descending order. For example, o1 with 5 players and o2 with 3
     * players gives 3 - 5 = -2, so the 5-player lobby comes first.
     */
    private static int comparePlayers(final LobbiesRequestData o1, final LobbiesRequestData o2) {
        return o2.players - o1.players;
    }

    /**
     * Runs as the callback of requestLobbies, once the list of every lobby is available.
     */
    private static void findAndConnect(ArenaType type, List<LobbiesRequestData> data) {
        final ArrayList<LobbiesRequestData> lobbies = data.stream()
                .filter(item -> matchesLobbyType(type, item))
                .collect(Collectors.toCollection(ArrayList::new));

        // When no lobby of this type has a free seat, the player gets a toast and no connection is
        // attempted.
        if (lobbies.size() == 0) {
            ToastHelper.show(R.string.arena_no_lobbies_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
            return;
        }

        try {
            // Fullest lobby first.
            lobbies.sort(GrandDuchessArena::comparePlayers);
            GrandArenaMain.connectToSelectedLobby(lobbies.get(0));
        } catch (IndexOutOfBoundsException ignored) {

        }
    }

    @ClickHandler(value = {R.id.duchess_arena_1_button, R.id.duchess_arena_2_button}, anim = 2130771986, cooldown = 1000)
    private void onArenaClick(View v) {
        ArenaType selectedArenaType = ArenaType.NONE;

        // Any view id other than the two arena buttons leaves the type as NONE, and the guard
        // below then drops the click.
        switch (v.getId()) {
            case R.id.duchess_arena_1_button:
                selectedArenaType = ArenaType.DUCHESS_1;
                break;
            case R.id.duchess_arena_2_button:
                selectedArenaType = ArenaType.DUCHESS_2;
                break;
        }

        if (selectedArenaType == ArenaType.NONE) {
            return;
        }

        // The lambda below can only capture an effectively final variable, so the switch result is
        // copied here.
        final ArenaType arenaType = selectedArenaType;
        ServiceLocator
                .get(Page.class)
                .requestLobbies(lobbies -> findAndConnect(arenaType, lobbies),
                        new Pair<>("nick_name", NickNameProvider.get()));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewBinder viewBinder = new ViewBinder();
        viewBinder.bind(NvUtil.getInstance().getActivity(), this, view);

        binding = viewBinder;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (binding != null) {
            binding.unbind();
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }
}
