package com.applovin.exoplayer2.ui;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;

/**
 * A task of the project (not ExoPlayer's); the int picks the body. 8: while the tutorial's intro
 * video plays, its skip button is taken away (posted 32.2 s into the video).
 */
public final class SkipButtonHideTask implements Runnable {
    private final Object target;
    private final int id;

    public SkipButtonHideTask(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 8: {
                GrandEducationManager manager = (GrandEducationManager) target;
                if (manager.skipVideoButton != null) {
                    manager.skipVideoButton.setVisibility(View.GONE);
                }
                break;
            }
        }
    }
}
