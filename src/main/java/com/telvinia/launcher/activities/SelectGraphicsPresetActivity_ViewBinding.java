/*
 * Wires SelectGraphicsPresetActivity to its layout. The constructor looks up each required view
 * under a root view, stores it into the activity's fields, and attaches a click listener that
 * forwards to the matching activity method. Eight clickable views are also kept in this object's
 * own fields so that unbind can later detach their listeners and drop every reference to the
 * activity's views. The constructor must run before any activity field is used, and unbind may be
 * called only once; a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SelectGraphicsPresetActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is also how it detects a
   * repeated call.
   */
  public SelectGraphicsPresetActivity target;

  /**
   * Each of these View fields keeps a clicked view only so unbind can clear its listener. The
   * activity may have no field for it, as with the select button.
   */
  public View closeButtonView;

  public View lowFullscreenIconView;

  public View mediumFullscreenIconView;

  public View highFullscreenIconView;

  public View lowPresetView;

  public View mediumPresetView;

  public View highPresetView;

  public View selectButtonView;

  /**
   * Each lookup throws if source has no view with that id, or if the view is not of the requested
   * type. A layout missing any of these ids therefore fails here rather than later on a click. The
   * description strings only show up in those error messages.
   */
  public SelectGraphicsPresetActivity_ViewBinding(SelectGraphicsPresetActivity target,
      View source) {
    this.target = target;

    View view;
    target.backgroundVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    // Each clickable view is looked up once and then used four ways: cast for the activity field,
    // kept for unbind, given its listener, and reused for the next lookup only after that.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.graphics_preset_close_button, "field 'presetCloseButton' and method 'clickCloseButton'");
    target.presetCloseButton = butterknife.internal.Utils.castView(view, R.id.graphics_preset_close_button, "field 'presetCloseButton'", AppCompatImageView.class);
    closeButtonView = view;
    view.setOnClickListener(new CloseButtonClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_low_fullscreen_icon, "field 'presetLowFullscreenIcon' and method 'clickFullscreenPresetLow'");
    target.presetLowFullscreenIcon = butterknife.internal.Utils.castView(view, R.id.preset_low_fullscreen_icon, "field 'presetLowFullscreenIcon'", AppCompatImageView.class);
    lowFullscreenIconView = view;
    view.setOnClickListener(new FullscreenLowClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_medium_fullscreen_icon, "field 'presetMediumFullscreenIcon' and method 'clickFullscreenPresetMedium'");
    target.presetMediumFullscreenIcon = butterknife.internal.Utils.castView(view, R.id.preset_medium_fullscreen_icon, "field 'presetMediumFullscreenIcon'", AppCompatImageView.class);
    mediumFullscreenIconView = view;
    view.setOnClickListener(new FullscreenMediumClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_high_fullscreen_icon, "field 'presetHighFullscreenIcon' and method 'clickFullscreenPresetHigh'");
    target.presetHighFullscreenIcon = butterknife.internal.Utils.castView(view, R.id.preset_high_fullscreen_icon, "field 'presetHighFullscreenIcon'", AppCompatImageView.class);
    highFullscreenIconView = view;
    view.setOnClickListener(new FullscreenHighClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_low, "field 'presetLowButton' and method 'clickPresetLow'");
    target.presetLowButton = butterknife.internal.Utils.castView(view, R.id.preset_low, "field 'presetLowButton'", AppCompatImageView.class);
    lowPresetView = view;
    view.setOnClickListener(new PresetLowClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_medium, "field 'presetMediumButton' and method 'clickPresetMedium'");
    target.presetMediumButton = butterknife.internal.Utils.castView(view, R.id.preset_medium, "field 'presetMediumButton'", AppCompatImageView.class);
    mediumPresetView = view;
    view.setOnClickListener(new PresetMediumClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.preset_high, "field 'presetHighButton' and method 'clickPresetHigh'");
    target.presetHighButton = butterknife.internal.Utils.castView(view, R.id.preset_high, "field 'presetHighButton'", AppCompatImageView.class);
    highPresetView = view;
    view.setOnClickListener(new PresetHighClickListener(target));
    // The select button is bound only to a click method, so no cast is done and no activity field
    // receives it.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.graphics_preset_select_button, "method 'clickSelectGraphics'");
    selectButtonView = view;
    view.setOnClickListener(new SelectGraphicsClickListener(target));
    // The four header TextViews are collected into one list in this order: overall header, then
    // low, medium and high. Null entries would be filtered out, but every lookup is required and
    // throws first, so the list always holds four views.
    target.gradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[]{
        butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.graphics_preset_header, "field 'gradientViews'"), R.id.graphics_preset_header, "field 'gradientViews'", TextView.class), 
        butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.preset_low_header, "field 'gradientViews'"), R.id.preset_low_header, "field 'gradientViews'", TextView.class), 
        butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.preset_medium_header, "field 'gradientViews'"), R.id.preset_medium_header, "field 'gradientViews'", TextView.class), 
        butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.preset_high_header, "field 'gradientViews'"), R.id.preset_high_header, "field 'gradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    // The target is copied into a local and the field is nulled before any cleanup. This way the
    // null check also marks the binding as used up.
    SelectGraphicsPresetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view references so it no longer points into a layout that may be
    // discarded.
    target.backgroundVideo = null;
    target.presetCloseButton = null;
    target.presetLowFullscreenIcon = null;
    target.presetMediumFullscreenIcon = null;
    target.presetHighFullscreenIcon = null;
    target.presetLowButton = null;
    target.presetMediumButton = null;
    target.presetHighButton = null;
    target.gradientViews = null;

    // The listeners hold the activity, so each one is removed from its view before the view
    // reference is dropped.
    closeButtonView.setOnClickListener(null);
    closeButtonView = null;
    lowFullscreenIconView.setOnClickListener(null);
    lowFullscreenIconView = null;
    mediumFullscreenIconView.setOnClickListener(null);
    mediumFullscreenIconView = null;
    highFullscreenIconView.setOnClickListener(null);
    highFullscreenIconView = null;
    lowPresetView.setOnClickListener(null);
    lowPresetView = null;
    mediumPresetView.setOnClickListener(null);
    mediumPresetView = null;
    highPresetView.setOnClickListener(null);
    highPresetView = null;
    selectButtonView.setOnClickListener(null);
    selectButtonView = null;
  }

  /**
   * Each listener class holds the activity and forwards doClick to one handler. The debouncing
   * base class drops further clicks until the main thread re-enables them, so a quick double tap
   * calls the handler once.
   */
  public static final class CloseButtonClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public CloseButtonClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickCloseButton(view);
    }
  }

  /**
   * The three fullscreen icons each get their own class, so each icon reaches its own preset
   * handler.
   */
  public static final class FullscreenLowClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public FullscreenLowClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickFullscreenPresetLow(view);
    }
  }

  public static final class FullscreenMediumClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public FullscreenMediumClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickFullscreenPresetMedium(view);
    }
  }

  public static final class FullscreenHighClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public FullscreenHighClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickFullscreenPresetHigh(view);
    }
  }

  /**
   * The low, medium and high preset buttons likewise each call a separate handler.
   */
  public static final class PresetLowClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public PresetLowClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickPresetLow(view);
    }
  }

  public static final class PresetMediumClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public PresetMediumClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickPresetMedium(view);
    }
  }

  public static final class PresetHighClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public PresetHighClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickPresetHigh(view);
    }
  }

  /**
   * Routes the select button to clickSelectGraphics, the only bound handler here without a
   * matching activity field.
   */
  public static final class SelectGraphicsClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectGraphicsPresetActivity activity;

    public SelectGraphicsClickListener(SelectGraphicsPresetActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickSelectGraphics(view);
    }
  }
}
