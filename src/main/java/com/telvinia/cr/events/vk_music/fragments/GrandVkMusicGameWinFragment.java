/*
 * End-of-game screen for a won round, built with a GameResult that the complete button casts to
 * GameResultHolder to reach the running GrandVkMusicGame and close it. Its view swallows all
 * touches, binds its views and passes 1 with vkMusic_endGame, where the lose screen passes 0. The
 * button then calls J on the activity's fragment manager.
 */
package com.telvinia.cr.events.vk_music.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.events.vk_music.GrandVkMusicGame;
import com.telvinia.cr.events.vk_music.GrandVkMusicGame.GameResultHolder;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;

import click.ClickHandler;

import music.GameResult;

import androidx.lifecycle.viewmodel.CreationExtras;

public class GrandVkMusicGameWinFragment extends Fragment {

    private GameResult result;
    private ViewBinder binding;

    /**
     * The result is stored in a field rather than in arguments, so the screen must be created
     * through build.
     */
    public static GrandVkMusicGameWinFragment build(GameResult result) {
        GrandVkMusicGameWinFragment window = new GrandVkMusicGameWinFragment();
        window.setVkMusicGameResult(result);
        return window;
    }

    @Override
    public View onCreateView(LayoutInflater viewLayoutInflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        return viewLayoutInflater.inflate(R.layout.grand_vk_music_game_win_fragment, parentViewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(GrandVkMusicGameWinFragment::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        analytics.Analytics.trackEvent(1, "vkMusic_endGame");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the result means later clicks no longer close the game.
        result = null;

        // Guarded because binding is set only in onViewCreated.
        if (binding != null) {
            binding.unbind();
        }
    }

    public void setVkMusicGameResult(GameResult result) {
        this.result = result;
    }

    // Swallows all touches so they don't reach the views underneath
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.text_view_button_complete)
    private void onCompleteBtnClick(View view) {
        if (result != null) {
            // Throws ClassCastException if the result is not a GameResultHolder.
            GrandVkMusicGame game = ((GameResultHolder) result).game;
            game.close();
        }

        NvUtil.getInstance().getActivity().getSupportFragmentManager().popBackStack();
    }
}
