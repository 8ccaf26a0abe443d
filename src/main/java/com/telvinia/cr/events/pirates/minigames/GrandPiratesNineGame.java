/*
 * Shows a four-choice minigame whose layout depends on gameId. A single tap on any choice ends the
 * game and reports a win only for word_1, while the close button reports a loss. Both paths send
 * the result with gameId over RPC and then unbind and detach the screen.
 */
package com.telvinia.cr.events.pirates.minigames;

import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.RpcMessage;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandPiratesNineGame implements Screen, Closeable {
    private final int gameId;

    private View rootView;
    private ViewBinder binding;

    public GrandPiratesNineGame(int gameId) {
        // Must be assigned before inflation, because getLayoutId reads it during construction.
        this.gameId = gameId;

        ScreenRegistry.instance.register(this);

        View rootView = ViewUtils.inflate(getLayoutId());
        init(rootView);
    }

    @Override
    public int getLayoutId() {
        // Example: gameId 1 gives grand_pirates_game_1; 0, 3 or any other value falls through to
        // grand_pirates_game_3.
        if (gameId == 1) return R.layout.grand_pirates_game_1;
        return R.layout.grand_pirates_game_3;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View view) {
        this.rootView = view;

        rootView.setOnTouchListener((v, event) -> true);

        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        this.binding = binding;

        ViewUtils.attach(view, null);
    }

    @ClickHandler(value = R.id.close_btn, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onCloseBtnClick(View view) {
        end(false);
        close();
    }

    private void end(boolean result) {
        RpcMessage message = new RpcMessage("piratesGames_end");
        message.setWon(result);
        message.setGameId(gameId);
        NvEventQueueActivity.sendRPC(message);
    }

    @ClickHandler(value = {
            R.id.word_0,
            R.id.word_1,
            R.id.word_2,
            R.id.word_3,
    }, cooldown = 1000, anim = R.anim.scale_up_anim)
    private void onWordBtnClick(View view) {
        // Only the choice bound to word_1 counts as correct, and the other three report a loss;
        // either way the game ends on this first tap.
        end(view.getId() == R.id.word_1);
        close();
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        ViewUtils.detach(rootView);
    }

    @Override
    public void close() {
        onDestroy();
    }
}
