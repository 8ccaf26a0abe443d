package au;

/**
 * Told when the game screen (NvEventQueueActivity) pauses and resumes.
 */
public interface PauseResumeListener {
    void onPause();

    void onResume();
}
