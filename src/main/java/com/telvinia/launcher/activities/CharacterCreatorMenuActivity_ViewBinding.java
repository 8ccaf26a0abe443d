/*
 * Binds a CharacterCreatorMenuActivity to its inflated layout. The constructor looks up each view
 * by id, stores it in the activity's fields and attaches the listener classes that forward events
 * back to activity methods. Views that carry listeners are also kept in this object's own fields
 * so that unbind can detach them. unbind runs after construction and at most once: it clears the
 * activity's view fields and the listeners, and a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;

import butterknife.internal.Utils;

public class CharacterCreatorMenuActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. Null means the bindings are gone, and any later
   * unbind call then throws.
   */
  public CharacterCreatorMenuActivity target;

  /**
   * Same view as the activity's characterFirstnameEdit, kept as a plain View so unbind can remove
   * its editor-action and focus listeners.
   */
  public View firstnameView;

  public View lastnameView;

  public View selectCharacterBackButton;

  /**
   * Holds the firstname_generate view only so unbind can remove its click listener. lastnameSuffix
   * does the same for lastname_generate.
   */
  public View firstnameSuffix;

  public View lastnameSuffix;

  public CharacterCreatorMenuActivity_ViewBinding(CharacterCreatorMenuActivity target,
      View source) {
    this.target = target;

    // findRequiredView throws an IllegalStateException carrying the quoted description if the id
    // is missing from source. castView throws if the view has the wrong class, so a layout
    // mismatch fails here at bind time.
    target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    target.manSkinIcon = Utils.castView(Utils.findRequiredView(source, R.id.character_man_icon, "field 'manSkinIcon'"), R.id.character_man_icon, "field 'manSkinIcon'", AppCompatImageView.class);
    target.femaleSkinIcon = Utils.castView(Utils.findRequiredView(source, R.id.character_female_icon, "field 'femaleSkinIcon'"), R.id.character_female_icon, "field 'femaleSkinIcon'", AppCompatImageView.class);
    target.nextButton = Utils.castView(Utils.findRequiredView(source, R.id.character_next_button, "field 'nextButton'"), R.id.character_next_button, "field 'nextButton'", LauncherCustomButton.class);
    target.characterHelpButton = Utils.castView(Utils.findRequiredView(source, R.id.create_character_help, "field 'characterHelpButton'"), R.id.create_character_help, "field 'characterHelpButton'", AppCompatImageView.class);
    // One lookup serves the field and both listeners, so the description names all three uses for
    // the error message.
    View view = Utils.findRequiredView(source, R.id.character_firstname, "field 'characterFirstnameEdit', method 'firstnameChangeListener', and method 'firstnameChangeFocusListener'");
    target.characterFirstnameEdit = Utils.castView(view, R.id.character_firstname, "field 'characterFirstnameEdit'", AppCompatEditText.class);
    this.firstnameView = view;
    ((TextView) view).setOnEditorActionListener(new CharacterCreatorMenuActivity_ViewBinding$FirstnameEditorActionListener(target));
    view.setOnFocusChangeListener(new CharacterCreatorMenuActivity_ViewBinding$FirstnameFocusListener(target));
    view = Utils.findRequiredView(source, R.id.character_lastname, "field 'characterLastnameEdit', method 'lastnameChangeListener', and method 'lastnameChangeFocusListener'");
    target.characterLastnameEdit = Utils.castView(view, R.id.character_lastname, "field 'characterLastnameEdit'", AppCompatEditText.class);
    this.lastnameView = view;
    ((TextView) view).setOnEditorActionListener(new CharacterCreatorMenuActivity_ViewBinding$LastnameEditorActionListener(target));
    view.setOnFocusChangeListener(new CharacterCreatorMenuActivity_ViewBinding$LastnameFocusListener(target));
    // The back and generate buttons get only click listeners and no activity field, so their views
    // are kept in this binding's fields for later cleanup.
    view = Utils.findRequiredView(source, R.id.select_character_back_button, "method 'clickBackButton'");
    this.selectCharacterBackButton = view;
    view.setOnClickListener(new CharacterCreatorMenuActivity_ViewBinding$BackClickListener(target));
    view = Utils.findRequiredView(source, R.id.firstname_generate, "method 'clickFirstNameGenerate'");
    this.firstnameSuffix = view;
    view.setOnClickListener(new CharacterCreatorMenuActivity_ViewBinding$FirstnameGenerateClickListener(target));
    view = Utils.findRequiredView(source, R.id.lastname_generate, "method 'clickLastNameGenerate'");
    this.lastnameSuffix = view;
    view.setOnClickListener(new CharacterCreatorMenuActivity_ViewBinding$LastnameGenerateClickListener(target));
    // Seven TextViews go into gradientViews in this order. listFilteringNull drops null entries,
    // but findRequiredView never returns null, so all seven stay.
    target.gradientViews = Utils.listFilteringNull(new TextView[] {
        Utils.castView(Utils.findRequiredView(source, R.id.select_character_header, "field 'gradientViews'"), R.id.select_character_header, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.character_firstname_help, "field 'gradientViews'"), R.id.character_firstname_help, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.character_lastname_help, "field 'gradientViews'"), R.id.character_lastname_help, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.character_gender_help, "field 'gradientViews'"), R.id.character_gender_help, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.next_help, "field 'gradientViews'"), R.id.next_help, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.create_character_help_text_1, "field 'gradientViews'"), R.id.create_character_help_text_1, "field 'gradientViews'", TextView.class),
        Utils.castView(Utils.findRequiredView(source, R.id.create_character_help_text_2, "field 'gradientViews'"), R.id.create_character_help_text_2, "field 'gradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    CharacterCreatorMenuActivity target = this.target;
    // Clearing target before the rest means a second call fails fast instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields stops it from holding views after unbinding.
    target.backgroundVideo = null;
    target.manSkinIcon = null;
    target.femaleSkinIcon = null;
    target.nextButton = null;
    target.characterHelpButton = null;
    target.characterFirstnameEdit = null;
    target.characterLastnameEdit = null;
    target.gradientViews = null;

    ((TextView) this.firstnameView).setOnEditorActionListener(null);
    // Listeners are detached while the field still holds the view, because after nulling it this
    // binding can no longer reach the view. Each listener held a reference to the activity.
    this.firstnameView.setOnFocusChangeListener(null);
    this.firstnameView = null;
    ((TextView) this.lastnameView).setOnEditorActionListener(null);
    this.lastnameView.setOnFocusChangeListener(null);
    this.lastnameView = null;
    // The three click-only views follow the same detach-then-clear order.
    this.selectCharacterBackButton.setOnClickListener(null);
    this.selectCharacterBackButton = null;
    this.firstnameSuffix.setOnClickListener(null);
    this.firstnameSuffix = null;
    this.lastnameSuffix.setOnClickListener(null);
    this.lastnameSuffix = null;
  }
}
