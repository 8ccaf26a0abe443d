package minigames;

import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.jobs.mining.GrandMining;
import com.telvinia.cr.jobs.mining.HideViewOnEnd;
import com.telvinia.cr.jobs.mining.ViewRemover;

import animation.AnimationHelper;
import rpc.RpcMessage;
import strings.StringResources;

/**
 * What the mining job's three games share: the card they play on, the result once a game is done
 * (the reward and bonus of the game's slot; its button tells the engine
 * grandMining_gameFinish slot) and the mistake card (try again opens the game afresh, leave tells
 * the engine grandMining_gameEnd).
 */
public abstract class MiningGame {
    public View rootView;
    private final int slot;

    MiningGame(int slot) {
        this.slot = slot;
    }

    public abstract void init(View view);

    void finish() {
        GrandMining mining = GrandMining.instance;
        AnimationHelper.showResult(rootView, false, mining.level, (Integer) mining.rewardValues.get(slot),
                (Integer) mining.rewardCosts.get(slot), null, button -> {
                    button.setOnClickListener(null);
                    RpcMessage finish = new RpcMessage("grandMining_gameFinish");
                    finish.addParam(slot);
                    NvEventQueueActivity.sendRPC(finish);
                    close();
                    dismiss(button);
                });
    }

    void mistake(int message, Runnable openAgain) {
        AnimationHelper.showError(rootView, StringResources.getString(message), button -> {
            button.setOnClickListener(null);
            close();
            dismiss(button);
            openAgain.run();
        }, button -> {
            button.setOnClickListener(null);
            NvEventQueueActivity.sendRPC(new RpcMessage("grandMining_gameEnd"));
            close();
            dismiss(button);
        });
    }

    void close() {
        AnimationHelper.animate(rootView, 1, new ViewRemover(rootView));
    }

    /** Fades out the result or mistake card that holds the button. */
    private static void dismiss(View button) {
        View card = (View) button.getParent();
        AnimationHelper.animate(card, 1, new HideViewOnEnd(card));
    }
}
