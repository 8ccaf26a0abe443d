/*
 * Wires the news screen's views into a LauncherNewsFragment, routes four button clicks to its
 * handler methods, and later undoes both. The constructor finds each required view by id, casts it
 * and assigns the matching field. For the next, previous, fullscreen and back buttons it also
 * installs a debouncing click listener that calls the matching click method on the target. The
 * four button views are kept on this object so unbind can detach their listeners after clearing
 * the fields, and unbind can succeed only once.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.CustomYouTubePlayerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LauncherNewsFragment_ViewBinding implements Unbinder {
  public LauncherNewsFragment target;

  /**
   * The next button's view, stored so unbind can remove its listener. It is set by the constructor
   * and nulled by unbind.
   */
  public View nextButtonView;

  public View prevButtonView;

  /**
   * The fullscreen and back buttons have no field on the target, so this object holds the only
   * reference that unbind uses to detach their listeners.
   */
  public View fullscreenButtonView;

  public View backButtonView;

  /**
   * target is final because each anonymous click listener below captures it.
   */
  public LauncherNewsFragment_ViewBinding(final LauncherNewsFragment target, View source) {
    this.target = target;

    // Reused for every button that needs both a lookup and a listener, before it is copied into
    // the matching stored field.
    View view;
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.news_content_text, "field 'contentTextView'", TextView.class);
    target.contentTimeTextView = Utils.castView(Utils.findRequiredView(source, R.id.news_content_time, "field 'contentTimeTextView'"), R.id.news_content_time, "field 'contentTimeTextView'", TextView.class);
    target.contentHeaderTextView = Utils.castView(Utils.findRequiredView(source, R.id.news_content_header, "field 'contentHeaderTextView'"), R.id.news_content_header, "field 'contentHeaderTextView'", TextView.class);
    // The description names both the field and the handler, so a missing-view error says what
    // needed this view.
    view = Utils.findRequiredView(source, R.id.launcher_news_next_button, "field 'nextButton' and method 'clickNextButton'");
    target.nextButton = Utils.castView(view, R.id.launcher_news_next_button, "field 'nextButton'", AppCompatImageView.class);
    nextButtonView = view;
    // DebouncingOnClickListener briefly ignores further clicks after one is handled, so a rapid
    // double tap calls clickNextButton only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNextButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.launcher_news_prev_button, "field 'prevButton' and method 'clickPrevButton'");
    target.prevButton = Utils.castView(view, R.id.launcher_news_prev_button, "field 'prevButton'", AppCompatImageView.class);
    prevButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickPrevButton(clickedView);
      }
    });
    target.previewImageView = Utils.castView(Utils.findRequiredView(source, R.id.preview_image_view, "field 'previewImageView'"), R.id.preview_image_view, "field 'previewImageView'", AppCompatImageView.class);
    target.youtubePreviewFront = Utils.findRequiredView(source, R.id.youtube_preview_front, "field 'youtubePreviewFront'");
    target.youtubePreviewFrontFilter = Utils.findRequiredView(source, R.id.youtube_preview_front_filter, "field 'youtubePreviewFrontFilter'");
    target.previewYouTubeView = Utils.castView(Utils.findRequiredView(source, R.id.preview_youtube_view, "field 'previewYouTubeView'"), R.id.preview_youtube_view, "field 'previewYouTubeView'", CustomYouTubePlayerView.class);
    // Only a click handler is bound here; the target gets no field for this view.
    view = Utils.findRequiredView(source, R.id.launcher_news_fullscreen_button, "method 'clickNewsFullscreenButton'");
    fullscreenButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickNewsFullscreenButton(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickBackButton(clickedView);
      }
    });
    // news_content_header is looked up a second time, so the same TextView is both
    // contentHeaderTextView and the second entry of whiteGradientViews. listFilteringNull turns
    // the array into a list without null entries.
    target.whiteGradientViews = Utils.listFilteringNull(new TextView[]{Utils.castView(Utils.findRequiredView(source, R.id.news_header, "field 'whiteGradientViews'"), R.id.news_header, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.news_content_header, "field 'whiteGradientViews'"), R.id.news_content_header, "field 'whiteGradientViews'", TextView.class)});
  }

  @Override
  public void unbind() {
    LauncherNewsFragment target = this.target;
    // Same single-use guard as the other binding: the first call nulls target and any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contentTextView = null;
    target.contentTimeTextView = null;
    target.contentHeaderTextView = null;
    target.nextButton = null;
    target.prevButton = null;
    target.previewImageView = null;
    target.youtubePreviewFront = null;
    target.youtubePreviewFrontFilter = null;
    target.previewYouTubeView = null;
    target.whiteGradientViews = null;

    // The four stored views are non-null here because the constructor either set all of them or
    // threw. Listeners are removed before the references are dropped.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    fullscreenButtonView.setOnClickListener(null);
    fullscreenButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
