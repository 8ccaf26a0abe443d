/*
 * Shows a confirmation panel for a top-up of a fixed amount. The constructor stores the sum, the
 * currency value and the listener, then inflates the layout and runs init. init binds the views,
 * makes the root visible and writes the formatted sum and the coins figure. Either button detaches
 * the panel before calling the listener, so the caller decides what happens next.
 */
package com.telvinia.cr.events.zombie.views;

import a0.CoinsUtils;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import ui.ViewUtils;

import binder.ViewBinder;

public class GrandZombieTopUpConfirmation implements Screen {

  @BindView(R.id.arena_top_up_title)
  public AppCompatTextView titleView;

  @BindView(R.id.duchess_top_up_price)
  public AppCompatTextView priceView;

  @BindView(R.id.duchess_top_up_coins)
  public AppCompatTextView coinsView;

  @BindView(R.id.duchess_top_up_coins_icon)
  public AppCompatImageView coinsIconView;

  private final int sum;
  private final int currency;
  private final ConfirmationListener onConfirmationListener;

  private ViewBinder binding;

  private View rootView;

  public GrandZombieTopUpConfirmation(int sum, int currency, ConfirmationListener onConfirmationListener) {
    this.sum = sum;
    this.currency = currency;
    this.onConfirmationListener = onConfirmationListener;
    // init reads sum and currency, so both are assigned before inflating.
    init(ViewUtils.inflate(getLayoutId()));
  }

  public static boolean onTouch(View view, MotionEvent event) {
    return consumeTouch(view, event);
  }

  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  @click.ClickHandler(
      cooldown = 1000,
      value = {
          R.id.duchess_top_up_btn,
          R.id.arena_top_up_cancel_btn}
  )
  private void onTakeBtnClick(View view) {
    onDestroy();
    // duchess_top_up_btn confirms, and arena_top_up_cancel_btn or any other id cancels. onDestroy
    // has already run, so the panel is gone when the listener is called.
    if (view.getId() == R.id.duchess_top_up_btn) {
      onConfirmationListener.onConfirm();
    } else {
      onConfirmationListener.onCancel();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_zombie_buy_vault_confirmation;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(9));
    ViewBinder binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    ViewUtils.show(this.rootView);
    // priceView shows the plain formatted sum. coinsView gets whatever CoinsUtils.updateCoins
    // derives from sum and currency together.
    priceView.setText(NumberFormatter.format(sum));
    CoinsUtils.updateCoins(sum, currency, coinsView);
  }

  @Override
  public void onDestroy() {
    // The null check lets onDestroy run even when no binder was stored.
    if (this.binding != null) {
      this.binding.unbind();
    }

    ViewUtils.detach(rootView);
  }
}
