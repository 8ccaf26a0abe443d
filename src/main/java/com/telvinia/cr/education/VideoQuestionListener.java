/*
 * Handles the answer to a prompt shown over an education video: confirming clears the pending
 * flag, pauses playback, cancels the timeout, hides the skip button and opens a question.
 */
package com.telvinia.cr.education;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.LinearLayoutCompat;

import dialogs.ConfirmationListener;

import xi.ResumeAfterQuestionListener;

public final class VideoQuestionListener implements ConfirmationListener {
    public final GrandEducationManager manager;

    public VideoQuestionListener(GrandEducationManager grandEducationManager) {
        this.manager = grandEducationManager;
    }

    @Override // qh.ConfirmationListener
    public final void onConfirm() {
        GrandEducationManager grandEducationManager = this.manager;
        grandEducationManager.questionPending = false;
        VideoView videoView = grandEducationManager.videoView;
        videoView.pause();
        // Removing the queued timeout task stops it from running while the question is open.
        grandEducationManager.handler.removeCallbacks(grandEducationManager.timeoutTask);
        LinearLayoutCompat linearLayoutCompat = grandEducationManager.skipVideoButton;
        linearLayoutCompat.setVisibility(View.GONE);
        linearLayoutCompat.setVisibility(View.GONE);
        // The created question is not stored here.
        new GrandEducationQuestion(new ResumeAfterQuestionListener(grandEducationManager, true));
    }

    @Override // qh.ConfirmationListener
    public final void onCancel() {
        // Declining leaves playback, the timeout and the skip button untouched.
        this.manager.questionPending = false;
    }
}
