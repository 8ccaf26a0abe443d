/*
 * Binds views of the main menu layout onto a MainMenuActivity, wires its buttons to the activity's
 * handlers, and undoes all of it on unbind. The constructor looks up each required view in the
 * source view, casts it to the expected widget type and stores it in a field of the target. Views
 * that get listeners are also kept in this object's own fields so that unbind can detach the
 * listeners later. Touch-driven buttons forward raw MotionEvents, while click buttons go through a
 * debouncing listener. unbind may run only once; afterwards the target's view fields are null.
 */
package com.telvinia.launcher.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinia.launcher.R;

public class MainMenuActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  public MainMenuActivity target;

  /**
   * These view references exist so unbind can remove listeners; the settings, news, donate and
   * left menu views are stored nowhere on the target, so this is the only handle to them.
   */
  public View startGameView;

  public View regionButtonView;

  public View settingsButtonView;

  public View newsButtonView;

  public View donateButtonView;

  public View leftMenuButtonView;

  /**
   * The lint suppression covers the touch listeners, which never call performClick. A missing id
   * or a view of the wrong widget type makes the lookup fail, so the layout must contain every id
   * used here with a matching type.
   */
  @SuppressLint("ClickableViewAccessibility")
  public MainMenuActivity_ViewBinding(final MainMenuActivity target, View source) {
    this.target = target;

    View view;
    target.backgroundVideo = Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    view = Utils.findRequiredView(source, R.id.right_back, "field 'startGameImageButton' and method 'startGameClick'");
    target.startGameImageButton = Utils.castView(view, R.id.right_back, "field 'startGameImageButton'", AppCompatImageView.class);
    startGameView = view;
    // The boolean from startGameClick is passed straight back, so the handler decides whether the
    // view consumes each touch event.
    view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View p0, final MotionEvent p1) {
            return target.startGameClick(p0, p1);
        }
    });
    // main_user_login and grand_coins are looked up again below for the gradient list, so the same
    // TextView ends up both in its own field and in whiteGradientViews.
    target.userLoginTextView = Utils.castView(Utils.findRequiredView(source, R.id.main_user_login, "field 'userLoginTextView'"), R.id.main_user_login, "field 'userLoginTextView'", TextView.class);
    target.grandCoinsTextView = Utils.castView(Utils.findRequiredView(source, R.id.grand_coins, "field 'grandCoinsTextView'"), R.id.grand_coins, "field 'grandCoinsTextView'", TextView.class);
    target.totalOnlineTextView = Utils.castView(Utils.findRequiredView(source, R.id.online_text, "field 'totalOnlineTextView'"), R.id.online_text, "field 'totalOnlineTextView'", TextView.class);
    target.rootLayout = Utils.castView(Utils.findRequiredView(source, R.id.launcher_main_screen, "field 'rootLayout'"), R.id.launcher_main_screen, "field 'rootLayout'", ConstraintLayout.class);
    target.couponImageView = Utils.castView(Utils.findRequiredView(source, R.id.coupon_image, "field 'couponImageView'"), R.id.coupon_image, "field 'couponImageView'", TextView.class);
    target.couponTimeTextView = Utils.castView(Utils.findRequiredView(source, R.id.coupon_time, "field 'couponTimeTextView'"), R.id.coupon_time, "field 'couponTimeTextView'", TextView.class);
    // viewSale is taken as a plain View with no cast, so any widget type is accepted for that id.
    target.viewSale = Utils.findRequiredView(source, R.id.view_sale, "field 'viewSale'");
    target.imageSale = Utils.castView(Utils.findRequiredView(source, R.id.image_view_sale, "field 'imageSale'"), R.id.image_view_sale, "field 'imageSale'", AppCompatImageView.class);
    target.saleTimer = Utils.castView(Utils.findRequiredView(source, R.id.text_view_sale_timer, "field 'saleTimer'"), R.id.text_view_sale_timer, "field 'saleTimer'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.region_button, "field 'btnRegion' and method 'regionButtonClick'");
    target.btnRegion = Utils.castView(view, R.id.region_button, "field 'btnRegion'", AppCompatImageView.class);
    regionButtonView = view;
    // The debouncing listener drops a click that arrives before the previous one has been
    // processed, so a quick double tap reaches regionButtonClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regionButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_button, "method 'settingsButtonClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.news_button, "method 'newsButtonClick'");
    newsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newsButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.donate_button, "method 'donateButtonClick'");
    donateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.donateButtonClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.left_menu_button, "method 'shopAndAccountButtonClick'");
    leftMenuButtonView = view;
    // Unlike the other menu buttons, this one is touch-driven, so shopAndAccountButtonClick sees
    // every MotionEvent, not only completed clicks.
    view.setOnTouchListener(new View.OnTouchListener() {
        @Override
        public boolean onTouch(final View p0, final MotionEvent p1) {
            return target.shopAndAccountButtonClick(p0, p1);
        }
    });
    view = Utils.findRequiredView(source, R.id.main_user_login, "field 'whiteGradientViews'");
    // listFilteringNull builds the list from the six views in argument order and drops nulls; each
    // view came from a required lookup, so all six are present. donate_button is cast to TextView
    // here, so that id must be a TextView subclass.
    target.whiteGradientViews = Utils.listFilteringNull(Utils.castView(view, R.id.main_user_login, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.grand_coins, "field 'whiteGradientViews'"), R.id.grand_coins, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.start_game_text, "field 'whiteGradientViews'"), R.id.start_game_text, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.left_menu_button_shop_text, "field 'whiteGradientViews'"), R.id.left_menu_button_shop_text, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.left_menu_button_account_text, "field 'whiteGradientViews'"), R.id.left_menu_button_account_text, "field 'whiteGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.donate_button, "field 'whiteGradientViews'"), R.id.donate_button, "field 'whiteGradientViews'", TextView.class));
    target.blackGradientViews = Utils.listFilteringNull(Utils.castView(Utils.findRequiredView(source, R.id.online_text, "field 'blackGradientViews'"), R.id.online_text, "field 'blackGradientViews'", TextView.class), Utils.castView(Utils.findRequiredView(source, R.id.online_help, "field 'blackGradientViews'"), R.id.online_help, "field 'blackGradientViews'", TextView.class));
  }

  @Override
  public final void unbind() {
    MainMenuActivity target = this.target;
    // A second call fails here instead of clearing twice. target is nulled before anything else,
    // which marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundVideo = null;
    target.startGameImageButton = null;
    target.userLoginTextView = null;
    target.grandCoinsTextView = null;
    target.totalOnlineTextView = null;
    target.rootLayout = null;
    target.couponImageView = null;
    target.couponTimeTextView = null;
    target.viewSale = null;
    target.imageSale = null;
    target.saleTimer = null;
    target.btnRegion = null;
    target.whiteGradientViews = null;
    target.blackGradientViews = null;

    // The anonymous listeners capture target, so removing them means the views no longer hold a
    // reference to the activity.
    startGameView.setOnTouchListener(null);
    startGameView = null;
    regionButtonView.setOnClickListener(null);
    regionButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
    newsButtonView.setOnClickListener(null);
    newsButtonView = null;
    donateButtonView.setOnClickListener(null);
    donateButtonView = null;
    leftMenuButtonView.setOnTouchListener(null);
    leftMenuButtonView = null;
  }
}
