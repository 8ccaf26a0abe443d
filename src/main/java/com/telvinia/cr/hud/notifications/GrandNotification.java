package com.telvinia.cr.hud.notifications;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.telvinia.launcher.R;

import ui.ViewUtils;

/**
 * The HUD's short notice at the top of the screen. The game screen makes one when it starts (the
 * screens that tell the player of a mistake reach it through {@link #instance}); showWithErrorIcon
 * shows a text with the error icon for the seconds given, a new notice replacing the one showing.
 */
public class GrandNotification {
    public static GrandNotification instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private View view;

    public GrandNotification() {
        instance = this;
    }

    public void showWithErrorIcon(int seconds, String text) {
        hide();
        view = ViewUtils.inflate(R.layout.grand_notification);
        ((TextView) view.findViewById(R.id.notification_text)).setText(text);
        handler.postDelayed(this::hide, seconds * 1000L);
    }

    private void hide() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            ViewUtils.detach(view);
            view = null;
        }
    }
}
