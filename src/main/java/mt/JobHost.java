package mt;

import com.nvidia.devtech.NvEventQueueActivity;

/** The mail job as its main screen reads it: the player's level, progress and score, and the game screen. */
public interface JobHost {
    int getLevel();

    int getProgress();

    int getScore();

    NvEventQueueActivity getActivity();
}
