package com.telvinia.launcher.activities;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.utils.PreferencesHelper;

import ui.ViewUtils;

/**
 * The server list's "change server" button, after its press animation: the favourite server is
 * forgotten and every server is listed again.
 */
public final class ChangeServersAction implements ViewUtils.ClickAction {
    public final ServerSelectorMenuActivity activity;
    public final int action;

    public ChangeServersAction(ServerSelectorMenuActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run(MotionEvent event) {
        PreferencesHelper.getInstance().preferences.edit().remove("favorite_server").apply();
        activity.slotViews.clear();
        activity.serverSlotsLayoutT.removeAllViews();
        activity.serverSlotsLayout3.removeAllViews();
        activity.populateServerSlots();
        activity.changeServerButton.setVisibility(View.GONE);
    }
}
