package com.applovin.impl;

import com.google.android.gms.tasks.OnSuccessListener;
import com.telvinia.launcher.activities.SelfUpdateGooglePlayActivity;

import updatecheck.UpdateInfo;
import updatecheck.UpdateManager;

/**
 * The store's answer to the Google Play update screen: when it has an update that may be installed
 * at once, the store's update flow starts; its outcome comes back to the screen's onActivityResult
 * with request code 200.
 */
public final class ImmediateUpdateStarter implements OnSuccessListener<UpdateInfo> {
    public final SelfUpdateGooglePlayActivity activity;
    public final UpdateManager manager;

    public ImmediateUpdateStarter(SelfUpdateGooglePlayActivity activity, UpdateManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onSuccess(UpdateInfo info) {
        if (info.updateAvailability() == UpdateInfo.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(UpdateInfo.IMMEDIATE)) {
            manager.startUpdateFlowForResult(info, UpdateInfo.IMMEDIATE, activity, 200);
        }
    }
}
