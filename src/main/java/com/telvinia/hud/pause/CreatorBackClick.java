package com.telvinia.hud.pause;

import android.view.View;

import com.telvinia.cr.education.GrandEducationManager;
import com.telvinia.cr.education.QuestionListener;
import com.telvinia.cr.education.views.GrandEducationConfirmation;

/**
 * Click listener; the int picks the body. 3: the skip button of the tutorial's intro video asks
 * whether to skip it (GrandEducationConfirmation, answered through QuestionListener).
 */
public final class CreatorBackClick implements View.OnClickListener {
    private final Object target;
    private final int id;

    public CreatorBackClick(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void onClick(View view) {
        switch (id) {
            case 3: {
                GrandEducationManager manager = (GrandEducationManager) target;
                if (manager.questionShown) {
                    return;
                }
                manager.questionShown = true;
                new GrandEducationConfirmation(new QuestionListener(manager));
                break;
            }
        }
    }
}
