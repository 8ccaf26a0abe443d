/*
 * Confirmation dialog for buying a locator, offering either a paid purchase at locatorPrice or
 * watching an ad. init binds the layout, writes the formatted price, and makes the "or" label and
 * the ad button visible. Each of the three buttons closes the dialog. The buy button then runs
 * onBuy, the ad button runs onWatchAd, and the close button runs nothing.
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

public class GrandAlchemyShopBuyLocator implements Screen, Closeable {
  /**
   * The price is only displayed here; the dialog never compares it with anything or passes it to
   * the callbacks.
   */
  private final int locatorPrice;
  private final Runnable onBuy;
  private final Runnable onWatchAd;
  private View rootView;
  private ViewBinder binding;
  @inject.BindView(R.id.gc_price_text)
  private AppCompatTextView gcPriceView;
  @inject.BindView(R.id.ny_or)
  private AppCompatTextView orTextView;
  @inject.BindView(R.id.ny_watch_ad)
  private View watchAdBtn;

  public GrandAlchemyShopBuyLocator(
    final int locatorPrice,
    final Runnable onBuy,
    final Runnable onWatchAd
  ) {
    ScreenRegistry.instance.register(this);
    this.locatorPrice = locatorPrice;
    this.onBuy = onBuy;
    this.onWatchAd = onWatchAd;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_shop_buy_locator_confirmation;
  }

  @Override
  public void init(final View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyShopBuyLocator::onTouch);
    // init views and click listeners
    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    gcPriceView.setText(NumberFormatter.format(locatorPrice));
    // Both views are made visible in code on every open, whatever the layout declares.
    orTextView.setVisibility(View.VISIBLE);
    watchAdBtn.setVisibility(View.VISIBLE);
    ViewUtils.show(rootView);
  }

  @click.ClickHandler(value = R.id.ny_buy_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onBuyBtnClick(View v) {
    close();
    onBuy.run();
  }

  @click.ClickHandler(value = R.id.ny_x_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onCloseBtnClick(View v) {
    close();
  }

  @click.ClickHandler(value = R.id.ny_watch_ad, cooldown = 1000, anim = R.anim.btn_scale)
  private void onWatchBtnClick(View v) {
    // As with buying, the dialog is torn down before the ad callback starts.
    close();
    onWatchAd.run();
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
    // binding stays null only if init failed before creating it.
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
