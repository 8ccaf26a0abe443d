package com.telvinia.cr.events.alchemy.views;

import ah.e_2;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

public class GrandAlchemyShopBuyLocator implements b_2, c_2 {
  private final int locatorPrice;
  private final Runnable onBuy;
  private final Runnable onWatchAd;
  private View rootView;
  private i_2 binding;
  @xv.c_2(R.id_2.gc_price_text)
  private AppCompatTextView gcPriceView;
  @xv.c_2(R.id_2.ny_or)
  private AppCompatTextView orTextView;
  @xv.c_2(R.id_2.ny_watch_ad)
  private View watchAdBtn;

  /**
   * Fields are set before init, which reads locatorPrice. onBuy and onWatchAd are run without null
   * checks, so neither may be null.
   */
  public GrandAlchemyShopBuyLocator(
    final int locatorPrice,
    final Runnable onBuy,
    final Runnable onWatchAd
  ) {
    a_2.h.a(this);
    this.locatorPrice = locatorPrice;
    this.onBuy = onBuy;
    this.onWatchAd = onWatchAd;
    init(h_2.v(getLayoutId()));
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
    binding = new i_2();
    binding.a(NvUtil.getInstance().getActivity(), this, rootView);
    gcPriceView.setText(e_2.p(locatorPrice));
    // The "or" text and the watch-ad button are made visible every time this dialog opens.
    orTextView.setVisibility(View.VISIBLE);
    watchAdBtn.setVisibility(View.VISIBLE);
    h_2.t(rootView);
  }

  /**
   * Each choice closes this dialog first and then runs its own callback.
   */
  @wv.b_2(value = R.id_2.ny_buy_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onBuyBtnClick(View v) {
    close();
    onBuy.run();
  }

  /**
   * Closing runs neither onBuy nor onWatchAd.
   */
  @wv.b_2(value = R.id_2.ny_x_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onCloseBtnClick(View v) {
    close();
  }

  @wv.b_2(value = R.id_2.ny_watch_ad, cooldown = 1000, anim = R.anim.btn_scale)
  private void onWatchBtnClick(View v) {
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
    if (binding != null) {
      binding.b();
    }
    h_2.e(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }
}
