/*
 * Injects the VK one-tap bottom sheet into the activity's vkidOneTapBottomSheet field and routes
 * back-button clicks to clickBackButton through a debouncing listener. unbind reverses both steps
 * and may run only once.
 */
package com.telvinia.launcher.activities.auth;

import android.view.View;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.vk.id.onetap.xml.OneTapBottomSheet;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class VkAuthActivity_ViewBinding implements Unbinder {
  public VkAuthActivity target;

  public View backButton;

  public VkAuthActivity_ViewBinding(VkAuthActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a OneTapBottomSheet; the quoted text names the field
    // in that error.
    target.vkidOneTapBottomSheet = Utils.findRequiredViewAsType(source,
        R.id.vkid_bottom_sheet, "field 'vkidOneTapBottomSheet'", OneTapBottomSheet.class);
    View view = Utils.findRequiredView(source,
        R.id.vk_back_button, "method 'clickBackButton'");
    backButton = view;
    view.setOnClickListener(new BackButtonListener(target));
  }

  @Override
  public final void unbind() {
    // Kept in a local so the field can be nulled before the activity's own field is cleared.
    VkAuthActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releases the sheet reference the activity holds once the bindings are cleared.
    target.vkidOneTapBottomSheet = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }

  /**
   * Wraps the activity so the debouncing base decides which clicks reach clickBackButton.
   */
  public static final class BackButtonListener extends DebouncingOnClickListener {
    public final VkAuthActivity activity;

    public BackButtonListener(VkAuthActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickBackButton(view);
    }
  }
}
