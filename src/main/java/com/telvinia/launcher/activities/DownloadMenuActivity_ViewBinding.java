/*
 * Binds the download menu's progress, text, video and news button views into its activity, and
 * releases them in unbind. Each lookup is required, so a missing id or a wrong widget type fails
 * during construction rather than later. The news button is the only view with a listener, routed
 * through NewsButtonListener, so it is the only view this binding keeps itself.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.DownloadProgressView;

public class DownloadMenuActivity_ViewBinding implements Unbinder {
  public DownloadMenuActivity target;

  public View newsButtonView;

  public DownloadMenuActivity_ViewBinding(final DownloadMenuActivity target, View source) {
    this.target = target;

    View view;
    target.downloadProgressView = Utils.findRequiredViewAsType(source, R.id.download_progress_view, "field 'downloadProgressView'", DownloadProgressView.class);
    target.currentFileTextView = Utils.castView(Utils.findRequiredView(source, R.id.download_current_file, "field 'currentFileTextView'"), R.id.download_current_file, "field 'currentFileTextView'", TextView.class);
    target.downloadProgressTextView = Utils.castView(Utils.findRequiredView(source, R.id.download_progress, "field 'downloadProgressTextView'"), R.id.download_progress, "field 'downloadProgressTextView'", TextView.class);
    target.downloadHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.download_help_text1, "field 'downloadHelpTextView'"), R.id.download_help_text1, "field 'downloadHelpTextView'", TextView.class);
    target.backgroundVideo = Utils.castView(Utils.findRequiredView(source, R.id.background_video, "field 'backgroundVideo'"), R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    // One lookup serves both the newsButton field and the click listener, so both refer to the
    // same TextView.
    view = Utils.findRequiredView(source, R.id.news_button, "field 'newsButton' and method 'clickNewsButton'");
    target.newsButton = Utils.castView(view, R.id.news_button, "field 'newsButton'", TextView.class);
    newsButtonView = view;
    view.setOnClickListener(new NewsButtonListener(target));
    target.spinKit = Utils.findRequiredView(source, R.id.spin_kit, "field 'spinKit'");
    // These three entries repeat the lookups done above for currentFileTextView,
    // downloadProgressTextView and downloadHelpTextView, so the list holds the same instances as
    // those fields.
    target.gradientViews = Utils.listFilteringNull(new TextView[] {
        Utils.castView(Utils.findRequiredView(source, R.id.download_current_file, "field 'gradientViews'"), R.id.download_current_file, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.download_progress, "field 'gradientViews'"), R.id.download_progress, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.download_help_text1, "field 'gradientViews'"), R.id.download_help_text1, "field 'gradientViews'", TextView.class)
    });
  }

  @Override
  public final void unbind() {
    DownloadMenuActivity target = this.target;
    // A null target means unbind already ran, and the exception stops a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadProgressView = null;
    target.currentFileTextView = null;
    target.downloadProgressTextView = null;
    target.downloadHelpTextView = null;
    target.backgroundVideo = null;
    target.newsButton = null;
    target.spinKit = null;
    target.gradientViews = null;

    // Removing the listener drops its reference to the activity, and nulling the field afterwards
    // lets the binding release the view itself too.
    newsButtonView.setOnClickListener(null);
    newsButtonView = null;
  }
}
