package com.telvinia.launcher.activities;

import android.app.Activity;

import com.telvinia.launcher.network.grand.requests.api.GrandOnlineInfoRequest;

import java.util.TimerTask;

import services.ServiceLocator;
import state.AppState;

/**
 * The API error screen's retry, run by its timer: the game's API is asked again (the servers'
 * online info); once it answers, the launcher starts over from its first screen.
 */
public final class ReconnectTimerTask extends TimerTask {
    public final Activity activity;

    public ReconnectTimerTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> retry(activity));
    }

    /** Asks the API once; an answer reopens the first screen, an error leaves this one on view. */
    public static void retry(Activity activity) {
        GrandOnlineInfoRequest request = ServiceLocator.get(GrandOnlineInfoRequest.class);
        request.listener = null;
        request.execute(servers -> {
            if (!activity.isFinishing()) {
                AppState.getInstance().openScreen(activity, AppState.AppScreen.INIT);
            }
        });
    }
}
