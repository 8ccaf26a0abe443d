/*
 * Connects a NeedUpdateActivity to its layout. The constructor binds the news button and help text
 * fields, builds the one-item gradient list, and attaches click listeners for news, VK support and
 * update start, each of which forwards to the activity. The three listener views are kept here so
 * unbind can detach them, and unbind succeeds only once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class NeedUpdateActivity_ViewBinding implements Unbinder {
  public NeedUpdateActivity target;

  public View newsButtonView;

  public View vkSupportButtonView;

  public View updateStartButtonView;

  public NeedUpdateActivity_ViewBinding(NeedUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once, stored as newsButton, kept for unbind and given its listener; the same id is
    // looked up again below for whiteGradientViews.
    view = Utils.findRequiredView(source, R.id.news_button, "field 'newsButton' and method 'clickNewsButton'");
    target.newsButton = Utils.castView(view, R.id.news_button, "field 'newsButton'", TextView.class);
    newsButtonView = view;
    view.setOnClickListener(new NeedUpdateNewsClickListener(target));
    target.updateHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.please_update_help2, "field 'updateHelpTextView'"), R.id.please_update_help2, "field 'updateHelpTextView'", TextView.class);
    // vk_support_button and update_start_button have no activity field; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.vk_support_button, "method 'openVkSupport'");
    vkSupportButtonView = view;
    view.setOnClickListener(new VkSupportClickListener(target));
    view = Utils.findRequiredView(source, R.id.update_start_button, "method 'clickStartUpdateButton'");
    updateStartButtonView = view;
    view.setOnClickListener(new UpdateStartClickListener(target));
    target.whiteGradientViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(source, R.id.news_button, "field 'whiteGradientViews'"), R.id.news_button, "field 'whiteGradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    NeedUpdateActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsButton = null;
    target.updateHelpTextView = null;
    target.whiteGradientViews = null;

    // Removing the listeners drops their references to the activity.
    newsButtonView.setOnClickListener(null);
    newsButtonView = null;
    vkSupportButtonView.setOnClickListener(null);
    vkSupportButtonView = null;
    updateStartButtonView.setOnClickListener(null);
    updateStartButtonView = null;
  }
}
