/*
 * Shows a confirmation screen with a title, subtitle and formatted price, and reports the user's
 * choice to a ConfirmationListener. The constructor stores its arguments, then inflates and
 * initializes the view straight away. Both buttons call the listener first and then close, which
 * unbinds the views and removes the root view.
 */
package com.telvinia.cr.businesses.sim_card_terminal;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import coins.CoinsFormatter;

import dialogs.ConfirmationListener;

import com.applovin.impl.LabelPrefix;
import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandSimCardConfirmation implements Screen, Closeable {
  private final int price;
  private final String title;
  private final String subTitle;
  private View rootView;
  private ViewBinder binding;
  private final ConfirmationListener onConfirmationListener;

  @BindView(R.id.sct_title)
  private AppCompatTextView titleView;
  @BindView(R.id.sct_sub_title)
  private AppCompatTextView subTitleView;
  @BindView(R.id.sct_price)
  private AppCompatTextView priceView;

  public GrandSimCardConfirmation(final String title, final String subTitle, final int price, final ConfirmationListener onConfirmationListener) {
    this.onConfirmationListener = onConfirmationListener;
    this.price = price;
    this.title = title;
    this.subTitle = subTitle;

    // init reads title, subTitle and price, so the assignments above must come before this call.
    init(ViewUtils.inflateLayout(getLayoutId()));
  }

  /**
   * Ignores the view and the event and always returns true.
   */
  public static boolean consumeTouch(final View v, final MotionEvent event) {
    return isTouchConsumed(v, event);
  }

  private static boolean isTouchConsumed(final View v, final MotionEvent event) {
    return true;
  }

  @Override
  public void close() {
    onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_sim_card_terminal_confirmation;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  @SuppressLint(value = {"ClickableViewAccessibility"})
  public void init(final View rootView) {
    this.rootView = rootView;
    rootView.setOnTouchListener(new ConsumeTouchListener(9));

    final ViewBinder binding = new ViewBinder();

    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    titleView.setText(title);
    subTitleView.setText(subTitle);
    final StringBuilder builder = new StringBuilder();
    // The label prefix goes into the builder first; the formatter then appends the price with an
    // empty separator and sets the combined text on priceView.
    LabelPrefix.startLabel(R.string.currency_0, " ", builder);
    CoinsFormatter.appendAndSetText(builder, price, "", priceView);
  }

  @ClickHandler(R.id.sct_close_btn)
  public void onBackBtnClick(final View view) {
    onConfirmationListener.onCancel();
    close();
  }

  /**
   * The confirm button declares a cooldown of 1000, which the close button does not have.
   */
  @ClickHandler(
    value = R.id.sct_complete_btn,
    cooldown = 1000
  )
  public void onCompleteBtnClick(final View view) {
    onConfirmationListener.onConfirm();
    close();
  }

  @Override
  public void onDestroy() {
    // binding is set only after init has bound the views, so this check keeps onDestroy from
    // failing if it was never assigned.
    if (binding != null) {
      binding.unbind();
    }

    ViewUtils.removeView(rootView);
  }
}
