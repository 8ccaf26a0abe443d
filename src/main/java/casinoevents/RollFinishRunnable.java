package casinoevents;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.casino.GrandNewBones;

/** The end of a die's roll (GrandNewBones.roll): the die of player 0 (left) or 1 (right) shows that player's result. */
public final class RollFinishRunnable implements Runnable {
    private final GrandNewBones bones;
    private final AppCompatImageView boneView;
    private final int player;

    public RollFinishRunnable(GrandNewBones bones, AppCompatImageView boneView, int player) {
        this.bones = bones;
        this.boneView = boneView;
        this.player = player;
    }

    @Override
    public void run() {
        int result = player == 0 ? bones.leftPlayerResult : bones.rightPlayerResult;
        if (result >= 1 && result <= bones.boneDrawables.length) {
            boneView.setImageResource(bones.boneDrawables[result - 1]);
        }
    }
}
