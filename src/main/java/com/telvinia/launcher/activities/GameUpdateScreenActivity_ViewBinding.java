/*
 * Binds the update screen's reconnect control and its two text views into the activity, and undoes
 * that in unbind. Clicks on the reconnect view reach the activity's clickApiReconnect through
 * ApiReconnectListener.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class GameUpdateScreenActivity_ViewBinding implements Unbinder {
  public GameUpdateScreenActivity target;

  public View apiReconnectView;

  public GameUpdateScreenActivity_ViewBinding(final GameUpdateScreenActivity target, View source) {
    this.target = target;

    View view;
    // Only a listener is attached here; the activity gets no field for this view, so the binding
    // keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.launcher_api_reconnect, "method 'clickApiReconnect'");
    apiReconnectView = view;
    view.setOnClickListener(new ApiReconnectListener(target));
    target.gradientViews = Utils.listFilteringNull(new TextView[] {
        Utils.castView(Utils.findRequiredView(source, R.id.launcher_update_screen_header, "field 'gradientViews'"), R.id.launcher_update_screen_header, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.launcher_update_screen_text, "field 'gradientViews'"), R.id.launcher_update_screen_text, "field 'gradientViews'", TextView.class)
    });
  }

  @Override
  public final void unbind() {
    GameUpdateScreenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradientViews = null;

    // Detaching the listener releases its hold on the activity after the activity's fields are
    // cleared.
    apiReconnectView.setOnClickListener(null);
    apiReconnectView = null;
  }
}
