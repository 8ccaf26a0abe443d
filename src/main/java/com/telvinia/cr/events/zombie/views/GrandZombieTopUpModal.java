/*
 * Runs the top-up flow. The constructor registers for bus messages, inflates the layout and
 * requests top-up data, and the reply arrives through setData and sets currency. Typed input
 * updates sum and the price text. The take button hides this modal and opens
 * GrandZombieTopUpConfirmation, which either shows the modal again or destroys it and sends a
 * zombie_topUp RPC carrying sum.
 */
package com.telvinia.cr.events.zombie.views;

import a0.CoinsUtils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import inject.BindView;

import formatting.NumberFormatter;

import com.telvinia.launcher.GrandMobileApp;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import screens.Screen;

import dialogs.ConfirmationListener;

import touch.ConsumeTouchListener;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;

import binder.ViewBinder;

@RpcNamespace(namespace = "zombieTopUp")
public class GrandZombieTopUpModal implements Screen {

  @BindView(R.id.price_text)
  public AppCompatTextView priceView;

  @BindView(R.id.duchess_top_up_coins)
  public AppCompatTextView coinsView;

  private ViewBinder binding;

  private View rootView;

  /**
   * Starts at -1, so pressing take before typing anything fails the sum check.
   */
  private int sum = -1;

  /**
   * Stays 0 until setData stores the value from the reply.
   */
  private int currency = 0;

  public GrandZombieTopUpModal() {
    // Registration comes before init sends the data request, so this object is already registered
    // when the reply for setData can arrive.
    EventBus.getInstance().register(this);
    init(ui.ViewUtils.inflate(getLayoutId()));
  }

  public static boolean onTouch(View view, MotionEvent event) {
    return consumeTouch(view, event);
  }

  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  @click.ClickHandler(
      cooldown = 1000,
      value = {R.id.duchess_top_up_close_btn}
  )
  private void onCloseBtnClick(View view) {
    onDestroy();
  }

  @click.ClickHandler(
      cooldown = 1000,
      value = {R.id.duchess_top_up_take_btn}
  )
  private void onTakeBtnClick(View view) {
    // Any sum of zero or less, including empty input parsed as 0 or the initial -1, only shows a
    // short error toast and keeps the modal open.
    if (sum <= 0) {
      NvEventQueueActivity activity =
          NvUtil.getInstance().getActivity();
      toast.ToastHelper.show(
          GrandMobileApp.getInstance(),
          R.string.arena_incorrect_sum_error,
          activity,
          Toast.LENGTH_SHORT);
      return;
    }

    // The modal is faded out rather than destroyed, so cancelling the confirmation can show the
    // same view again with its typed sum.
    ui.ViewUtils.fadeOut(rootView, null);
    new GrandZombieTopUpConfirmation(sum, currency, new ConfirmationListener() {
      @Override
      public void onCancel() {
        ui.ViewUtils.show(rootView);
      }

      @Override
      public void onConfirm() {
        // Tears the modal down, which ends its bus registration, before sending. sum is read from
        // the field at this moment.
        onDestroy();
        RpcMessage buy = new RpcMessage("zombie_topUp");
        buy.putInt(sum);
        NvEventQueueActivity.sendRPC(buy);
      }
    });
  }

  @handlers.OnTextChanged(R.id.arena_top_up_input)
  public void onInputStartingHealth(
      CharSequence cs, int start, int before, int count) {
    // Empty text counts as 0. Text that is not an int, or that is out of int range such as
    // 3000000000, makes Integer.parseInt throw NumberFormatException. For example, typing 250 sets
    // sum to 250 and passes it to updateCoins along with the current currency.
    this.sum = Integer.parseInt(cs.toString().isEmpty() ?
        "0" :
        cs.toString());
    CoinsUtils.updateCoins(sum, currency, priceView);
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
    this.rootView.setOnTouchListener(new ConsumeTouchListener(9));
    ViewBinder binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    ui.ViewUtils.show(this.rootView);
    NvEventQueueActivity.sendRPC(new RpcMessage("zombie_getTopUpData"));
  }

  @Override
  public void onDestroy() {
    // Pairs with the register call in the constructor.
    EventBus.getInstance().unregister(this);
    if (this.binding != null) {
      this.binding.unbind();
    }

    ui.ViewUtils.detach(rootView);
  }

  @rpc.Subscribe
  public void setData(int currency) {
    this.currency = currency;
    // The received value itself is formatted into coinsView.
    coinsView.setText(NumberFormatter.format(currency));
  }
}
