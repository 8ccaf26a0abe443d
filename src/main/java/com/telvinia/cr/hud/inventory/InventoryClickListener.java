package com.telvinia.cr.hud.inventory;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;

import rj.EducationEvent;
import ui.ViewUtils;

/**
 * Click listener; the int picks the body. 5: the "skip tutorial" button: the hint and dialog on
 * screen go, the tutorial stops, and the game is told it was skipped (education_end SKIP).
 */
public final class InventoryClickListener implements View.OnClickListener {
    private final Object target;
    private final int id;

    public InventoryClickListener(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 5: {
                GrandEducationManager manager = (GrandEducationManager) target;
                manager.hideDialog();
                manager.hideSkipButton();
                if (manager.entryView != null) {
                    manager.entryView.removeAllViews();
                    ViewUtils.detach(manager.entryView);
                    manager.entryView = null;
                }
                manager.started = false;
                manager.step = null;
                GrandEducationManager.sendEndEvent(EducationEvent.SKIP);
                break;
            }
        }
    }
}
