/*
 * One tick of a die's roll: with id 2, the die's view is set to a face picked at random from the
 * dice game's face drawables.
 */
package casinoevents;

import androidx.appcompat.widget.AppCompatImageView;

import com.telvinia.cr.casino.GrandNewBones;

import java.util.Random;

/** One tick of a die's roll animation (GrandNewBones.roll): the die shows a random face. */
public final class RollFaceRunnable implements Runnable {
    private final GrandNewBones bones;
    private final AppCompatImageView boneView;
    private final Random random;
    private final int id;

    public RollFaceRunnable(GrandNewBones bones, AppCompatImageView boneView, Random random, int id) {
        this.bones = bones;
        this.boneView = boneView;
        this.random = random;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 2:
                // nextInt(length) gives 0 to length minus 1, so with six drawables each of the six
                // faces can come up; any id but 2 does nothing.
                boneView.setImageResource(bones.boneDrawables[random.nextInt(bones.boneDrawables.length)]);
                break;
        }
    }
}
