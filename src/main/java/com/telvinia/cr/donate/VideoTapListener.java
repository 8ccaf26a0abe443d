package com.telvinia.cr.donate;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;

/**
 * Taps on a playing video; the int picks the body. 3: the tutorial's intro video shows its skip
 * button (unless the skip question is already open).
 */
public final class VideoTapListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public VideoTapListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3: {
                GrandEducationManager manager = (GrandEducationManager) target;
                if (manager.skipVideoButton != null && !manager.questionShown) {
                    manager.skipVideoButton.setVisibility(View.VISIBLE);
                }
                break;
            }
        }
    }
}
