package jobui;

import mt.JobHost;

/**
 * The Tesla factory job as its main screen reads it: the job host, whose progress and score are
 * the player's experience and the experience the next level needs.
 */
public interface JobScreen extends JobHost {
    int getExp();

    int getExpToNext();

    @Override
    default int getProgress() {
        return getExp();
    }

    @Override
    default int getScore() {
        return getExpToNext();
    }
}
