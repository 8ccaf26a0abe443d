package nt;

import android.view.View;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/**
 * The cover put up between a job's main screen and the mini-game chosen on it: it says which game
 * is being set up and stays until the game screen has faded in (the job then removes it).
 */
public class PendingTransition {
    public final View view;

    public PendingTransition(String gameName) {
        view = ViewUtils.inflate(R.layout.grand_work_pending);
        ((android.widget.TextView) view.findViewById(R.id.work_pending_title)).setText(gameName);
        view.setOnTouchListener((v, event) -> true);
    }
}
