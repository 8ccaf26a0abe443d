package qj;

import android.media.MediaPlayer;
import android.view.View;

import com.nvidia.devtech.NvEventQueueActivity;
import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.education.GrandEducationSelectSkin;

import rj.EducationEvent;
import ui.ViewUtils;

/**
 * The intro video of the tutorial played to its end: the video goes, the player picks a starting
 * skin (GrandEducationSelectSkin), and then the game is told the video part is over
 * (education_end END_VIDEO).
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    private final GrandEducationManager manager;

    public VideoCompletionListener(GrandEducationManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finishVideo(manager);
        selectSkinThenEnd();
    }

    /** The skin picker, if the game screen has one, then END_VIDEO once a skin is chosen. */
    static void selectSkinThenEnd() {
        GrandEducationSelectSkin selectSkin = GrandEducationSelectSkin.getInstance();
        if (selectSkin == null) {
            GrandEducationManager.sendEndEvent(EducationEvent.END_VIDEO);
            return;
        }
        selectSkin.show(() -> GrandEducationManager.sendEndEvent(EducationEvent.END_VIDEO));
    }

    /**
     * Takes the intro video off the screen: playback stops, the video and the black cover behind it
     * are removed, the timed hiding of the skip button is cancelled, and the game may pause again.
     */
    public static void finishVideo(GrandEducationManager manager) {
        if (!manager.videoPlaying) {
            return;
        }
        manager.videoPlaying = false;
        if (manager.handler != null && manager.hideTask != null) {
            manager.handler.removeCallbacks(manager.hideTask);
        }
        if (manager.skipVideoButton != null) {
            manager.skipVideoButton.setVisibility(View.GONE);
        }
        manager.videoView.stopPlayback();
        ViewUtils.detach(manager.videoView);
        ViewUtils.detach(manager.blocker);
        NvEventQueueActivity.setAntiPause(false);
    }
}
