/*
 * Asks for a sale price for the player's number and confirms it before sending a sell request. The
 * constructor inflates and binds the view at once, so creating the object shows it. A valid price
 * opens a confirmation screen. Confirming it sends the price, calls the parent listener's
 * onConfirm and closes this screen. Back calls the listener's onCancel and closes. Keyboard height
 * changes move the input container above the keyboard.
 */
package com.telvinia.cr.businesses.sim_card_terminal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import dialogs.ConfirmationListener;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.HeightProvider;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import toast.ToastHelper;
import rpc.RpcMessage;
import click.ClickHandler;
import inject.BindView;
import strings.StringResources;

import java.util.Objects;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

public class GrandSimCardTerminalSell implements Screen, Closeable, HeightProvider.HeightListener {

  @BindView(R.id.sct_sub_title)
  private AppCompatTextView titleView;

  @BindView(R.id.sct_number)
  private AppCompatTextView numberView;
  @BindView(R.id.sct_price_input)
  private AppCompatEditText priceView;
  @BindView(R.id.sct_sell_container)
  private LinearLayoutCompat mainContainer;

  private View rootView;
  private ViewBinder binding;

  private final int number;
  /**
   * Parent callbacks: onConfirm after a sale is sent, onCancel when the user backs out.
   */
  private final ConfirmationListener onBackBtnClick;

  public GrandSimCardTerminalSell(int number, ConfirmationListener onBackBtnClick) {
    // Both fields are set before init runs, because init writes the number into the view.
    this.number = number;
    this.onBackBtnClick = onBackBtnClick;

    View view = ViewUtils.inflate(getLayoutId());
    init(view);
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void init(View rootView) {
    this.rootView = rootView;

    // swallow touches so they do not pass through the screen
    rootView.setOnTouchListener((v, event) -> true);

    new HeightProvider(NvUtil.getInstance().getActivity()).init(rootView).setHeightListener(this);

    ViewBinder binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    numberView.setText(String.valueOf(number));


    ViewUtils.setGradient(titleView, Color.WHITE, 0x66FFFFFF);

  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_sim_card_terminal_sell;
  }

  @ClickHandler(cooldown = 1000, value = R.id.sct_sell_btn)
  public void onSellBtnClick(View view) {
    // Any failure to parse leaves 0, which the check below rejects: "" or "abc" give 0, "-5" gives
    // -5, a value past int range throws and gives 0, and only "150"-style positive input goes on.
    int price = 0;
    try {
      Editable valueText = priceView.getText();
      Objects.requireNonNull(valueText);
      price = Integer.parseInt(valueText.toString());
    } catch (Exception ignored) {
      // empty or invalid input leaves the price at 0
    }

    if (price <= 0) {
      ToastHelper.show(R.string.sct_price_error, NvUtil.getInstance().getActivity(), Toast.LENGTH_SHORT);
      return;
    }

    rootView.setVisibility(View.GONE);
    // A final copy is needed for the anonymous listener to capture the price.
    int finalPrice = price;
    new GrandSimCardConfirmation(StringResources.get(R.string.sct_sell_confirmation_title),
        String.valueOf(number), finalPrice, new ConfirmationListener() {
      @Override
      public void onConfirm() {

        RpcMessage rpc = new RpcMessage("simCardTerminal_sell");
        rpc.put(finalPrice);
        NvEventQueueActivity.sendRPC(rpc);
        // The parent is told before this screen closes; the parent's handler closes the terminal
        // as well.
        onBackBtnClick.onConfirm();
        close();
      }

      @Override
      public void onCancel() {
        // Cancelling the confirmation brings back this price form with its input intact.
        rootView.setVisibility(View.VISIBLE);
      }
    });


  }

  @ClickHandler(cooldown = 1000, value = R.id.sct_back)
  public void onBackBtnClick(View view) {
    onBackBtnClick.onCancel();
    close();
  }

  @Override
  public void onDestroy() {
    if (binding != null) binding.unbind();
    ViewUtils.detach(rootView);
  }

  @Override
  public void close() {
    onDestroy();
  }

  @Override
  public View getView() {
    return rootView;
  }


  @Override
  public void onHeightChanged(int height, int keyboardOpenedHeight) {
    ConstraintLayout.LayoutParams linearMarginParams =
        (ConstraintLayout.LayoutParams) mainContainer.getLayoutParams();
    // The bottom margin becomes the keyboard height, so a height of 600 lifts the container by
    // 600; the cast requires the container's parent to be a ConstraintLayout.
    linearMarginParams.setMargins(0, 0, 0, keyboardOpenedHeight);
    mainContainer.setLayoutParams(linearMarginParams);
  }

}
