/*
 * Answers the confirmation prompt shown over the intro video, clearing the manager's questionShown
 * flag either way. On confirm it pauses the video, cancels the pending hideTask, hides the
 * skip-video button and opens the education question screen.
 */
package com.telvinia.cr.education;

import android.view.View;

import dialogs.ConfirmationListener;

import qj.QuestionAnswerListener;

public final class QuestionListener implements ConfirmationListener {
    public final GrandEducationManager manager;

    public QuestionListener(GrandEducationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onCancel() {
        manager.questionShown = false;
    }

    @Override
    public final void onConfirm() {
        manager.questionShown = false;

        manager.videoView.pause();
        manager.handler.removeCallbacks(manager.hideTask);
        manager.skipVideoButton.setVisibility(View.GONE);

        manager.skipVideoButton.setVisibility(View.GONE);

        new GrandEducationQuestion(new QuestionAnswerListener(manager, true));
    }
}
