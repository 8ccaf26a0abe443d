/*
 * Dismisses the picture dialog it was built with, only when action is 4.
 */
package com.telvinia.launcher.activities;

import android.app.Dialog;
import android.view.View;

/** The close button of a full-screen picture dialog (4): closes that dialog. */
public final class DialogCloseListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int action;

    public DialogCloseListener(Dialog dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 4:
                // Dismissing affects only this dialog instance, not the activity that showed it.
                dialog.dismiss();
                break;
        }
    }
}
