package com.telvinia.cr.hud.notifications;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/**
 * The HUD's short notice at the top of the screen (missing from the sources; written from its
 * callers, which show an error with it: a plate number left empty, a region unknown, a family
 * page the member may not open). Made by the game screen; a notice shows for the seconds given,
 * a newer one replaces it.
 */
public class GrandNotification {
    public static GrandNotification instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = this::hide;
    private View rootView;

    public GrandNotification() {
        instance = this;
    }

    /** Shows the text with the error icon for the given seconds. */
    public void showWithErrorIcon(int seconds, String text) {
        if (rootView == null || rootView.getParent() == null) {
            rootView = ViewUtils.inflate(R.layout.grand_notification);
        } else {
            ViewUtils.show(rootView);
        }
        ((TextView) rootView.findViewById(R.id.notification_text)).setText(text);
        rootView.findViewById(R.id.notification_error_icon).setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hide);
        handler.postDelayed(hide, seconds * 1000L);
    }

    private void hide() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }
}
