/*
 * Confirmation dialog for taking a locator, showing locatorPrice formatted in gcPriceView. The
 * purchase callback is wired to the control with id ny_watch_ad. Pressing it closes the dialog and
 * then runs onBuy, while the close button only closes it.
 */
package com.telvinia.cr.events.alchemy.views;

import formatting.NumberFormatter;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandAlchemyShopBuyLocatorFree implements Screen, Closeable {
  /**
   * The price is used only for display; the callback receives no price.
   */
  private final int locatorPrice;
  private final Runnable onBuy;
  private View rootView;
  private ViewBinder binding;
  @inject.BindView(R.id.gc_price_text)
  private AppCompatTextView gcPriceView;

  public GrandAlchemyShopBuyLocatorFree(
    final int locatorPrice,
    final Runnable onBuy
  ) {
    ScreenRegistry.instance.register(this);
    this.locatorPrice = locatorPrice;
    this.onBuy = onBuy;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_shop_buy_locator_free_confirmation;
  }

  @Override
  public void init(final View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyShopBuyLocatorFree::onTouch);
    // init views and click listeners
    binding = new ViewBinder();
    // This call must come before the setText below, because gcPriceView is not assigned anywhere
    // else in this class.
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    gcPriceView.setText(NumberFormatter.format(locatorPrice));
    ViewUtils.show(rootView);
  }

  @click.ClickHandler(value = R.id.ny_watch_ad, cooldown = 1000, anim = R.anim.btn_scale)
  private void onBuyBtnClick(View v) {
    // Closing first detaches the dialog, so onBuy starts with it already gone from the screen.
    close();
    onBuy.run();
  }

  @click.ClickHandler(value = R.id.ny_x_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onCloseBtnClick(View v) {
    close();
  }

  @Override
  public void close() {
    onDestroy();
  }

  public static boolean onTouch(View v, MotionEvent event) {
    // Consume every touch while the dialog is shown
    return true;
  }

  @Override
  public void onDestroy() {
    if (binding != null) {
      binding.unbind();
    }
    ViewUtils.detach(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }
}
