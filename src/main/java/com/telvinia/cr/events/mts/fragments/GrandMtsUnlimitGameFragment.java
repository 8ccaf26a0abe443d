/*
 * Hosts the game view for a timed answer game and controls its clock. After the view is created,
 * the views are bound and the owning game is told to start; newGame then resets the view, sets a
 * fresh start time and posts the ticker. Lifecycle pause and resume go through the game's own
 * gameFragment, stopping and restarting the ticker and animators. The stored callback must be a
 * GrandMtsUnlimitGame.FragmentCallback, or the casts fail.
 */
package com.telvinia.cr.events.mts.fragments;

import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.telvinia.cr.events.mts.GrandMtsUnlimitGame.GameCallback;
import com.telvinia.cr.events.mts.GrandMtsUnlimitGame;
import com.telvinia.cr.events.mts.views.GrandMtsUnlimitGameView;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import game.ChoiceType;

import mm.SettingAnnotation;

import binder.ViewBinder;

import inject.BindView;

public class GrandMtsUnlimitGameFragment extends Fragment {

    private final SettingAnnotation callback;

    private ViewBinder binding;

    @BindView(R.id.view_game)
    private GrandMtsUnlimitGameView gameView;

    public GrandMtsUnlimitGameFragment(SettingAnnotation callback) {
        super(R.layout.grand_mts_unlimit_game_fragment);
        this.callback = callback;
        Log.d("MtsGame", "GrandMtsUnlimitGameFragment");
    }

    /**
     * Needs gameView bound by onViewCreated. Posting the ticker starts the tick loop, and zeroing
     * pausedDuration drops any earlier pause mark.
     */
    public void newGame(GameCallback gameCallback) {
        gameView.reset();
        gameView.callback = gameCallback;
        gameView.startTime = SystemClock.uptimeMillis();
        gameView.pausedDuration = 0L;
        gameView.handler.post(gameView.ticker);
    }



    public void stopGame() {
        gameView.reset();
    }

    public void action(ChoiceType sign) {
        gameView.handleAnswer(sign);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // Supplies empty creation extras instead of the defaults.
        return CreationExtras.Empty.INSTANCE;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewBinder variable = new ViewBinder();
        variable.bind(NvUtil.getInstance().getActivity(), this, view);
        // The binding is kept so onDestroyView can unbind it. Starting the game only after binding
        // ensures gameView is set before newGame runs.
        binding = variable;
        ((GrandMtsUnlimitGame.FragmentCallback) callback).game.startGame();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(binding != null) {
            binding.unbind();
        }
    }

    public void pause() {
        // The callback is cleared while paused, and resume puts the given one back.
        gameView.callback = null;
        gameView.handler.removeCallbacks(gameView.ticker);
        // pausedDuration holds the time the pause began, not a length; resume subtracts it.
        gameView.pausedDuration = SystemClock.uptimeMillis();
        gameView.paused = true;
        for (int i = 0; i < gameView.animators.size(); i++) {
            gameView.animators.get(i).pause();
        }
    }

    public void resume(GameCallback game) {
        // Skipped unless pause set the flag, so a resume with no pause before it leaves the clock
        // and ticker alone. Example: startTime 1000, paused at 5000, resumed at 8000 gives
        // startTime 4000, so elapsed time at resume is still 4000.
        if (gameView.paused) {
            gameView.callback = game;
            gameView.paused = false;
            // shift the start time by the time spent paused
            gameView.startTime += SystemClock.uptimeMillis() - gameView.pausedDuration;
            gameView.handler.post(gameView.ticker);
            for (int i = 0; i < gameView.animators.size(); i++) {
                gameView.animators.get(i).resume();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GrandMtsUnlimitGame grandMtsUnlimitGame = ((GrandMtsUnlimitGame.FragmentCallback) callback).game;
        grandMtsUnlimitGame.gameFragment.resume(grandMtsUnlimitGame.onGrandMtsGameCallback);
        Log.d("MtsGame", "RESUME");
    }

    @Override
    public void onPause() {
        super.onPause();
        ((GrandMtsUnlimitGame.FragmentCallback) callback).game.gameFragment.pause();
        Log.d("MtsGame", "PAUSE");
    }
}
