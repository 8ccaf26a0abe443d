/*
 * Fills DeviceCheckerErrorActivity's error text, timer text and a three-item list of gradient text
 * views from views under source. It attaches no listeners, so unbind only clears those fields.
 * Calling unbind twice throws IllegalStateException.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class DeviceCheckerErrorActivity_ViewBinding implements Unbinder {
   public DeviceCheckerErrorActivity target;

   public DeviceCheckerErrorActivity_ViewBinding(DeviceCheckerErrorActivity target, View source) {
      this.target = target;
      // Both text lookups throw IllegalStateException, naming the field, if the id is absent or
      // the view is not a TextView.
      target.errorTextView = Utils.findRequiredViewAsType(source, R.id.launcher_error_text, "field 'errorTextView'", TextView.class);
      target.timerTextView = Utils.castView(Utils.findRequiredView(source, R.id.launcher_timer_text, "field 'timerTextView'"), R.id.launcher_timer_text, "field 'timerTextView'", TextView.class);
      // The list holds the header and two help texts in that order; each lookup is required, so
      // there are always three entries.
      target.gradientViews = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.launcher_error_header, "field 'gradientViews'"), R.id.launcher_error_header, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.launcher_error_help1, "field 'gradientViews'"), R.id.launcher_error_help1, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.launcher_error_help2, "field 'gradientViews'"), R.id.launcher_error_help2, "field 'gradientViews'", TextView.class));
   }

   @Override
   public final void unbind() {
      DeviceCheckerErrorActivity target = this.target;
      // This object stores no views, so the target field alone is what detects a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.errorTextView = null;
      target.timerTextView = null;
      target.gradientViews = null;
   }
}
