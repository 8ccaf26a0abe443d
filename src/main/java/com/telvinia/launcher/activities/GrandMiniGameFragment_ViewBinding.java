/*
 * Wires the views of a GrandMiniGameFragment's layout into that fragment's fields, and later
 * clears them. The constructor looks up each view by resource id under the source view, casts it
 * to the field's type and assigns it on the target. unbind nulls the same eleven fields and drops
 * the target reference, so it can succeed only once after construction.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.MiniGameAutoScrollView;

import butterknife.internal.Utils;

public class GrandMiniGameFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a second
   * unbind is detected.
   */
  public GrandMiniGameFragment target;

  public GrandMiniGameFragment_ViewBinding(GrandMiniGameFragment target, View source) {
    this.target = target;

    // A required lookup throws when the id is missing from source instead of returning null, so
    // every field is non-null once the constructor returns. The quoted text names the field in
    // that error.
    target.recyclerViewMiniGameBackground = Utils.findRequiredViewAsType(source, R.id.la_mini_game_background_recycler_view, "field 'recyclerViewMiniGameBackground'", RecyclerView.class);
    // castView checks the found view against the field's class and reports a mismatch with the
    // field name, rather than a bare ClassCastException.
    target.miniGameForegroundView = Utils.castView(Utils.findRequiredView(source, R.id.la_mini_game_foreground, "field 'miniGameForegroundView'"), R.id.la_mini_game_foreground, "field 'miniGameForegroundView'", MiniGameAutoScrollView.class);
    target.topLayout = Utils.castView(Utils.findRequiredView(source, R.id.la_top_layout, "field 'topLayout'"), R.id.la_top_layout, "field 'topLayout'", LinearLayout.class);
    // The field is a plain View, so only the lookup is needed and no cast.
    target.miniGameClickView = Utils.findRequiredView(source, R.id.la_mini_game_click_view, "field 'miniGameClickView'");
    target.gameScoreTextView = Utils.castView(Utils.findRequiredView(source, R.id.la_game_score, "field 'gameScoreTextView'"), R.id.la_game_score, "field 'gameScoreTextView'", TextView.class);
    target.miniGameBlurImageView = Utils.castView(Utils.findRequiredView(source, R.id.la_mini_game_blur, "field 'miniGameBlurImageView'"), R.id.la_mini_game_blur, "field 'miniGameBlurImageView'", AppCompatImageView.class);
    target.miniGameStartGameHelp = Utils.castView(Utils.findRequiredView(source, R.id.la_start_game_help, "field 'miniGameStartGameHelp'"), R.id.la_start_game_help, "field 'miniGameStartGameHelp'", LinearLayout.class);
    target.gameHelpBottomTextView = Utils.castView(Utils.findRequiredView(source, R.id.la_game_help_bottom, "field 'gameHelpBottomTextView'"), R.id.la_game_help_bottom, "field 'gameHelpBottomTextView'", TextView.class);
    target.gameCharacter = Utils.castView(Utils.findRequiredView(source, R.id.la_mini_game_character, "field 'gameCharacter'"), R.id.la_mini_game_character, "field 'gameCharacter'", AppCompatImageView.class);
    target.obstaclesLayout = Utils.castView(Utils.findRequiredView(source, R.id.la_obstacles_layout, "field 'obstaclesLayout'"), R.id.la_obstacles_layout, "field 'obstaclesLayout'", ConstraintLayout.class);
    target.startMainGameButton = Utils.castView(Utils.findRequiredView(source, R.id.la_start_main_game_button, "field 'startMainGameButton'"), R.id.la_start_main_game_button, "field 'startMainGameButton'", TextView.class);
  }

  @Override
  public void unbind() {
    GrandMiniGameFragment target = this.target;
    // The first call nulls target, so any later call fails here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field means the fragment keeps no references to views from the layout it was
    // bound against.
    target.recyclerViewMiniGameBackground = null;
    target.miniGameForegroundView = null;
    target.topLayout = null;
    target.miniGameClickView = null;
    target.gameScoreTextView = null;
    target.miniGameBlurImageView = null;
    target.miniGameStartGameHelp = null;
    target.gameHelpBottomTextView = null;
    target.gameCharacter = null;
    target.obstaclesLayout = null;
    target.startMainGameButton = null;
  }
}
