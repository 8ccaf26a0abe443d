/*
 * Binds SelectPaymentActivity to its layout. Six views are looked up from the root and stored into
 * activity fields, two buttons get debounced click listeners that forward to the activity, and the
 * header text is placed in a one-element list. The two button views are kept here only so unbind
 * can detach their listeners. unbind then clears every activity field it set, and throws if called
 * a second time.
 */
package com.telvinia.launcher.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;

import com.telvinia.launcher.R;

public class SelectPaymentActivity_ViewBinding implements Unbinder {
  public SelectPaymentActivity target;

  public View enterButtonView;

  public View backButtonView;

  /**
   * Any id missing from source, or bound to a view of another type, makes its lookup throw here,
   * naming the field or method in the message.
   */
  public SelectPaymentActivity_ViewBinding(SelectPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.backgroundVideo = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.background_video, "field 'backgroundVideo'", VideoView.class);
    target.paymentListLayout = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.payments_list, "field 'paymentListLayout'"), R.id.payments_list, "field 'paymentListLayout'", LinearLayout.class);
    target.selectPaymentValueTextView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_value, "field 'selectPaymentValueTextView'"), R.id.select_payment_value, "field 'selectPaymentValueTextView'", TextView.class);
    target.loginTextView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_login, "field 'loginTextView'"), R.id.select_payment_login, "field 'loginTextView'", TextView.class);
    target.selectPaymentAmountTextView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_amount, "field 'selectPaymentAmountTextView'"), R.id.select_payment_amount, "field 'selectPaymentAmountTextView'", TextView.class);
    // The email field is cast to AppCompatEditText, so the layout's view must be that class or a
    // subclass, or the cast fails.
    target.emailTextView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_enter_email, "field 'emailTextView'"), R.id.select_payment_enter_email, "field 'emailTextView'", AppCompatEditText.class);
    // The enter and back buttons are bound only to methods, so the activity gets no field for them
    // and this object holds them instead.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_enter_button, "method 'onClickPaymentEnter'");
    enterButtonView = view;
    view.setOnClickListener(new PaymentEnterClickListener(target));
    view = butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_back_button, "method 'clickBackButton'");
    backButtonView = view;
    view.setOnClickListener(new PaymentBackClickListener(target));
    // The single header is still wrapped in a list because the activity field is a list of
    // TextViews. The required lookup throws before a null could reach it.
    target.whiteGradientViews = butterknife.internal.Utils.listFilteringNull(new TextView[]{
        butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.select_payment_header, "field 'whiteGradientViews'"), R.id.select_payment_header, "field 'whiteGradientViews'", TextView.class)});
  }

  @Override
  public final void unbind() {
    // Taking the target into a local and nulling the field first makes any later unbind fail with
    // IllegalStateException.
    SelectPaymentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundVideo = null;
    target.paymentListLayout = null;
    target.selectPaymentValueTextView = null;
    target.loginTextView = null;
    target.selectPaymentAmountTextView = null;
    target.emailTextView = null;
    target.whiteGradientViews = null;

    // Removing the listeners breaks the link from each button back to the activity before the
    // references are dropped.
    enterButtonView.setOnClickListener(null);
    enterButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }

  /**
   * Forwards a debounced enter click to onClickPaymentEnter. Back clicks go to clickBackButton
   * through the class below.
   */
  public static final class PaymentEnterClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectPaymentActivity activity;

    public PaymentEnterClickListener(SelectPaymentActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.onClickPaymentEnter(view);
    }
  }

  public static final class PaymentBackClickListener extends butterknife.internal.DebouncingOnClickListener {
    public final SelectPaymentActivity activity;

    public PaymentBackClickListener(SelectPaymentActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      activity.clickBackButton(view);
    }
  }
}
