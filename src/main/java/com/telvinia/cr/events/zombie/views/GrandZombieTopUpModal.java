package com.telvinia.cr.events.zombie.views;

import a0.d0_2;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import ap.c_2;

import b0.z0_2;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import gn.b_2;

import hh.a_2;

import ng.f_2;

import no.d_2;
import no.e_2;
import no.g_2;

import yo.j_2;

@g_2(namespace = "zombieTopUp")
public class GrandZombieTopUpModal implements b_2 {

  @c_2(R.id.price_text)
  public AppCompatTextView priceView;

  @c_2(R.id.duchess_top_up_coins)
  public AppCompatTextView coinsView;

  private j_2 binding;

  private View rootView;

  /**
   * Starts at -1 until the player types, so pressing take before any input fails the sum <= 0
   * check.
   */
  private int sum = -1;

  private int currency = 0;

  public GrandZombieTopUpModal() {
    d_2.b().a(this);
    init(jo.g_2.r(getLayoutId()));
  }

  public static boolean onTouch(View view, MotionEvent event) {
    return consumeTouch(view, event);
  }

  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  @zo.b_2(
      cooldown = 1000,
      value = {R.id.duchess_top_up_close_btn}
  )
  private void onCloseBtnClick(View view) {
    onDestroy();
  }

  @zo.b_2(
      cooldown = 1000,
      value = {2131363465}
  )
  private void onTakeBtnClick(View view) {
    // A zero, negative or never-entered amount shows an error and leaves the modal open.
    if (sum <= 0) {
      NvEventQueueActivity activity =
          NvUtil.getInstance().getActivity();
      k0.j_2.d(
          GrandMobileApp.f,
          R.string.arena_incorrect_sum_error,
          activity,
          0);
      return;
    }

    jo.g_2.d(rootView, null);
    // Confirming closes this modal and sends zombie_topUp with sum as read at that moment.
    // Cancelling calls jo.g_2.p on the root view again.
    new GrandZombieTopUpConfirmation(sum, currency, new a_2() {
      @Override
      public void b() {
        jo.g_2.p(rootView);
      }

      @Override
      public void c() {
        onDestroy();
        e_2 buy = new e_2("zombie_topUp");
        buy.c(sum);
        NvEventQueueActivity.sendRPC(buy);
      }
    });
  }

  @zo.e_2(R.id.arena_top_up_input)
  public void onInputStartingHealth(
      CharSequence cs, int start, int before, int count) {
    // An empty field counts as 0. parseInt accepts only text that fits in an int.
    this.sum = Integer.parseInt(cs.toString().isEmpty() ?
        "0" :
        cs.toString());
    // The price is recomputed on every text change from the new sum and the current currency.
    d0_2.e(sum, currency, priceView);
  }


  @Override
  public int getLayoutId() {
    return R.layout.grand_zombie_buy_modal;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new f_2(9));
    j_2 binding = new j_2();
    binding.a(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    jo.g_2.p(this.rootView);
    // Sent only after binding, because setData writes to coinsView.
    NvEventQueueActivity.sendRPC(new e_2("zombie_getTopUpData"));
  }

  @Override
  public void onDestroy() {
    if (this.binding != null) {
      this.binding.b();
    }

    jo.g_2.e(rootView);
  }

  @no.f_2
  public void setData(int currency) {
    // Kept for the confirmation dialog as well as shown here.
    this.currency = currency;
    coinsView.setText(z0_2.E(currency));
  }
}
