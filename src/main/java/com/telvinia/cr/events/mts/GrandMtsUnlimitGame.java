/*
 * Runs a button-driven mini game in a full-screen view, opened by the open event on the
 * mtsBloggerGame namespace. init turns anti-pause on, attaches the view and puts a
 * GrandMtsUnlimitGameFragment into the game container. The plus and minus buttons forward choices
 * to that fragment, and results come back through updateProgress, which moves a counter held
 * within 0 to 30. Reaching 30 sends mts_endBloggerGame with 1 and closes the screen. youLose
 * reports 0 through BetSender, resets progress and stacks a lose fragment whose action calls
 * startGame. close stops the game, removes the fragment, then detaches the view and turns
 * anti-pause off.
 */
package com.telvinia.cr.events.mts;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvinia.cr.events.mts.fragments.GrandMtsUnlimitGameFragment;
import com.telvinia.cr.events.mts.fragments.GrandMtsUnlimitGameYouLoseFragment;
import com.telvinia.cr.events.mts.views.GrandMtsUnlimitGameProgressView;
import com.telvinia.hud.pause.BetSender;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import binder.ViewBinder;
import click.ClickHandler;
import host.FragmentHost;
import inject.BindView;
import game.ChoiceType;
import game.ResultType;
import registry.ScreenRegistry;
import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;
import screen.Closeable;
import screens.Screen;
import ui.ViewUtils;

@RpcNamespace(namespace = "mtsBloggerGame")
public class GrandMtsUnlimitGame implements Screen, Closeable {

    @BindView(R.id.view_progress)
    private GrandMtsUnlimitGameProgressView viewProgress;

    private View rootView;
    private ViewBinder binding;
    public GrandMtsUnlimitGameFragment gameFragment;

    /**
     * Progress toward a win. stopGame resets it to 0, so each new round starts from zero.
     */
    private int progress = 0;

    /**
     * Handed to the game fragment when it is created; it holds only a reference back to this game.
     */
    private final FragmentCallback fragmentCallback = new FragmentCallback(this);

    /**
     * Passed to the fragment on each startGame; its getGame gives the fragment a way back to this
     * object.
     */
    public final GameCallback onGrandMtsGameCallback = new GameCallback(this);

    public GrandMtsUnlimitGame() {
        ScreenRegistry.instance.register(this);
        EventBus.getInstance().register(this);
    }

    @Subscribe
    private void open() {
        init(ViewUtils.inflate(getLayoutId()));
    }

    @Override
    public void close() {
        stopGame();

        // The fragment is removed through FragmentHost's manager. The field still refers to it
        // afterwards until the next open replaces it.
        if (gameFragment != null) {
            FragmentManager manager = FragmentHost.getFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(gameFragment);
            transaction.commit();
        }

        onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.grand_mts_unlimit_game;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void init(View v) {
        rootView = v;

        // Consume all touches so they don't reach the views underneath
        v.setOnTouchListener((view, event) -> true);
        ViewBinder binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, v);
        this.binding = binding;

        // Anti-pause stays on for as long as the game view is shown; onDestroy turns it off again.
        NvEventQueueActivity.setAntiPause(true);

        ViewUtils.attach(rootView);

        gameFragment = new GrandMtsUnlimitGameFragment(fragmentCallback);
        ViewUtils.replaceFragment(gameFragment, R.id.game_container);
    }

    @Override
    public void onDestroy() {
        if (binding != null) {
            binding.unbind();
        }

        NvEventQueueActivity.setAntiPause(false);

        ViewUtils.detach(rootView);
    }

    @ClickHandler(value = R.id.btn_close_game, anim = 2130771986, cooldown = 1000)
    private void onCloseBtnClick(View view) {
        close();
    }

    /**
     * These two handlers have no cooldown, so rapid taps all reach the fragment.
     */
    @ClickHandler(value = R.id.btn_success, anim = 2130771986)
    private void onSuccessBtnClick(View view) {
        gameFragment.action(ChoiceType.Plus);
    }

    @ClickHandler(value = R.id.btn_fail, anim = 2130771986)
    private void onFailBtnClick(View view) {
        gameFragment.action(ChoiceType.Minus);
    }

    public final void startGame() {
        gameFragment.newGame(onGrandMtsGameCallback);
    }

    private void stopGame() {
        // Because the reset happens here, both a win and a loss leave the counter at 0 before the
        // next round.
        progress = 0;

        if (gameFragment != null) {
            gameFragment.stopGame();
        }
    }

    private void youWin() {
        stopGame();

        RpcMessage msg = new RpcMessage("mts_endBloggerGame");
        // 1 marks a win; a loss is reported through BetSender with 0 instead.
        msg.setParam(1);
        NvEventQueueActivity.sendRPC(msg);

        close();
    }

    public final void youLose() {
        BetSender.send(0, "mts_endBloggerGame");

        stopGame();

        // The lose fragment is added over the container with a back-stack entry. Its action calls
        // startGame, which starts a new round with the same game callback.
        final GrandMtsUnlimitGameYouLoseFragment youLoseFragment = GrandMtsUnlimitGameYouLoseFragment.build(this::startGame);
        FragmentManager manager = FragmentHost.getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container, youLoseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public final void updateProgress(ResultType gameResult) {
        // Progress is kept within 0..30; reaching 30 wins the game
        progress += gameResult.getValue();
        progress = Math.max(0, Math.min(30, progress));

        // Example: at 27, a result worth 5 gives 32, which is clamped to 30 and wins. At 2, a
        // result worth -5 gives -3, which is clamped to 0.
        if (progress == 30) {
            youWin();
        }

        viewProgress.setProgress(progress);
    }

    /** The game fragment's host: the fragment starts, pauses and resumes this game. */
    public static final class FragmentCallback implements mm.SettingAnnotation {
        public final GrandMtsUnlimitGame game;

        public FragmentCallback(GrandMtsUnlimitGame game) {
            this.game = game;
        }
    }

    /** What the board reports to while a round runs (taken off while it is paused or stopped). */
    public static final class GameCallback implements GameListener {
        private final GrandMtsUnlimitGame game;

        public GameCallback(GrandMtsUnlimitGame game) {
            this.game = game;
        }

        @Override
        public GrandMtsUnlimitGame getGame() {
            return game;
        }
    }
}
