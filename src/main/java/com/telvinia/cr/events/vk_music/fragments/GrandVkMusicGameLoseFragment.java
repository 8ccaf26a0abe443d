/*
 * End-of-game screen for a lost round, built with a GameResult that the buttons cast to
 * GameResultHolder to reach the running GrandVkMusicGame. When its view is created, it consumes
 * all touches, binds its views and passes 0 with vkMusic_endGame, where the win screen passes 1.
 * Try again zeroes the throw and goal counts and calls update on the game, while complete closes
 * the game. Both buttons then call J on the activity's fragment manager.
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

public class GrandVkMusicGameLoseFragment extends Fragment {

    private GameResult result;
    private ViewBinder binding;

    /**
     * The result is kept only in a field, not in fragment arguments, so it must be set here before
     * the fragment is shown.
     */
    public static GrandVkMusicGameLoseFragment build(GameResult result) {
        GrandVkMusicGameLoseFragment window = new GrandVkMusicGameLoseFragment();
        window.setVkMusicGameResult(result);
        return window;
    }

    @Override
    public View onCreateView(LayoutInflater viewLayoutInflater, ViewGroup parentViewGroup, Bundle savedInstanceState) {
        return viewLayoutInflater.inflate(R.layout.grand_vk_music_game_lose_fragment, parentViewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setOnTouchListener(GrandVkMusicGameLoseFragment::consumeTouch);

        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);

        analytics.Analytics.trackEvent(0, "vkMusic_endGame");
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies no default extras to view model factories.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Once the view is gone, later clicks skip the game entirely.
        result = null;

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

    @ClickHandler(anim = R.anim.btn_click, value = R.id.text_view_button_try_again)
    private void onTryAgainBtnClick(View view) {
        if (result != null) {
            // A result that is not a GameResultHolder throws ClassCastException here.
            GrandVkMusicGame game = ((GameResultHolder) result).game;
            // Both counters are reset before update is called, so it runs with zero throws and
            // goals.
            game.countThrows = 0;
            game.countGoals = 0;
            game.update();
        }

        NvUtil.getInstance().getActivity().getSupportFragmentManager().popBackStack();
    }

    @ClickHandler(anim = R.anim.btn_click, value = R.id.text_view_button_complete)
    private void onCompleteBtnClick(View view) {
        if (result != null) {
            GrandVkMusicGame game = ((GameResultHolder) result).game;
            game.close();
        }

        NvUtil.getInstance().getActivity().getSupportFragmentManager().popBackStack();
    }
}
