/*
 * Connects a settings screen's layout to its activity object, in the style of ButterKnife's
 * generated bindings. The constructor looks up each view by resource id inside the given root
 * view. It stores each one into a field of the target activity and attaches listeners whose
 * callbacks forward to methods on that same activity. Views that got a listener are also kept in
 * this object's own fields, so that unbind can later detach every listener and null every activity
 * field. The constructor must run once after the layout exists. Unbind may then run exactly once;
 * a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;

/**
 * Implements ButterKnife's Unbinder, so the owner can release all bindings with a single unbind
 * call when the screen is torn down.
 */
public class SettingsMenuActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields and methods are bound. It is set in the constructor and nulled in
   * unbind, and that null value is what makes a second unbind call throw.
   */
  public SettingsMenuActivity target;

  /**
   * Each of these View fields keeps a view whose click or check listener was set in the
   * constructor. Unbind needs them because some of these views, such as the back button, have no
   * matching field on the activity.
   */
  public View vkButtonView;

  public View discordButtonView;

  public View googleButtonView;

  public View menuAccountTabView;

  public View menuGraphicsTabView;

  public View menuSoundTabView;

  public View menuGiftsTabView;

  public View menuCommonTabView;

  public View fullscreenSwitchView;

  public View showFpsSwitchView;

  public View versionTypeSwitchView;

  public View testApiTypeSwitchView;

  public View downloadMenuTypeSwitchView;

  public View deleteAgreeButtonView;

  public View backButtonView;

  public View recheckingFilesButtonView;

  public View deleteCancelButtonView;

  public View openDeleteAccountView;

  /**
   * Every lookup is required, so a layout missing any listed id fails here with an exception. The
   * description string passed with each lookup names the field or method involved. Statement order
   * only decides which missing id is reported first.
   */
  public SettingsMenuActivity_ViewBinding(final SettingsMenuActivity target, View source) {
    this.target = target;

    // Reused scratch reference, so each listener is attached to the view just looked up before
    // that view is also saved in a field for unbind.
    View view;
    // findRequiredViewAsType combines the lookup and the type check that later lines do in two
    // steps with findRequiredView and castView.
    target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    // The description names both the field and the handler method, because this one view serves
    // both bindings.
    view = Utils.findRequiredView(source, R.id.button_vk, "field 'vkButton' and method 'clickVkLoginButton'");
    target.vkButton = Utils.castView(view, R.id.button_vk, "field 'vkButton'", AppCompatImageView.class);
    vkButtonView = view;
    // ButterKnife's DebouncingOnClickListener shares one enable flag across all its instances. A
    // click that arrives before the previous click's re-enable post has run is dropped, even when
    // it lands on a different button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures the final target parameter. The activity therefore stays
        // reachable from the view until unbind clears the listener.
        target.clickVkLoginButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_discord, "field 'discordButton' and method 'clickDiscordLoginButton'");
    target.discordButton = Utils.castView(view, R.id.button_discord, "field 'discordButton'", AppCompatImageView.class);
    discordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDiscordLoginButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_google, "field 'googleButton' and method 'clickGoogleLoginButton'");
    target.googleButton = Utils.castView(view, R.id.button_google, "field 'googleButton'", AppCompatImageView.class);
    googleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoogleLoginButton(v);
      }
    });
    // The three connected-status labels only receive fields and have no listener, so no View
    // reference is kept for them here.
    target.vkButtonConnected = Utils.castView(Utils.findRequiredView(source, R.id.button_vk_connected, "field 'vkButtonConnected'"), R.id.button_vk_connected, "field 'vkButtonConnected'", TextView.class);
    target.discordButtonConnected = Utils.castView(Utils.findRequiredView(source, R.id.button_discord_connected, "field 'discordButtonConnected'"), R.id.button_discord_connected, "field 'discordButtonConnected'", TextView.class);
    target.googleButtonConnected = Utils.castView(Utils.findRequiredView(source, R.id.button_google_connected, "field 'googleButtonConnected'"), R.id.button_google_connected, "field 'googleButtonConnected'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_account_tab, "field 'menuAccountTab' and method 'clickMenuAccountTab'");
    target.menuAccountTab = Utils.castView(view, R.id.menu_account_tab, "field 'menuAccountTab'", TextView.class);
    menuAccountTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tab handlers at this line and at the graphics, sound and common tabs take no
        // arguments, while the gifts-tab handler is passed the clicked view. Changing either kind
        // of signature on the activity requires changing the call here too.
        target.clickMenuAccountTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_graphics_tab, "field 'menuGraphicsTab' and method 'clickMenuGraphicsTab'");
    target.menuGraphicsTab = Utils.castView(view, R.id.menu_graphics_tab, "field 'menuGraphicsTab'", TextView.class);
    menuGraphicsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuGraphicsTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sound_tab, "field 'menuSoundTab' and method 'clickMenuSoundTab'");
    target.menuSoundTab = Utils.castView(view, R.id.menu_sound_tab, "field 'menuSoundTab'", TextView.class);
    menuSoundTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuSoundTab();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_gifts_tab, "field 'menuGiftsTab' and method 'clickMenuGiftsTab'");
    target.menuGiftsTab = Utils.castView(view, R.id.menu_gifts_tab, "field 'menuGiftsTab'", TextView.class);
    menuGiftsTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuGiftsTab(v);
      }
    });
    // The game tab is bound as a field only and gets no click listener from this class.
    target.menuGameTab = Utils.castView(Utils.findRequiredView(source, R.id.menu_game_tab, "field 'menuGameTab'"), R.id.menu_game_tab, "field 'menuGameTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menu_common_tab, "field 'menuCommonTab' and method 'clickMenuCommonTab'");
    target.menuCommonTab = Utils.castView(view, R.id.menu_common_tab, "field 'menuCommonTab'", TextView.class);
    menuCommonTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMenuCommonTab();
      }
    });
    // The scroll containers and their inner linear layouts are bound as separate fields, so the
    // activity can reach both a scroll view and its content.
    target.gameSettingsScroll = Utils.castView(Utils.findRequiredView(source, R.id.game_settings_scroll, "field 'gameSettingsScroll'"), R.id.game_settings_scroll, "field 'gameSettingsScroll'", ScrollView.class);
    target.graphicsSettingsScroll = Utils.castView(Utils.findRequiredView(source, R.id.graphics_settings_scroll, "field 'graphicsSettingsScroll'"), R.id.graphics_settings_scroll, "field 'graphicsSettingsScroll'", ScrollView.class);
    target.soundSettingsScroll = Utils.castView(Utils.findRequiredView(source, R.id.sound_settings_scroll, "field 'soundSettingsScroll'"), R.id.sound_settings_scroll, "field 'soundSettingsScroll'", ScrollView.class);
    target.soundSettings = Utils.castView(Utils.findRequiredView(source, R.id.sound_settings_layout, "field 'soundSettings'"), R.id.sound_settings_layout, "field 'soundSettings'", LinearLayout.class);
    target.graphicsSettings = Utils.castView(Utils.findRequiredView(source, R.id.graphics_settings_layout, "field 'graphicsSettings'"), R.id.graphics_settings_layout, "field 'graphicsSettings'", LinearLayout.class);
    target.gameSettings = Utils.castView(Utils.findRequiredView(source, R.id.game_settings_layout, "field 'gameSettings'"), R.id.game_settings_layout, "field 'gameSettings'", LinearLayout.class);
    // ConstraintLayout Group references, used by the activity to act on a set of views together.
    target.menuAccountGroup = Utils.castView(Utils.findRequiredView(source, R.id.menu_account_group, "field 'menuAccountGroup'"), R.id.menu_account_group, "field 'menuAccountGroup'", Group.class);
    target.menuCommonGroup = Utils.castView(Utils.findRequiredView(source, R.id.menu_common_group, "field 'menuCommonGroup'"), R.id.menu_common_group, "field 'menuCommonGroup'", Group.class);
    // The cast to CompoundButton two lines below works because castView has just checked that the
    // view is a SwitchCompat, which extends CompoundButton.
    view = Utils.findRequiredView(source, R.id.fullscreen_settings_switch, "field 'fullscreenSettingsSwitch' and method 'fullscreenSwitch'");
    target.fullscreenSettingsSwitch = Utils.castView(view, R.id.fullscreen_settings_switch, "field 'fullscreenSettingsSwitch'", SwitchCompat.class);
    fullscreenSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Check-change listeners are not debounced. Android calls them whenever the checked state
        // changes, including when code calls setChecked. Setting a switch's initial state from
        // saved settings after binding therefore also calls these handlers.
        target.fullscreenSwitch(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.show_fps_switch, "field 'showFpsSwitch' and method 'checkFpsSwitch'");
    target.showFpsSwitch = Utils.castView(view, R.id.show_fps_switch, "field 'showFpsSwitch'", SwitchCompat.class);
    showFpsSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkFpsSwitch(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.version_type_settings_switch, "field 'versionTypeSettingsSwitch' and method 'versionTypeSwitch'");
    target.versionTypeSettingsSwitch = Utils.castView(view, R.id.version_type_settings_switch, "field 'versionTypeSettingsSwitch'", SwitchCompat.class);
    versionTypeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // castParam casts the listener's CompoundButton argument to SwitchCompat for the handler's
        // second parameter. The numbers 0 and 1 only feed the error text if that cast fails.
        target.versionTypeSwitch(isChecked, Utils.castParam(button, "onCheckedChanged", 0, "versionTypeSwitch", 1, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.test_api_type_settings_switch, "field 'testApiTypeSettingsSwitch' and method 'testApiTypeSwitch'");
    target.testApiTypeSettingsSwitch = Utils.castView(view, R.id.test_api_type_settings_switch, "field 'testApiTypeSettingsSwitch'", SwitchCompat.class);
    testApiTypeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Same forwarding as the version switch: the new checked state goes first, and the switch
        // itself is passed as a SwitchCompat second.
        target.testApiTypeSwitch(isChecked, Utils.castParam(button, "onCheckedChanged", 0, "testApiTypeSwitch", 1, SwitchCompat.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.download_menu_type_settings_switch, "field 'downloadMenuTypeSettingsSwitch' and method 'downloadTypeSwitch'");
    target.downloadMenuTypeSettingsSwitch = Utils.castView(view, R.id.download_menu_type_settings_switch, "field 'downloadMenuTypeSettingsSwitch'", SwitchCompat.class);
    downloadMenuTypeSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The handler's name differs from the switch field's name, as the description string
        // records, so a search by the field name does not find this method.
        target.downloadTypeSwitch(isChecked, Utils.castParam(button, "onCheckedChanged", 0, "downloadTypeSwitch", 1, SwitchCompat.class));
      }
    });
    target.gameVersionInfo = Utils.castView(Utils.findRequiredView(source, R.id.game_version_info, "field 'gameVersionInfo'"), R.id.game_version_info, "field 'gameVersionInfo'", TextView.class);
    target.versionTypeSettingsLayout = Utils.castView(Utils.findRequiredView(source, R.id.version_type_settings_layout, "field 'versionTypeSettingsLayout'"), R.id.version_type_settings_layout, "field 'versionTypeSettingsLayout'", LinearLayout.class);
    target.testApiTypeSettingsLayout = Utils.castView(Utils.findRequiredView(source, R.id.test_api_type_settings_layout, "field 'testApiTypeSettingsLayout'"), R.id.test_api_type_settings_layout, "field 'testApiTypeSettingsLayout'", LinearLayout.class);
    target.downloadTypeSettingsLayout = Utils.castView(Utils.findRequiredView(source, R.id.download_menu_type_settings_layout, "field 'downloadTypeSettingsLayout'"), R.id.download_menu_type_settings_layout, "field 'downloadTypeSettingsLayout'", LinearLayout.class);
    // Stored as a plain View with no cast, so the dialog root may be any view type in the layout.
    target.deleteAccountDialog = Utils.findRequiredView(source, R.id.launcher_delete_account_dialog, "field 'deleteAccountDialog'");
    // Only the text field is bound for the delete dialog. Reading its contents is left to the
    // activity's agree-button handler.
    target.deleteInput = Utils.castView(Utils.findRequiredView(source, R.id.deleteInput, "field 'deleteInput'"), R.id.deleteInput, "field 'deleteInput'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.delete_account_agree_button, "field 'deleteAgreeButton' and method 'clickDeleteAccountAgreeButton'");
    target.deleteAgreeButton = Utils.castView(view, R.id.delete_account_agree_button, "field 'deleteAgreeButton'", LauncherCustomButton.class);
    deleteAgreeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickDeleteAccountAgreeButton(v);
      }
    });
    // Field-only binding with no cast and no listener.
    target.viewBlock = Utils.findRequiredView(source, R.id.view_block, "field 'viewBlock'");
    // From here on the bindings are method-only. The activity gets no field for these views, and
    // the View fields of this class are the only references unbind can use to remove their
    // listeners.
    view = Utils.findRequiredView(source, R.id.settings_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBackButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rechecking_files_button, "method 'clickRecheckingFilesButton'");
    recheckingFilesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRecheckingFilesButton(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_account_cancel_button, "method 'clickDeleteAccountCancelButton'");
    deleteCancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both delete-dialog handlers called here and below take no argument, unlike the agree
        // button's handler, which receives the clicked view.
        target.clickDeleteAccountCancelButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.la_delete_account, "method 'clickOpenDeleteAccountDialog'");
    openDeleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpenDeleteAccountDialog();
      }
    });
    // arrayFilteringNull builds an array of its non-null arguments. Each element comes from a
    // required lookup, so with a valid layout the array holds all four labels in the listed order:
    // header, social help, then the two delete-help texts.
    target.whiteGradientViews = Utils.arrayFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.settings_header, "field 'whiteGradientViews'"), R.id.settings_header, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.social_media_help, "field 'whiteGradientViews'"), R.id.social_media_help, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.account_delete_help1, "field 'whiteGradientViews'"), R.id.account_delete_help1, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.account_delete_help2, "field 'whiteGradientViews'"), R.id.account_delete_help2, "field 'whiteGradientViews'", TextView.class));
  }

  /**
   * Clears what the constructor set up so that views and activity stop referencing each other. The
   * method is final, so subclasses cannot change the teardown order.
   */
  @Override
  public final void unbind() {
    SettingsMenuActivity target = this.target;
    // Checks for a repeat call before any field is touched, so a second unbind throws without side
    // effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so that if any later step throws, the binding is still marked as spent.
    this.target = null;

    // Nulls every activity field the constructor assigned, including the array, so the activity no
    // longer holds views after unbind. A field added to the constructor needs a matching line
    // here.
    target.backgroundVideo = null;
    target.vkButton = null;
    target.discordButton = null;
    target.googleButton = null;
    target.vkButtonConnected = null;
    target.discordButtonConnected = null;
    target.googleButtonConnected = null;
    target.menuAccountTab = null;
    target.menuGraphicsTab = null;
    target.menuSoundTab = null;
    target.menuGiftsTab = null;
    target.menuGameTab = null;
    target.menuCommonTab = null;
    target.gameSettingsScroll = null;
    target.graphicsSettingsScroll = null;
    target.soundSettingsScroll = null;
    target.soundSettings = null;
    target.graphicsSettings = null;
    target.gameSettings = null;
    target.menuAccountGroup = null;
    target.menuCommonGroup = null;
    target.fullscreenSettingsSwitch = null;
    target.showFpsSwitch = null;
    target.versionTypeSettingsSwitch = null;
    target.testApiTypeSettingsSwitch = null;
    target.downloadMenuTypeSettingsSwitch = null;
    target.gameVersionInfo = null;
    target.versionTypeSettingsLayout = null;
    target.testApiTypeSettingsLayout = null;
    target.downloadTypeSettingsLayout = null;
    target.deleteAccountDialog = null;
    target.deleteInput = null;
    target.deleteAgreeButton = null;
    target.viewBlock = null;
    target.whiteGradientViews = null;

    // Each listener is removed before the saved view reference is dropped. This breaks the path
    // from the view back to the activity through the captured target. The saved View fields are
    // dereferenced without null checks, which relies on the constructor having set all of them.
    vkButtonView.setOnClickListener(null);
    vkButtonView = null;
    discordButtonView.setOnClickListener(null);
    discordButtonView = null;
    googleButtonView.setOnClickListener(null);
    googleButtonView = null;
    menuAccountTabView.setOnClickListener(null);
    menuAccountTabView = null;
    menuGraphicsTabView.setOnClickListener(null);
    menuGraphicsTabView = null;
    menuSoundTabView.setOnClickListener(null);
    menuSoundTabView = null;
    menuGiftsTabView.setOnClickListener(null);
    menuGiftsTabView = null;
    menuCommonTabView.setOnClickListener(null);
    menuCommonTabView = null;
    ((CompoundButton) fullscreenSwitchView).setOnCheckedChangeListener(null);
    // The switch views are cast to CompoundButton again because the fields are typed as plain
    // View, and check-change listeners can only be cleared through that type.
    fullscreenSwitchView = null;
    ((CompoundButton) showFpsSwitchView).setOnCheckedChangeListener(null);
    showFpsSwitchView = null;
    ((CompoundButton) versionTypeSwitchView).setOnCheckedChangeListener(null);
    versionTypeSwitchView = null;
    ((CompoundButton) testApiTypeSwitchView).setOnCheckedChangeListener(null);
    testApiTypeSwitchView = null;
    ((CompoundButton) downloadMenuTypeSwitchView).setOnCheckedChangeListener(null);
    downloadMenuTypeSwitchView = null;
    // The remaining click listeners are removed in the same order they were attached, ending with
    // the method-only views that have no activity field.
    deleteAgreeButtonView.setOnClickListener(null);
    deleteAgreeButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    recheckingFilesButtonView.setOnClickListener(null);
    recheckingFilesButtonView = null;
    deleteCancelButtonView.setOnClickListener(null);
    deleteCancelButtonView = null;
    openDeleteAccountView.setOnClickListener(null);
    openDeleteAccountView = null;
  }
}
