/*
 * A confirmation popup for skipping pirate tasks: the constructor registers it, inflates its
 * layout and shows the price, and its buttons either close it or close it and then run the buy
 * callback. Every touch on the root is reported as handled, so it is not passed on to views behind
 * the popup.
 */
package com.telvinia.cr.events.pirates.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandPiratesTasksSkip implements Screen, Closeable {

  @BindView(R.id.candies_price_text) private AppCompatTextView candiesPriceView;
  private View rootView;
  private ViewBinder binding;
  
  private final int price;
  private final Runnable onBuy;

  /**
   * The constructor does all of the setup, so a popup is on screen as soon as it is created.
   */
  public GrandPiratesTasksSkip(int price, Runnable onBuy) {
    ScreenRegistry.instance.register(this);

    // Both fields are assigned before init runs on the next lines, because init reads price to
    // fill the price text.
    this.price = price;
    this.onBuy = onBuy;

    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_pirates_tasks_skip_confirmation;
  }

  @Override
  public void init(View view) {
    rootView = view;
    // Because consumeTouch returns true for every event, touches on empty areas of the popup stop
    // here.
    rootView.setOnTouchListener(GrandPiratesTasksSkip::consumeTouch);
    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, view);

    // The @BindView field is used only after bind has run on the inflated view.
    candiesPriceView.setText(NumberFormatter.format(price));
    ViewUtils.show(rootView);
  }

  @Override
  public void onDestroy() {
    // The null check lets onDestroy run even if init never reached the bind step.
    if (binding != null) binding.unbind();
    ViewUtils.remove(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void close() {
    onDestroy();
  }

  @ClickHandler(value = R.id.pirates_tasks_skip_buy_btn,
      anim = R.anim.grand_zoom_small_anim,
      cooldown = 1000)
  private void onBuyBtnClick(View v) {
    // The popup is removed before the callback runs, so anything the callback shows is not covered
    // by this popup.
    close();
    onBuy.run();
  }

  @ClickHandler(value = {R.id.pirates_tasks_skip_close_btn, R.id.pirates_tasks_skip_cancel_btn},
      anim = R.anim.grand_zoom_small_anim,
      cooldown = 1000)
  private void onCloseBtnClick(View v) {
    close();
  }

  /**
   * Returns true whatever the view or event.
   */
  private static boolean touchConsumed(View view, MotionEvent e) {
    return true;
  }

  public static boolean consumeTouch(View v, MotionEvent e) {
    return touchConsumed(v, e);
  }
}
