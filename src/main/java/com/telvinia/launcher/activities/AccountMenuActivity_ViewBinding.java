/*
 * Binds the account menu screen's layout views to fields of an AccountMenuActivity, wires four
 * click handlers, and undoes all of it on unbind. The constructor finds each view by resource id
 * inside the given source view, casts it to the field's type and stores it on the target. The four
 * clickable views are also kept here so their listeners can be removed later. Two lists of text
 * views are built for group styling, and some of their members are the same objects held by single
 * fields. unbind may run once; a second call throws.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.LauncherCustomButton;

import butterknife.internal.Utils;

/**
 * One instance serves one activity and one inflated view tree. Constructing it fills the
 * activity's fields and attaches listeners as a side effect, so the caller only needs to keep it
 * in order to call unbind.
 */
public class AccountMenuActivity_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind clears it; a null target is the marker that the bindings were already
   * cleared.
   */
  public AccountMenuActivity target;

  /**
   * The four View fields keep the exact views that received listeners in the constructor, because
   * unbind must reach them again to detach those listeners after the activity's own fields are
   * nulled.
   */
  public View createPromoView;

  public View promoChangeView;

  public View promoCloseView;

  public View backButtonView;

  /**
   * Each lookup goes through Utils.findRequiredView, which throws IllegalStateException naming the
   * quoted field or method when the id is missing from source. It then goes through
   * Utils.castView, which throws the same way when the view is not of the requested class. A
   * layout lacking any of these ids therefore fails here rather than leaving a null field.
   */
  public AccountMenuActivity_ViewBinding(final AccountMenuActivity target, View source) {
    this.target = target;

    // Reused as scratch for each lookup that also needs a listener, since that same object must be
    // cast into the field, remembered for unbind and given the listener.
    View view;
    // Plain bindings all take an id, a description used only in the error message, and the target
    // class. If a field's type changes in the activity, the class argument here must change too,
    // or castView throws at runtime.
    target.backgroundVideo = Utils.castView(Utils.findRequiredView(source, R.id.background_video, "field 'backgroundVideo'"), R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    target.prizesListLayout = Utils.castView(Utils.findRequiredView(source, R.id.prizes_list, "field 'prizesListLayout'"), R.id.prizes_list, "field 'prizesListLayout'", LinearLayout.class);
    target.promoProgressListLayout = Utils.castView(Utils.findRequiredView(source, R.id.promo_progress_list, "field 'promoProgressListLayout'"), R.id.promo_progress_list, "field 'promoProgressListLayout'", LinearLayout.class);
    target.rightScrollView = Utils.castView(Utils.findRequiredView(source, R.id.promo_progress_scroll, "field 'rightScrollView'"), R.id.promo_progress_scroll, "field 'rightScrollView'", ScrollView.class);
    target.leftScrollView = Utils.castView(Utils.findRequiredView(source, R.id.promo_progress_scroll_gifts, "field 'leftScrollView'"), R.id.promo_progress_scroll_gifts, "field 'leftScrollView'", ScrollView.class);
    target.promoMenuGroup = Utils.castView(Utils.findRequiredView(source, R.id.promo_menu_group, "field 'promoMenuGroup'"), R.id.promo_menu_group, "field 'promoMenuGroup'", Group.class);
    // The description names both the field and the click method because this one view serves both;
    // it is the text shown in the exception if the id is absent.
    view = Utils.findRequiredView(source, R.id.player_promo_button, "field 'createPromoButton' and method 'clickCreatePromoButton'");
    target.createPromoButton = Utils.castView(view, R.id.player_promo_button, "field 'createPromoButton'", LauncherCustomButton.class);
    createPromoView = view;
    // DebouncingOnClickListener accepts a click only while its shared enabled flag is on. It turns
    // the flag off on each accepted click and back on through a post to the main thread, so rapid
    // taps across these buttons reach one handler before the flag resets.
    view.setOnClickListener(new CreatePromoClickListener(target));
    // Same pattern as the create-promo button: cast into changePromoButton, saved for unbind, and
    // given a listener that calls clickPromoChange.
    view = Utils.findRequiredView(source, R.id.promo_change_button, "field 'changePromoButton' and method 'clickPromoChange'");
    target.changePromoButton = Utils.castView(view, R.id.promo_change_button, "field 'changePromoButton'", TextView.class);
    promoChangeView = view;
    view.setOnClickListener(new PromoChangeClickListener(target));
    target.changePromoBack = Utils.castView(Utils.findRequiredView(source, R.id.promo_back_gradient, "field 'changePromoBack'"), R.id.promo_back_gradient, "field 'changePromoBack'", AppCompatImageView.class);
    target.promoNameTextView = Utils.castView(Utils.findRequiredView(source, R.id.promo_name, "field 'promoNameTextView'"), R.id.promo_name, "field 'promoNameTextView'", TextView.class);
    target.promoHelpTextView = Utils.castView(Utils.findRequiredView(source, R.id.promo_help_name, "field 'promoHelpTextView'"), R.id.promo_help_name, "field 'promoHelpTextView'", TextView.class);
    target.promoEditButton = Utils.castView(Utils.findRequiredView(source, R.id.promo_edit_button, "field 'promoEditButton'"), R.id.promo_edit_button, "field 'promoEditButton'", LauncherCustomButton.class);
    target.promoEdit = Utils.castView(Utils.findRequiredView(source, R.id.promo_edit, "field 'promoEdit'"), R.id.promo_edit, "field 'promoEdit'", AppCompatEditText.class);
    target.promoHelpText = Utils.castView(Utils.findRequiredView(source, R.id.promo_help_text, "field 'promoHelpText'"), R.id.promo_help_text, "field 'promoHelpText'", TextView.class);
    target.promoMembersHelp = Utils.castView(Utils.findRequiredView(source, R.id.promo_members_help, "field 'promoMembersHelp'"), R.id.promo_members_help, "field 'promoMembersHelp'", TextView.class);
    target.promoMembersText = Utils.castView(Utils.findRequiredView(source, R.id.promo_members_text, "field 'promoMembersText'"), R.id.promo_members_text, "field 'promoMembersText'", TextView.class);
    target.promoGiftIcon = Utils.castView(Utils.findRequiredView(source, R.id.promo_gift_icon, "field 'promoGiftIcon'"), R.id.promo_gift_icon, "field 'promoGiftIcon'", AppCompatImageView.class);
    target.promoMemberIcon = Utils.castView(Utils.findRequiredView(source, R.id.promo_member_icon, "field 'promoMemberIcon'"), R.id.promo_member_icon, "field 'promoMemberIcon'", AppCompatImageView.class);
    target.playerLevelTextView = Utils.castView(Utils.findRequiredView(source, R.id.player_level, "field 'playerLevelTextView'"), R.id.player_level, "field 'playerLevelTextView'", TextView.class);
    target.playerSubLevelTextView = Utils.castView(Utils.findRequiredView(source, R.id.player_sub_level, "field 'playerSubLevelTextView'"), R.id.player_sub_level, "field 'playerSubLevelTextView'", TextView.class);
    target.playedHoursTextView = Utils.castView(Utils.findRequiredView(source, R.id.played_hours, "field 'playedHoursTextView'"), R.id.played_hours, "field 'playedHoursTextView'", TextView.class);
    target.playerUserName = Utils.castView(Utils.findRequiredView(source, R.id.account_name, "field 'playerUserName'"), R.id.account_name, "field 'playerUserName'", TextView.class);
    target.serverName = Utils.castView(Utils.findRequiredView(source, R.id.account_server_name, "field 'serverName'"), R.id.account_server_name, "field 'serverName'", TextView.class);
    target.moneyText = Utils.castView(Utils.findRequiredView(source, R.id.money_text, "field 'moneyText'"), R.id.money_text, "field 'moneyText'", TextView.class);
    target.moneyInBankText = Utils.castView(Utils.findRequiredView(source, R.id.bank_text, "field 'moneyInBankText'"), R.id.bank_text, "field 'moneyInBankText'", TextView.class);
    target.infoBlockHeader1 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_help1, "field 'infoBlockHeader1'"), R.id.info_block_help1, "field 'infoBlockHeader1'", TextView.class);
    target.infoBlockHeader2 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_help2, "field 'infoBlockHeader2'"), R.id.info_block_help2, "field 'infoBlockHeader2'", TextView.class);
    target.infoBlockHeader3 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_help3, "field 'infoBlockHeader3'"), R.id.info_block_help3, "field 'infoBlockHeader3'", TextView.class);
    target.infoBlockContent1 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_text1, "field 'infoBlockContent1'"), R.id.info_block_text1, "field 'infoBlockContent1'", TextView.class);
    target.infoBlockContent2 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_text2, "field 'infoBlockContent2'"), R.id.info_block_text2, "field 'infoBlockContent2'", TextView.class);
    target.infoBlockContent3 = Utils.castView(Utils.findRequiredView(source, R.id.info_block_text3, "field 'infoBlockContent3'"), R.id.info_block_text3, "field 'infoBlockContent3'", TextView.class);
    target.getPromoHelpTextBottom = Utils.castView(Utils.findRequiredView(source, R.id.promo_help_text_bottom, "field 'getPromoHelpTextBottom'"), R.id.promo_help_text_bottom, "field 'getPromoHelpTextBottom'", TextView.class);
    target.vehicleImageView = Utils.castView(Utils.findRequiredView(source, R.id.vehicle_image, "field 'vehicleImageView'"), R.id.vehicle_image, "field 'vehicleImageView'", AppCompatImageView.class);
    target.skinImageView = Utils.castView(Utils.findRequiredView(source, R.id.skin_image, "field 'skinImageView'"), R.id.skin_image, "field 'skinImageView'", AppCompatImageView.class);
    target.launcherCharactersLayout = Utils.castView(Utils.findRequiredView(source, R.id.launcher_characters_list, "field 'launcherCharactersLayout'"), R.id.launcher_characters_list, "field 'launcherCharactersLayout'", LinearLayout.class);
    target.moneyIcon = Utils.castView(Utils.findRequiredView(source, R.id.money_icon, "field 'moneyIcon'"), R.id.money_icon, "field 'moneyIcon'", AppCompatImageView.class);
    target.bankIcon = Utils.castView(Utils.findRequiredView(source, R.id.bank_icon, "field 'bankIcon'"), R.id.bank_icon, "field 'bankIcon'", AppCompatImageView.class);
    target.moneyHelp = Utils.castView(Utils.findRequiredView(source, R.id.money_help, "field 'moneyHelp'"), R.id.money_help, "field 'moneyHelp'", TextView.class);
    target.bankHelp = Utils.castView(Utils.findRequiredView(source, R.id.bank_help, "field 'bankHelp'"), R.id.bank_help, "field 'bankHelp'", TextView.class);
    target.promoRightBack = Utils.castView(Utils.findRequiredView(source, R.id.promo_right_back, "field 'promoRightBack'"), R.id.promo_right_back, "field 'promoRightBack'", AppCompatImageView.class);
    target.playedHoursHelp = Utils.castView(Utils.findRequiredView(source, R.id.played_hours_help, "field 'playedHoursHelp'"), R.id.played_hours_help, "field 'playedHoursHelp'", TextView.class);
    target.emptyCharactersHelpText = Utils.castView(Utils.findRequiredView(source, R.id.empty_characters_help, "field 'emptyCharactersHelpText'"), R.id.empty_characters_help, "field 'emptyCharactersHelpText'", TextView.class);
    // Stored uncast as a plain View, so any widget type at this id is accepted.
    target.emptyCharactersHelp = Utils.findRequiredView(source, R.id.account_empty_help, "field 'emptyCharactersHelp'");
    // This view and the back button have no field on the activity, only a click method, so they
    // are found but never cast.
    view = Utils.findRequiredView(source, R.id.promo_close_button, "method 'clickPromoClose'");
    promoCloseView = view;
    view.setOnClickListener(new PromoCloseClickListener(target));
    view = Utils.findRequiredView(source, R.id.account_back_button, "method 'clickBackButton'");
    backButtonView = view;
    // Kept in backButtonView so unbind can remove this listener as well.
    view.setOnClickListener(new AccountMenuActivity_ViewBinding$BackClickListener(target));
    // Utils.listFilteringNull drops null entries, but each entry comes from findRequiredView,
    // which throws instead of returning null. The list therefore holds all 20 views in this order.
    // Several of them, such as player_level and money_text, are the same objects already stored in
    // single fields above, so styling applied through the list also shows on those fields' views.
    target.whiteGradientViews = Utils.listFilteringNull(new TextView[]{
        Utils.castView(Utils.findRequiredView(source, R.id.account_header_help, "field 'whiteGradientViews'"), R.id.account_header_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.player_level, "field 'whiteGradientViews'"), R.id.player_level, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.player_sub_level, "field 'whiteGradientViews'"), R.id.player_sub_level, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.played_hours, "field 'whiteGradientViews'"), R.id.played_hours, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.played_hours_help, "field 'whiteGradientViews'"), R.id.played_hours_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.promo_help_name, "field 'whiteGradientViews'"), R.id.promo_help_name, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.money_text, "field 'whiteGradientViews'"), R.id.money_text, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.money_help, "field 'whiteGradientViews'"), R.id.money_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.bank_text, "field 'whiteGradientViews'"), R.id.bank_text, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.bank_help, "field 'whiteGradientViews'"), R.id.bank_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_help1, "field 'whiteGradientViews'"), R.id.info_block_help1, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_help2, "field 'whiteGradientViews'"), R.id.info_block_help2, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_help3, "field 'whiteGradientViews'"), R.id.info_block_help3, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_text1, "field 'whiteGradientViews'"), R.id.info_block_text1, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_text2, "field 'whiteGradientViews'"), R.id.info_block_text2, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.info_block_text3, "field 'whiteGradientViews'"), R.id.info_block_text3, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.empty_characters_help, "field 'whiteGradientViews'"), R.id.empty_characters_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.create_character_header, "field 'whiteGradientViews'"), R.id.create_character_header, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.account_empty_help_top_text, "field 'whiteGradientViews'"), R.id.account_empty_help_top_text, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.account_empty_help_top_text2, "field 'whiteGradientViews'"), R.id.account_empty_help_top_text2, "field 'whiteGradientViews'", TextView.class)});
    // Three views for yellow gradient styling; promo_name, promo_help_text and promo_members_help
    // are also bound to promoNameTextView, promoHelpText and promoMembersHelp.
    target.yellowGradientViews = Utils.listFilteringNull(new TextView[]{
        Utils.castView(Utils.findRequiredView(source, R.id.promo_name, "field 'yellowGradientViews'"), R.id.promo_name, "field 'yellowGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.promo_help_text, "field 'yellowGradientViews'"), R.id.promo_help_text, "field 'yellowGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.promo_members_help, "field 'yellowGradientViews'"), R.id.promo_members_help, "field 'yellowGradientViews'", TextView.class)});
  }

  /**
   * Reverses the constructor: it checks the binder is still live, releases the target, nulls every
   * bound field including both lists, then detaches the four listeners.
   */
  @Override
  public final void unbind() {
    // Copying target into a local lets the method clear this.target before nulling fields. Any
    // later unbind then sees null and throws, so a second call is always an error, even after a
    // successful first one.
    AccountMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to views of this layout; code that reads
    // these fields after unbind gets null.
    target.backgroundVideo = null;
    target.prizesListLayout = null;
    target.promoProgressListLayout = null;
    target.rightScrollView = null;
    target.leftScrollView = null;
    target.promoMenuGroup = null;
    target.createPromoButton = null;
    target.changePromoButton = null;
    target.changePromoBack = null;
    target.promoNameTextView = null;
    target.promoHelpTextView = null;
    target.promoEditButton = null;
    target.promoEdit = null;
    target.promoHelpText = null;
    target.promoMembersHelp = null;
    target.promoMembersText = null;
    target.promoGiftIcon = null;
    target.promoMemberIcon = null;
    target.playerLevelTextView = null;
    target.playerSubLevelTextView = null;
    target.playedHoursTextView = null;
    target.playerUserName = null;
    target.serverName = null;
    target.moneyText = null;
    target.moneyInBankText = null;
    target.infoBlockHeader1 = null;
    target.infoBlockHeader2 = null;
    target.infoBlockHeader3 = null;
    target.infoBlockContent1 = null;
    target.infoBlockContent2 = null;
    target.infoBlockContent3 = null;
    target.getPromoHelpTextBottom = null;
    target.vehicleImageView = null;
    target.skinImageView = null;
    target.launcherCharactersLayout = null;
    target.moneyIcon = null;
    target.bankIcon = null;
    target.moneyHelp = null;
    target.bankHelp = null;
    target.promoRightBack = null;
    target.playedHoursHelp = null;
    target.emptyCharactersHelpText = null;
    target.emptyCharactersHelp = null;
    target.whiteGradientViews = null;
    target.yellowGradientViews = null;

    // Listeners are removed because the views may outlive this binder; otherwise each view would
    // keep its listener and, through it, the activity.
    createPromoView.setOnClickListener(null);
    // Clearing the saved view ends this binder's own reference to it.
    createPromoView = null;
    promoChangeView.setOnClickListener(null);
    promoChangeView = null;
    promoCloseView.setOnClickListener(null);
    promoCloseView = null;
    // Same detach-and-forget step for the back button, the last listener set in the constructor.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
