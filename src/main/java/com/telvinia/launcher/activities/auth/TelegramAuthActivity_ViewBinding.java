/*
 * Binds the Telegram auth activity's back button to its clickBackButton handler through a
 * debouncing listener, and unbind later detaches that listener and drops both references.
 */
package com.telvinia.launcher.activities.auth;

import android.view.View;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TelegramAuthActivity_ViewBinding implements Unbinder {
  public TelegramAuthActivity target;

  public View backButton;

  public TelegramAuthActivity_ViewBinding(TelegramAuthActivity target, View view) {
    this.target = target;

    View backButton = Utils.findRequiredView(view, R.id.telegram_back_button, "method 'clickBackButton'");
    this.backButton = backButton;
    backButton.setOnClickListener(new BackButtonListener(target));
  }

  @Override
  public final void unbind() {
    // Unbinding is one-shot: target is nulled right after this check, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops its reference to the activity held by the view.
    backButton.setOnClickListener(null);
    backButton = null;
  }

  /**
   * Forwards clicks to the activity; the debouncing base ignores rapid repeated clicks.
   */
  public static final class BackButtonListener extends DebouncingOnClickListener {
    public final TelegramAuthActivity activity;

    public BackButtonListener(TelegramAuthActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View v) {
      activity.clickBackButton(v);
    }
  }
}
