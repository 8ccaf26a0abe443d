/*
 * Connects CharacterSelectorMenuActivity to views under source. The constructor fills the
 * activity's video, three image fields and a seven-item text view list, and sets debounced click
 * listeners that call the activity's back, rules and complaints handlers. The three clickable
 * views are stored here so that unbind can detach their listeners. unbind must run once, after the
 * constructor; a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class CharacterSelectorMenuActivity_ViewBinding implements Unbinder {
   public CharacterSelectorMenuActivity target;
   public View backButtonView;
   public View complaintsButtonView;
   public View rulesButtonView;

   public CharacterSelectorMenuActivity_ViewBinding(final CharacterSelectorMenuActivity target, View source) {
      this.target = target;
      // findRequiredViewAsType throws IllegalStateException, quoting the description string, if
      // the id is missing from source or the view is not a VideoView. A layout mismatch therefore
      // fails here at bind time, not later as a null field.
      target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
      target.characterBack1 = Utils.castView(Utils.findRequiredView(source, R.id.create_character_back1, "field 'characterBack1'"), R.id.create_character_back1, "field 'characterBack1'", AppCompatImageView.class);
      target.characterBack2 = Utils.castView(Utils.findRequiredView(source, R.id.create_character_back2, "field 'characterBack2'"), R.id.create_character_back2, "field 'characterBack2'", AppCompatImageView.class);
      target.characterBack3 = Utils.castView(Utils.findRequiredView(source, R.id.create_character_back3, "field 'characterBack3'"), R.id.create_character_back3, "field 'characterBack3'", AppCompatImageView.class);
      View view;
      // The one view variable is reused for all three buttons, so each lookup is stored in its
      // field before the next lookup overwrites it.
      view = Utils.findRequiredView(source, R.id.create_character_back_button, "method 'clickBackButton'");
      this.backButtonView = view;
      // DebouncingOnClickListener shares one flag across all such listeners and only resets it
      // through a runnable posted to the view. A quick double tap runs clickBackButton once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            // The clicked view is passed on here, while the rules and complaints handlers take no
            // argument.
            target.clickBackButton(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.rules_button, "method 'clickRulesButton'");
      this.rulesButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickRulesButton();
         }
      });
      view = Utils.findRequiredView(source, R.id.complaints_button, "method 'clickComplaintsButton'");
      this.complaintsButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.clickComplaintsButton();
         }
      });
      // The list keeps this order: header, three help texts, then three level texts.
      // listFilteringNull would skip nulls, but every lookup is required and throws when the view
      // is missing, so the list always holds seven views.
      target.gradientViews = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.select_character_header, "field 'gradientViews'"), R.id.select_character_header, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level_help1, "field 'gradientViews'"), R.id.create_character_level_help1, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level_help2, "field 'gradientViews'"), R.id.create_character_level_help2, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level_help3, "field 'gradientViews'"), R.id.create_character_level_help3, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level1, "field 'gradientViews'"), R.id.create_character_level1, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level2, "field 'gradientViews'"), R.id.create_character_level2, "field 'gradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.create_character_level3, "field 'gradientViews'"), R.id.create_character_level3, "field 'gradientViews'", TextView.class));
   }

   @Override
   public final void unbind() {
      // The field is cleared before the others are touched, so a repeated unbind reaches the null
      // check and throws instead of calling setOnClickListener on nulled views.
      CharacterSelectorMenuActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.backgroundVideo = null;
      target.characterBack1 = null;
      target.characterBack2 = null;
      target.characterBack3 = null;
      target.gradientViews = null;
      // Removing the listener breaks the view's link to the anonymous listener, which holds the
      // activity.
      this.backButtonView.setOnClickListener(null);
      this.backButtonView = null;
      this.rulesButtonView.setOnClickListener(null);
      this.rulesButtonView = null;
      this.complaintsButtonView.setOnClickListener(null);
      this.complaintsButtonView = null;
   }
}
