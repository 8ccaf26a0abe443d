package jobui;

import mt.JobHost;

/**
 * The mining job as its main screen reads it: a {@link JobHost} whose progress is the player's
 * experience and whose score is the job's top level.
 */
public interface MiningHost extends JobHost {
    int getExp();

    int getMaxLevel();

    @Override
    default int getProgress() {
        return getExp();
    }

    @Override
    default int getScore() {
        return getMaxLevel();
    }
}
