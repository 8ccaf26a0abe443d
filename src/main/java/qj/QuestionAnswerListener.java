package qj;

import com.telvinia.cr.education.GrandEducationManager;

import dialogs.ConfirmationListener;
import rj.EducationEvent;

/**
 * The answer to "first time playing?" asked when the player skips the intro video (fromVideo: the
 * video is still on the screen, paused, and goes either way). A first-timer goes on as after the
 * whole video: picks a starting skin, then the video part ends (END_VIDEO). Anyone else skips the
 * tutorial (SKIP).
 */
public final class QuestionAnswerListener implements ConfirmationListener {
    private final GrandEducationManager manager;
    private final boolean fromVideo;

    public QuestionAnswerListener(GrandEducationManager manager, boolean fromVideo) {
        this.manager = manager;
        this.fromVideo = fromVideo;
    }

    @Override
    public void onConfirm() {
        if (fromVideo) {
            VideoCompletionListener.finishVideo(manager);
        }
        VideoCompletionListener.selectSkinThenEnd();
    }

    @Override
    public void onCancel() {
        if (fromVideo) {
            VideoCompletionListener.finishVideo(manager);
        }
        manager.started = false;
        GrandEducationManager.sendEndEvent(EducationEvent.SKIP);
    }
}
