/*
 * Binds SelfUpdateGetAppsActivity to its layout. The version TextView is stored into the activity,
 * and the support button gets a debounced listener that calls openVkSupport. unbind clears the
 * field, detaches the listener, and throws if the binding was already cleared.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SelfUpdateGetAppsActivity_ViewBinding implements Unbinder {
  public SelfUpdateGetAppsActivity target;

  public View vkSupportButtonView;

  /**
   * Both lookups throw if source lacks the id, so the layout must contain both views.
   */
  public SelfUpdateGetAppsActivity_ViewBinding(SelfUpdateGetAppsActivity target, View source) {
    this.target = target;

    View view;
    target.versionInfoTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.self_update_version_info, "field 'versionInfoTextView'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.vk_support_button, "method 'openVkSupport'");
    vkSupportButtonView = view;
    view.setOnClickListener(new VkSupportClickListener(target));
  }

  @Override
  public final void unbind() {
    SelfUpdateGetAppsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionInfoTextView = null;

    vkSupportButtonView.setOnClickListener(null);
    vkSupportButtonView = null;
  }

  /**
   * doClick ignores the clicked view, since openVkSupport takes no argument.
   */
  public static final class VkSupportClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelfUpdateGetAppsActivity activity;

    public VkSupportClickListener(SelfUpdateGetAppsActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.openVkSupport();
    }
  }
}
