package com.telvinia.launcher.activities;

import android.app.Activity;
import android.view.View;

import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.PreferencesHelper;
import com.telvinia.launcher.utils.SessionManager;

import state.AppState;

/**
 * A server entry of the server grid: choosing it makes it the server to play on (and the
 * favourite one), then the character selection opens.
 */
public final class ServerEntryClickListener implements View.OnClickListener {
    public final NewServerSelectorMenuActivity activity;
    public final int serverId;
    public final int action;

    public ServerEntryClickListener(NewServerSelectorMenuActivity activity, int serverId, int action) {
        this.activity = activity;
        this.serverId = serverId;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < GameServerManager.onlineServers.size(); i++) {
            if (GameServerManager.onlineServers.get(i).server == serverId) {
                selectServer(activity, i);
                return;
            }
        }
    }

    /**
     * The server at this place of the online list is the one to play on (the session keeps its
     * place, the settings its number as the favourite); the character selection opens.
     */
    public static void selectServer(Activity activity, int index) {
        SessionManager.getInstance().pendingAuthMethod = index;
        PreferencesHelper.getInstance().putString("favorite_server", String.valueOf(GameServerManager.onlineServers.get(index).server));
        AppState.getInstance().openScreen(activity, AppState.AppScreen.SELECT_CHARACTER);
    }
}
