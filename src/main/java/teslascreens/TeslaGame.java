package teslascreens;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
import com.telvinia.cr.jobs.tesla.GrandTesla;
import com.telvinia.cr.jobs.tesla.ViewRemover;

import animation.AnimationHelper;
import binder.ViewBinder;
import rpc.RpcMessage;

/**
 * A Tesla factory mini-game on its card (the job's header over the game's layout), told apart by
 * its game index. Its result shows the reward and bonus the engine set for that game, and its
 * button sends grandTesla_gameFinish with the index and takes the card down. A mistake offers
 * "try again" (the game goes on from where it was) and "leave" (grandTesla_gameEnd).
 */
public abstract class TeslaGame {
    public View rootView;
    private final int game;
    private ViewBinder binding;

    TeslaGame(int game) {
        this.game = game;
    }

    public void init(View view) {
        rootView = view;
        binding = new ViewBinder();
        binding.bind(NvUtil.getInstance().getActivity(), this, view);
        start();
    }

    /** Puts the game at its first step. */
    abstract void start();

    final void finish() {
        GrandTesla tesla = GrandTesla.instance;
        AnimationHelper.showResult(rootView, false, tesla.level,
                (Integer) tesla.rewardValues.get(game), (Integer) tesla.rewardCounts.get(game), null, v -> {
                    v.setOnClickListener(null);
                    RpcMessage gameFinish = new RpcMessage("grandTesla_gameFinish");
                    gameFinish.putInt(game);
                    NvEventQueueActivity.sendRPC(gameFinish);
                    close((View) v.getParent());
                });
    }

    final void mistake(String message) {
        AnimationHelper.showError(rootView, message, v -> {
            v.setOnClickListener(null);
            View card = (View) v.getParent();
            AnimationHelper.animate(card, 1, new ViewRemover(card));
        }, v -> {
            v.setOnClickListener(null);
            NvEventQueueActivity.sendRPC(new RpcMessage("grandTesla_gameEnd"));
            close((View) v.getParent());
        });
    }

    final String string(int id, Object... args) {
        return GrandTesla.instance.getActivity().getString(id, args);
    }

    /** Takes the game's card and the card over it down. */
    private void close(View card) {
        binding.unbind();
        AnimationHelper.animate(card, 1, new ViewRemover(card));
        AnimationHelper.animate(rootView, 1, new ViewRemover(rootView));
    }
}
