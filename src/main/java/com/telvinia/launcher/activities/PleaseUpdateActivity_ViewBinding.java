/*
 * Wires PleaseUpdateActivity to its inflated layout. The constructor looks up each required view
 * by id and stores the text views in the activity's fields. It also attaches a debounced listener
 * to each of four buttons and keeps those button views so unbind can detach them later. unbind is
 * one-shot: it clears the activity's fields and every listener, and the target field doubles as
 * the bound flag, so a second call throws IllegalStateException.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.Utils;

public class PleaseUpdateActivity_ViewBinding implements Unbinder {
  public PleaseUpdateActivity target;

  public View newsButtonView;

  public View vkSupportButtonView;

  public View skipUpdateButtonView;

  public View startUpdateButtonView;

  public PleaseUpdateActivity_ViewBinding(final PleaseUpdateActivity target, View source) {
    this.target = target;

    View view;
    // One lookup both fills newsButton and receives the news click listener. If the id is absent,
    // findRequiredView fails with a message that names this description string.
    target.newsButton = Utils.castView(view = Utils.findRequiredView(source, R.id.news_button, "field 'newsButton' and method 'clickNewsButton'"), R.id.news_button, "field 'newsButton'", TextView.class);
    newsButtonView = view;
    view.setOnClickListener(new NewsButtonClickListener(target));
    target.updateHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.please_update_help2, "field 'updateHelpTextView'"), R.id.please_update_help2, "field 'updateHelpTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.vk_support_button, "method 'openVkSupport'");
    vkSupportButtonView = view;
    view.setOnClickListener(new VkSupportClickListener(target));
    view = Utils.findRequiredView(source, R.id.update_skip_button, "method 'clickSkipUpdateButton'");
    skipUpdateButtonView = view;
    view.setOnClickListener(new SkipUpdateClickListener(target));
    view = Utils.findRequiredView(source, R.id.update_start_button, "method 'clickStartUpdateButton'");
    startUpdateButtonView = view;
    view.setOnClickListener(new StartUpdateClickListener(target));
    // whiteGradientViews is a one-element list built from the same news_button view that backs
    // newsButton. listFilteringNull drops any null entries.
    target.whiteGradientViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(source, R.id.news_button, "field 'whiteGradientViews'"), R.id.news_button, "field 'whiteGradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    PleaseUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsButton = null;
    target.updateHelpTextView = null;
    target.whiteGradientViews = null;

    // These four button views are held only so their listeners can be removed here. Nulling them
    // afterwards releases the views from this binding.
    newsButtonView.setOnClickListener(null);
    newsButtonView = null;
    vkSupportButtonView.setOnClickListener(null);
    vkSupportButtonView = null;
    skipUpdateButtonView.setOnClickListener(null);
    skipUpdateButtonView = null;
    startUpdateButtonView.setOnClickListener(null);
    startUpdateButtonView = null;
  }
}
