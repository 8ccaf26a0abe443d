/*
 * Binds the download-with-mini-game screen's views into its activity: a progress bar, help and
 * progress texts, the info layout, the spinner view and the container hosting the mini game
 * fragment. No listeners are installed, so the binding holds only its target, and unbind just
 * clears the eight activity fields. Every lookup goes through the required-view helpers, which
 * throw if an id is absent or the view is not of the expected class.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class DownloadWithMiniGameMenuActivity_ViewBinding implements Unbinder {
  public DownloadWithMiniGameMenuActivity target;

  public DownloadWithMiniGameMenuActivity_ViewBinding(DownloadWithMiniGameMenuActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType and the castView(findRequiredView(...)) form below do the same lookup
    // and type check; the quoted strings only name the field in failure messages.
    target.downloadProgressBar = Utils.findRequiredViewAsType(source, R.id.download_progress_bar, "field 'downloadProgressBar'", ProgressBar.class);
    target.mainHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.download_help_text, "field 'mainHelpTextView'"), R.id.download_help_text, "field 'mainHelpTextView'", TextView.class);
    target.miniGameFragmentContainer = Utils.castView(Utils.findRequiredView(source, R.id.mini_game_fragment, "field 'miniGameFragmentContainer'"), R.id.mini_game_fragment, "field 'miniGameFragmentContainer'", FragmentContainerView.class);
    target.downloadInfoLayout = Utils.castView(Utils.findRequiredView(source, R.id.la_download_info_layout, "field 'downloadInfoLayout'"), R.id.la_download_info_layout, "field 'downloadInfoLayout'", LinearLayout.class);
    target.downloadHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.la_download_with_mini_game_help, "field 'downloadHelpTextView'"), R.id.la_download_with_mini_game_help, "field 'downloadHelpTextView'", TextView.class);
    target.currentProgressTextView = Utils.castView(Utils.findRequiredView(source, R.id.la_download_with_mini_game_current, "field 'currentProgressTextView'"), R.id.la_download_with_mini_game_current, "field 'currentProgressTextView'", TextView.class);
    target.maxProgressTextView = Utils.castView(Utils.findRequiredView(source, R.id.la_download_with_mini_game_max, "field 'maxProgressTextView'"), R.id.la_download_with_mini_game_max, "field 'maxProgressTextView'", TextView.class);
    // spinKit is bound as a plain View, so any widget type at this id is accepted.
    target.spinKit = Utils.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
  }

  @Override
  public final void unbind() {
    DownloadWithMiniGameMenuActivity target = this.target;
    // Nulling target before clearing the fields means a repeated unbind throws here rather than
    // clearing them twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgressBar = null;
    target.mainHelpTextView = null;
    target.miniGameFragmentContainer = null;
    target.downloadInfoLayout = null;
    target.downloadHelpTextView = null;
    target.currentProgressTextView = null;
    target.maxProgressTextView = null;
    target.spinKit = null;
  }
}
