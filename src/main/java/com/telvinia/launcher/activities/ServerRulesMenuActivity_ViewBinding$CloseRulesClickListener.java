/*
 * Routes clicks on the rules close button to clickCloseRulesButton and passes the clicked view;
 * the debouncing base class drops rapid repeat taps first.
 */
package com.telvinia.launcher.activities;

import android.view.View;

public final class ServerRulesMenuActivity_ViewBinding$CloseRulesClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final ServerRulesMenuActivity activity;

    public ServerRulesMenuActivity_ViewBinding$CloseRulesClickListener(ServerRulesMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickCloseRulesButton(view);
    }
}
