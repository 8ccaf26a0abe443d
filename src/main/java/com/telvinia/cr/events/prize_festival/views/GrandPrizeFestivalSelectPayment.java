/*
 * A popup for choosing a payment method for a donation amount and product. The constructor stores
 * the amount and ids and runs init, which fills the header gradients, the grid of payment methods
 * from SessionManager and the amount and login panel. Tapping an entry records it as
 * selectedPaymentInfo and highlights it. The enter button then either starts the purchase through
 * RuStoreBilling or opens a payment page in a Custom Tab. Closing unbinds the views and removes
 * the root view.
 */
package com.telvinia.cr.events.prize_festival.views;

import formatting.NumberFormatter;

import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.constraintlayout.widget.ConstraintLayout;

import toast.ToastHelper;

import com.telvinia.launcher.R;
import com.telvinia.launcher.utils.RuStoreBilling;
import com.telvinia.launcher.utils.SessionManager;
import com.lb.auto_fit_textview.AutoResizeTextView;
import com.nvidia.devtech.NvUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

public class GrandPrizeFestivalSelectPayment implements Screen, Closeable {
  private int caseId;
  /**
   * A selected method whose paymentType equals this id skips the web link and goes straight to
   * RuStoreBilling.purchase.
   */
  private static final int vkPayPaymentId = 24;
  private ViewBinder binding;
  /**
   * Stays null until an entry is tapped. openPaymentLink refuses to go on while it is null.
   */
  private SessionManager.PaymentInfo selectedPaymentInfo = null;
  /**
   * Replaced by the constructor argument before init reads it.
   */
  private int donateAmount = -1;
  @BindView(R.id.payments_list) private LinearLayout paymentListLayout;
  @BindView(R.id.select_payment_value) private TextView selectPaymentValueTextView;
  @BindView(R.id.select_payment_login) private TextView loginTextView;
  @BindView(R.id.select_payment_enter_email) private AppCompatEditText emailTextView;
  @BindView(R.id.select_payment_header) private List<TextView> whiteGradientViews;
  private String productId = "";
  private View rootView;

  /**
   * The amount and product id are stored before init, because init and the payment link read them.
   */
  public GrandPrizeFestivalSelectPayment(int amount, int caseId, String productId) {
    ScreenRegistry.instance.register(this);
    donateAmount = amount;
    this.caseId = caseId;
    this.productId = productId;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_chests_select_payment;
  }

  @Override
  public void init(View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandPrizeFestivalSelectPayment::consumeTouch);

    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, view);

    setTextGradient();
    initPayments();
    initRightPanelInfo(donateAmount);
    ViewUtils.show(rootView);
  }

  @Override
  public void onDestroy() {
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

  @ClickHandler(value = R.id.select_payment_close,
      anim = R.anim.grand_zoom_small_anim,
      cooldown = 1_000)
  private void onBackBtnClick(View v) {
    close();
  }

  @ClickHandler(value = R.id.select_payment_enter_button,
      anim = R.anim.grand_zoom_small_anim,
      cooldown = 1_000)
  private void onEnterBtnClick(View v) {
    openPaymentLink();
  }

  /**
   * The checks run in order: a selection must exist, then the billing id is handled, then the link
   * is built, and the email is checked only for methods that need one. Each failure shows a toast
   * and returns without opening anything.
   */
  private void openPaymentLink() {
    if (selectedPaymentInfo == null) {
      ToastHelper.show(R.string.la_need_select_payment);
      return;
    }

    if (selectedPaymentInfo.paymentType == vkPayPaymentId) {
      RuStoreBilling.purchase(donateAmount);
      return;
    }

    StringBuilder paymentLink = new StringBuilder("https://payments.example/donate/purchase");
    // The query carries the account's globalId, the method's paymentType and the productId, in
    // that order.
    paymentLink.append(
        "?globalId=" + SessionManager.getInstance().accountInfo.globalId
            + "&payment_type=" + selectedPaymentInfo.paymentType
            + "&product_id=" + productId);

    if (selectedPaymentInfo.isEmail) {
      if (emailTextView.getText() == null || emailTextView.getText().toString().isEmpty()) {
        ToastHelper.show(R.string.la_need_email);
        return;
      }
      String emailInput = emailTextView.getText().toString();
      if (!validateEmail(emailInput)) {
        ToastHelper.show(R.string.la_need_valid_email);
        return;
      }
      // The email is appended only after it has passed validateEmail.
      paymentLink.append("&email=" + emailInput);
    }

    try {
      CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
      customTabsIntent.launchUrl(NvUtil.getInstance().getActivity(),
          Uri.parse(paymentLink.toString()));
    } catch (Exception e) {
      e.printStackTrace();
      ToastHelper.makeText(NvUtil.getInstance().getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
    }
  }

  private static boolean validateEmail(String emailStr) {
    // Inputs shorter than 3 or longer than 40 characters are rejected before the pattern runs.
    if (emailStr.length() < 3 || emailStr.length() > 40) {
      return false;
    }
    Pattern pattern = Pattern.compile(
        "^(?=.{1,64}@)[A-Za-z0-9_-]+(\\.[A-Za-z0-9_-]+)*@[^-][A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$");
    Matcher matcher = pattern.matcher(emailStr);
    return matcher.find();
  }

  private void initPayments() {
    // Old rows are cleared first, so every child of paymentListLayout is a row LinearLayout, which
    // the click handler below relies on when it casts.
    paymentListLayout.removeAllViews();
    List<SessionManager.PaymentInfo> payments = SessionManager.getInstance().payments;

    // A width of 0 with weight 1 inside a row whose weightSum is 4 gives each cell a quarter of
    // the row.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        0, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.weight = 1.0f;
    layoutParams.rightMargin = ViewUtils.getDimenPixels(R.dimen._5sdp);

    LinearLayout currentRow = null;
    final int itemsPerRow = 4;

    for (int i = 0; i < payments.size(); i++) {
      SessionManager.PaymentInfo paymentInfo = payments.get(i);
      ConstraintLayout paymentEntryLayout = (ConstraintLayout) ViewUtils.inflate(
          R.layout.launcher_payment_entry, NvUtil.getInstance().getActivity());

      final AppCompatImageView entryIcon = paymentEntryLayout.findViewById(R.id.payment_icon);
      final AppCompatImageView entryBackground =
          paymentEntryLayout.findViewById(R.id.launcher_payment_entry_background);
      final AutoResizeTextView entryName = paymentEntryLayout.findViewById(R.id.payment_name);
      final LinearLayout entryBonushlayout =
          paymentEntryLayout.findViewById(R.id.payment_bonus);
      final TextView entryBonusText =
          paymentEntryLayout.findViewById(R.id.payment_bonus_text);
      // The bonus badge is hidden for every entry and never filled in here.
      entryBonushlayout.setVisibility(View.INVISIBLE);

      ViewUtils.load(entryIcon, paymentInfo.img);
      entryName.setText(paymentInfo.name);

      paymentEntryLayout.setOnClickListener(v -> {
        // Tapping any entry refreshes the right panel with the same amount and login.
        initRightPanelInfo(donateAmount);

        selectedPaymentInfo = paymentInfo;
        entryBackground.setImageResource(R.drawable.launcher_select_payment_entry_background_selected);
        entryName.setTextColor(0xFF2D2A3F);

        if (paymentInfo.isEmail) {
          emailTextView.setVisibility(View.VISIBLE);
        } else {
          emailTextView.setVisibility(View.GONE);
        }

        // Every other entry is set back to the unselected background and white text. The
        // instanceof check skips the plain filler views in the last row.
        for (int rowIndex = 0; rowIndex < paymentListLayout.getChildCount(); rowIndex++) {
          LinearLayout row = (LinearLayout) paymentListLayout.getChildAt(rowIndex);
          for (int colIndex = 0; colIndex < row.getChildCount(); colIndex++) {
            if (row.getChildAt(colIndex) instanceof ConstraintLayout) {
              ConstraintLayout layout = (ConstraintLayout) row.getChildAt(colIndex);
              if (layout != paymentEntryLayout) {
                ((AppCompatImageView) layout.findViewById(R.id.launcher_payment_entry_background))
                    .setImageResource(R.drawable.launcher_select_payment_entry_background);
                ((AutoResizeTextView) layout.findViewById(R.id.payment_name))
                    .setTextColor(0xFFFFFFFF);
              }
            }
          }
        }
      });

      // A new row starts at indexes 0, 4, 8 and so on, so currentRow is never null when an entry
      // is added.
      if (i % itemsPerRow == 0) {
        currentRow = new LinearLayout(NvUtil.getInstance().getActivity());
        currentRow.setOrientation(LinearLayout.HORIZONTAL);
        currentRow.setWeightSum(4.0f);
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentListLayout.addView(currentRow, rowLayoutParams);
      }

      // The fourth cell of a row gets no right margin. Each entry receives a copy of layoutParams,
      // so the temporary 0 affects only that cell, and the margin is restored right after.
      if (i % itemsPerRow == itemsPerRow - 1) {
        layoutParams.rightMargin = 0;
      }
      currentRow.addView(paymentEntryLayout, new LinearLayout.LayoutParams(layoutParams));
      if (i % itemsPerRow == itemsPerRow - 1) {
        layoutParams.rightMargin = ViewUtils.getDimenPixels(R.dimen._5sdp);
      }
    }

    if (currentRow != null) {
      // The child count grows with each filler, so this pads the last row up to a full row
      for (int i = 0; i < currentRow.getChildCount() % itemsPerRow; i++) {
        // Fillers share layoutParams with weight 1, so they take the width of the missing cells.
        // For example, a last row with one entry gets three fillers, and a full row gets none.
        View emptyView = new View(NvUtil.getInstance().getActivity());
        currentRow.addView(emptyView, layoutParams);
      }
    }
  }

  private void initRightPanelInfo(int amount) {
    // The amount is formatted and followed by a fixed currency suffix.
    selectPaymentValueTextView.setText(NumberFormatter.format(amount) + "  РУБ.");
    loginTextView.setText(SessionManager.getInstance().accountInfo.userName);
  }

  private void setTextGradient() {
    // The same white-to-translucent gradient is applied to every view bound to
    // select_payment_header.
    for (TextView textView : whiteGradientViews) {
      ViewUtils.applyGradient(textView, 0xFFFFFFFF, 0x66FFFFFF);
    }
  }

  private static boolean touchConsumed(View view, MotionEvent e) {
    return true;
  }

  public static boolean consumeTouch(View v, MotionEvent e) {
    return touchConsumed(v, e);
  }
}
