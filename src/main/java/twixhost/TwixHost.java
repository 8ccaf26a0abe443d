package twixhost;

import mt.JobHost;

/**
 * The Twix job as its main screen reads it: a job host whose progress is the player's experience
 * and whose score is the experience the next level needs.
 */
public interface TwixHost extends JobHost {
    int getExperience();

    int getMaxExperience();

    @Override
    default int getProgress() {
        return getExperience();
    }

    @Override
    default int getScore() {
        return getMaxExperience();
    }
}
