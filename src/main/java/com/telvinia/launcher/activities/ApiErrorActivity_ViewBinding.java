/*
 * Binds the API error screen: it attaches a reconnect click listener that calls the activity's
 * clickApiReconnect, and collects the header and error text views into gradientViews. unbind nulls
 * that list, detaches the listener, and throws if called a second time.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class ApiErrorActivity_ViewBinding implements Unbinder {
  public ApiErrorActivity target;

  public View reconnectView;

  public ApiErrorActivity_ViewBinding(final ApiErrorActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.launcher_api_reconnect, "method 'clickApiReconnect'");
    reconnectView = view;
    view.setOnClickListener(new ReconnectClickListener(target));
    // Both entries come from findRequiredView, which throws rather than return null, so the list
    // always holds these two views.
    target.gradientViews = Utils.listFilteringNull(new TextView[]{
        Utils.castView(Utils.findRequiredView(source, R.id.launcher_api_error_header, "field 'gradientViews'"), R.id.launcher_api_error_header, "field 'gradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.launcher_api_error_text, "field 'gradientViews'"), R.id.launcher_api_error_text, "field 'gradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    ApiErrorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gradientViews = null;

    reconnectView.setOnClickListener(null);
    reconnectView = null;
  }
}
