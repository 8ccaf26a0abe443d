/*
 * Connects a DonateMenuActivity to the views of its layout and later disconnects it. The
 * constructor looks up each required view by id in the given root, casts it to the type the
 * activity field expects and writes it into that field. Eleven clickable views also get a listener
 * object that forwards the click to one activity method, and those views are kept in this object's
 * own fields. unbind reverses both steps, clearing the activity's view fields and detaching the
 * listeners, and may be called only once per binding.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;

import com.telvinia.launcher.R;
import com.telvinia.launcher.views.DonateEditText;
import com.lb.auto_fit_textview.AutoResizeTextView;
import butterknife.internal.Utils;

public class DonateMenuActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set in the constructor and set to null by unbind, which uses the null
   * value to detect a second call.
   */
  public DonateMenuActivity target;

  /**
   * This and the ten View fields below each hold one view given a click listener in the
   * constructor; only donate_help_close is also written to an activity field, so the rest are
   * reachable only through these fields.
   */
  public View helpCloseView;

  public View backButtonView;

  public View helpButtonView;

  public View setDonate100View;

  public View setDonate200View;

  public View setDonate500View;

  public View setDonate2000View;

  public View buyButtonView;

  public View vkPayCheckPaymentsView;

  public View vkPayHelpCloseView;

  public View vkPayHelpCheckView;

  /**
   * Every lookup uses findRequiredView, which throws IllegalStateException naming the quoted field
   * or method when the id is absent, so a layout missing any id fails here; fields assigned before
   * the failing lookup stay set on the activity. castView likewise throws if the view is not of
   * the expected class.
   */
  public DonateMenuActivity_ViewBinding(final DonateMenuActivity target, View source) {
    this.target = target;

    // Reused for each view that needs both a lookup result and a listener, so the same found
    // instance is cast, stored and wired.
    View view;
    // Pattern for the plain field bindings: find by id, cast to the field's declared type, assign;
    // the quoted text only feeds error messages.
    target.backgroundVideo = Utils.castView(Utils.findRequiredView(source, R.id.background_video, "field 'backgroundVideo'"), R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    target.donateProgressMain = Utils.castView(Utils.findRequiredView(source, R.id.donate_progress_main, "field 'donateProgressMain'"), R.id.donate_progress_main, "field 'donateProgressMain'", AppCompatImageView.class);
    target.donateProgressMainBack = Utils.castView(Utils.findRequiredView(source, R.id.donate_progress_main_back, "field 'donateProgressMainBack'"), R.id.donate_progress_main_back, "field 'donateProgressMainBack'", AppCompatImageView.class);
    target.donateProgressGradient = Utils.castView(Utils.findRequiredView(source, R.id.donate_progress_gradient, "field 'donateProgressGradient'"), R.id.donate_progress_gradient, "field 'donateProgressGradient'", AppCompatImageView.class);
    target.donateHelpFront = Utils.castView(Utils.findRequiredView(source, R.id.donate_help_front, "field 'donateHelpFront'"), R.id.donate_help_front, "field 'donateHelpFront'", AppCompatImageView.class);
    // donate_help_close is the one view bound as both a field and a click target, so it is looked
    // up once and that single instance is cast into donateHelpCloseButton and kept in
    // helpCloseView.
    view = Utils.findRequiredView(source, R.id.donate_help_close, "field 'donateHelpCloseButton' and method 'clickCloseHelpButton'");
    target.donateHelpCloseButton = Utils.castView(view, R.id.donate_help_close, "field 'donateHelpCloseButton'", AppCompatImageView.class);
    helpCloseView = view;
    // The listener holds a reference to the activity; unbind clears it again so the view no longer
    // points back at the activity.
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$HelpCloseListener(target));
    target.donateHelpImage = Utils.castView(Utils.findRequiredView(source, R.id.donate_help_image, "field 'donateHelpImage'"), R.id.donate_help_image, "field 'donateHelpImage'", AppCompatImageView.class);
    target.donateHelpTextGroup = Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_group, "field 'donateHelpTextGroup'"), R.id.donate_help_text_group, "field 'donateHelpTextGroup'", Group.class);
    target.donateEditText = Utils.castView(Utils.findRequiredView(source, R.id.donate_edit_text, "field 'donateEditText'"), R.id.donate_edit_text, "field 'donateEditText'", DonateEditText.class);
    target.userLoginTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_user_login, "field 'userLoginTextView'"), R.id.donate_user_login, "field 'userLoginTextView'", TextView.class);
    target.grandCoinsTextView = Utils.castView(Utils.findRequiredView(source, R.id.grand_coins, "field 'grandCoinsTextView'"), R.id.grand_coins, "field 'grandCoinsTextView'", TextView.class);
    target.donateBonusLayout = Utils.castView(Utils.findRequiredView(source, R.id.donate_bonus_layout, "field 'donateBonusLayout'"), R.id.donate_bonus_layout, "field 'donateBonusLayout'", LinearLayout.class);
    target.setSumDonateLayout = Utils.castView(Utils.findRequiredView(source, R.id.set_donate_layout, "field 'setSumDonateLayout'"), R.id.set_donate_layout, "field 'setSumDonateLayout'", LinearLayout.class);
    target.donateBonusTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_bonus, "field 'donateBonusTextView'"), R.id.donate_bonus, "field 'donateBonusTextView'", TextView.class);
    target.donateTotalSumTextView = Utils.castView(Utils.findRequiredView(source, R.id.donate_total_sum, "field 'donateTotalSumTextView'"), R.id.donate_total_sum, "field 'donateTotalSumTextView'", TextView.class);
    target.vkPayCheckPaymentsHelp = Utils.castView(Utils.findRequiredView(source, R.id.vk_pay_check_payments_help, "field 'vkPayCheckPaymentsHelp'"), R.id.vk_pay_check_payments_help, "field 'vkPayCheckPaymentsHelp'", AutoResizeTextView.class);
    // Stored without castView, so any View subclass at this id is accepted.
    target.vkPayHelpLayout = Utils.findRequiredView(source, R.id.vk_pay_help_layout, "field 'vkPayHelpLayout'");
    // From here each clickable view is found but never cast or stored on the activity; only its
    // listener and the matching field of this object are kept.
    view = Utils.findRequiredView(source, R.id.donate_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$BackButtonListener(target));
    view = Utils.findRequiredView(source, R.id.donate_help_button, "method 'clickDonateHelpButton'");
    helpButtonView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$DonateHelpButtonListener(target));
    // The four donate_set_* buttons are wired to four separate activity methods rather than to one
    // shared handler.
    view = Utils.findRequiredView(source, R.id.donate_set_100, "method 'clickSetDonate100'");
    setDonate100View = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$SetDonate100Listener(target));
    view = Utils.findRequiredView(source, R.id.donate_set_200, "method 'clickSetDonate200'");
    setDonate200View = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$SetDonate200Listener(target));
    view = Utils.findRequiredView(source, R.id.donate_set_500, "method 'clickSetDonate500'");
    setDonate500View = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$SetDonate500Listener(target));
    view = Utils.findRequiredView(source, R.id.donate_set_2000, "method 'clickSetDonate2000'");
    setDonate2000View = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$SetDonate2000Listener(target));
    view = Utils.findRequiredView(source, R.id.donate_buy_button, "method 'clickBuyDonate'");
    buyButtonView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$BuyDonateListener(target));
    view = Utils.findRequiredView(source, R.id.vk_pay_check_payments, "method 'clickVkPayCheckPayments'");
    vkPayCheckPaymentsView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$VkPayCheckPaymentsListener(target));
    view = Utils.findRequiredView(source, R.id.vk_pay_help_close, "method 'clickCloseVkPayCheckPayments'");
    vkPayHelpCloseView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$VkPayHelpCloseListener(target));
    view = Utils.findRequiredView(source, R.id.vk_pay_check_payments_check, "method 'clickVkPayCheckPaymentsInHelpMenu'");
    vkPayHelpCheckView = view;
    view.setOnClickListener(new DonateMenuActivity_ViewBinding$VkPayHelpCheckListener(target));
    // Collects twelve text views into one list; grand_coins and donate_user_login are looked up
    // again here, yielding the same instances already put in grandCoinsTextView and
    // userLoginTextView. Because findRequiredView throws instead of returning null,
    // listFilteringNull drops nothing and the list holds all twelve entries.
    target.whiteGradientViews = Utils.listFilteringNull(
        Utils.castView(Utils.findRequiredView(source, R.id.select_character_header, "field 'whiteGradientViews'"), R.id.select_character_header, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.grand_coins, "field 'whiteGradientViews'"), R.id.grand_coins, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_user_login, "field 'whiteGradientViews'"), R.id.donate_user_login, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_sum_help, "field 'whiteGradientViews'"), R.id.donate_sum_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_total_sum_help, "field 'whiteGradientViews'"), R.id.donate_total_sum_help, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_button_text1, "field 'whiteGradientViews'"), R.id.donate_help_button_text1, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_1, "field 'whiteGradientViews'"), R.id.donate_help_text_1, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_2, "field 'whiteGradientViews'"), R.id.donate_help_text_2, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_3, "field 'whiteGradientViews'"), R.id.donate_help_text_3, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_4, "field 'whiteGradientViews'"), R.id.donate_help_text_4, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_5, "field 'whiteGradientViews'"), R.id.donate_help_text_5, "field 'whiteGradientViews'", TextView.class), 
        Utils.castView(Utils.findRequiredView(source, R.id.donate_help_text_header, "field 'whiteGradientViews'"), R.id.donate_help_text_header, "field 'whiteGradientViews'", TextView.class));
  }

  /**
   * Releases what the constructor set up; it may run only once per binding.
   */
  @Override
  public final void unbind() {
    DonateMenuActivity target = this.target;
    // A second call finds target null and throws, so callers must not unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work, so the binding counts as done even if a later step throws.
    this.target = null;

    // All eighteen activity view fields, including the list, are nulled so the activity no longer
    // holds the views.
    target.backgroundVideo = null;
    target.donateProgressMain = null;
    target.donateProgressMainBack = null;
    target.donateProgressGradient = null;
    target.donateHelpFront = null;
    target.donateHelpCloseButton = null;
    target.donateHelpImage = null;
    target.donateHelpTextGroup = null;
    target.donateEditText = null;
    target.userLoginTextView = null;
    target.grandCoinsTextView = null;
    target.donateBonusLayout = null;
    target.setSumDonateLayout = null;
    target.donateBonusTextView = null;
    target.donateTotalSumTextView = null;
    target.vkPayCheckPaymentsHelp = null;
    target.vkPayHelpLayout = null;
    target.whiteGradientViews = null;

    // Each listener is detached before its field is nulled; the listeners hold the activity, so
    // leaving them set would keep the activity reachable from the views. Views with no stored
    // field here, such as those in the gradient list, had no listener to remove.
    helpCloseView.setOnClickListener(null);
    helpCloseView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    helpButtonView.setOnClickListener(null);
    helpButtonView = null;
    setDonate100View.setOnClickListener(null);
    setDonate100View = null;
    setDonate200View.setOnClickListener(null);
    setDonate200View = null;
    setDonate500View.setOnClickListener(null);
    setDonate500View = null;
    setDonate2000View.setOnClickListener(null);
    setDonate2000View = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    vkPayCheckPaymentsView.setOnClickListener(null);
    vkPayCheckPaymentsView = null;
    vkPayHelpCloseView.setOnClickListener(null);
    vkPayHelpCloseView = null;
    vkPayHelpCheckView.setOnClickListener(null);
    vkPayHelpCheckView = null;
  }
}
