/*
 * Asks the player to confirm starting a duel in a given lobby, showing the lobby name and its bet.
 * The screen is built the same way as the roulette result screen: register, inflate, then init,
 * which binds the views and fills them. Both buttons tear the screen down first and only then tell
 * the listener: the settings button calls onCancel and the start button calls onConfirm. The
 * listener therefore always sees the screen already removed.
 */
package com.telvinia.cr.events.arena.views;

import formatting.NumberFormatter;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import dialogs.ConfirmationListener;

import com.telvinia.cr.events.arena.data.LobbiesRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import ui.ViewUtils;

import inject.BindView;

import click.ClickHandler;

import registry.ScreenRegistry;

public class GrandArenaStartDuelConfirmation implements Screen, Closeable {

    private final LobbiesRequestData lobbyData;
    private final ConfirmationListener onConfirmationListener;
    /**
     * Holds the inflated layout so that getView can return it and onDestroy can remove it.
     */
    private View rootView;
    private ViewBinder binding;

    @BindView(R.id.arena_start_duel_title)
    private AppCompatTextView titleView;

    @BindView(R.id.arena_start_duel_nick)
    private AppCompatTextView nickView;

    @BindView(R.id.arena_start_duel_coins)
    private AppCompatTextView betView;


    public GrandArenaStartDuelConfirmation(LobbiesRequestData lobbyData, ConfirmationListener onConfirmationListener) {
        this.lobbyData = lobbyData;
        this.onConfirmationListener = onConfirmationListener;
        ScreenRegistry.instance.register(this);
        final View view = ViewUtils.inflate(this.getLayoutId());
        this.init(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_arena_start_duel_confirmation;
    }

    @Override
    public void init(final View view) {
        this.rootView = view;
        // Consume all touches so they don't reach the views underneath
        view.setOnTouchListener((v, e) -> true);
        final ViewBinder vb = new ViewBinder();
        // Must run before the setText calls, since nickView, betView and titleView are null until
        // the binder fills them.
        vb.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = vb;
        ViewUtils.show(this.rootView);
        // Underscores in the lobby name become spaces for display, e.g. "Red_Lobby" shows as "Red
        // Lobby".
        this.nickView.setText(lobbyData.lobby_name.replace("_", " "));
        // The bet is formatted for display rather than shown as the raw value.
        this.betView.setText(NumberFormatter.format(lobbyData.bet));
        ViewUtils.applyGradient(this.titleView, 0xFFFFFFFF, 0x96FFFFFF);
    }

    @Override
    public View getView() {
        return this.rootView;
    }

    @Override
    public void close() {
        this.onDestroy();
    }

    @Override
    public void onDestroy() {
        if (this.binding != null) {
            this.binding.unbind();
        }
        ViewUtils.remove(this.rootView);
    }

    @ClickHandler(value = R.id.arena_start_duel_settings, cooldown = 1000)
    private void onBackBtnClick(final View view) {
        // The settings button counts as backing out: the screen is removed and the caller gets
        // onCancel, not onConfirm.
        this.close();
        this.onConfirmationListener.onCancel();
    }
    @ClickHandler(value = R.id.arena_start_duel_start, cooldown = 1000)
    private void onStartBtnClick(final View view) {
        // close runs before onConfirm, so whatever the listener opens next is not covered by this
        // screen.
        this.close();
        this.onConfirmationListener.onConfirm();
    }

}
