/*
 * Passes a debounced click and its view to the server selector activity's clickChangeServers.
 */
package com.telvinia.launcher.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ServerSelectorMenuActivity_ViewBinding$ChangeServersClickListener extends DebouncingOnClickListener {
  public final ServerSelectorMenuActivity target;

  public ServerSelectorMenuActivity_ViewBinding$ChangeServersClickListener(ServerSelectorMenuActivity activity) {
    this.target = activity;
  }

  @Override
  public final void doClick(View view) {
    // ButterKnife's base onClick calls this only when it does not drop the click as a rapid
    // repeat.
    this.target.clickChangeServers(view);
  }
}
