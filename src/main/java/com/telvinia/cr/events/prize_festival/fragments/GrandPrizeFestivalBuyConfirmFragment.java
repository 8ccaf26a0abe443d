/*
 * A fragment that confirms a prize purchase. Its layout is passed to the Fragment constructor, and
 * cost and status come from the arguments in onCreate. onViewCreated binds the views and picks how
 * to show the price from the status value. All three buttons pop the activity's fragment back
 * stack, and the buy button first records an analytics event.
 */
package com.telvinia.cr.events.prize_festival.fragments;

import formatting.NumberFormatter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import analytics.Analytics;
import com.applovin.impl.LabelPrefix;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import java.util.Objects;

import strings.StringResources;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

public class GrandPrizeFestivalBuyConfirmFragment extends Fragment {

  @BindView(R.id.view_currency) private LinearLayoutCompat viewCurrency;
  @BindView(R.id.image_view_currency) private AppCompatImageView ivCurrency;
  @BindView(R.id.text_view_price) private AppCompatTextView tvPrice;
  @BindView(R.id.text_view_price_title) private AppCompatTextView tvPriceTitle;

  /**
   * Both values stay 0 when no arguments bundle is given.
   */
  private int prizeCost;
  private int prizeStatus;

  private ViewBinder binding;

  public GrandPrizeFestivalBuyConfirmFragment() {
    super(R.layout.grand_prize_festival_buy_confirm_fragment);
  }

  /**
   * Always hands view-model factories an empty set of extras, so nothing from the fragment's
   * arguments or owner reaches them.
   */
  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return CreationExtras.Empty.INSTANCE;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without arguments, cost and status stay 0, and status 0 matches none of the branches in
    // onViewCreated.
    if (getArguments() != null) {
      prizeCost = getArguments().getInt("prizeCost");
      prizeStatus = getArguments().getInt("prizeStatus");
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding = new ViewBinder();
    // Views are bound to this fragment before any of the @BindView fields below are touched.
    binding.bind(NvUtil.getInstance().getActivity(), this, view);

    final Context context = getContext();
    // Throws NullPointerException if the fragment is no longer attached to a context.
    Objects.requireNonNull(context);
    // Only statuses 3, 4 and 5 change the layout. Any other value leaves the price views as the
    // layout defines them.
    if (prizeStatus == 4) {
      tvPrice.setText(NumberFormatter.format(prizeCost));
      ivCurrency.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_prize_festival_currency));
      // Only in this branch is the currency icon tinted with a fixed colour.
      ivCurrency.setColorFilter(Color.parseColor("#11101C"));
    } else if (prizeStatus == 3) {
      tvPrice.setText(NumberFormatter.format(prizeCost));
      ivCurrency.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.la_grand_coin_icon));
    } else if (prizeStatus == 5) {
      // In this branch the price goes into the title text instead, and the currency row is hidden.
      StringBuilder builder = new StringBuilder();
      LabelPrefix.startLabel(R.string.pf_buy_for_real_money, " ", builder);
      // The cost is appended as a plain number here, not through NumberFormatter as in the two
      // branches above, followed by a space and the currency string.
      tvPriceTitle.setText(builder.append(prizeCost)
          .append(" ").append(StringResources.get(R.string.rub)).toString());
      viewCurrency.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    // The binder exists only if onViewCreated ran, so the null check covers a view that was torn
    // down before that.
    if (binding != null) {
      binding.unbind();
    }
  }

  @ClickHandler(value = R.id.iv_dialog_close, anim = R.anim.grand_zoom_small_anim)
  private void onCloseBtnClick(View v) {
    close();
  }

  @ClickHandler(value = R.id.school_bells_cancel, anim = R.anim.grand_zoom_small_anim)
  private void onCancelBtnClick(View v) {
    close();
  }

  @ClickHandler(value = R.id.pf_buy_confirm_buy_btn, anim = R.anim.grand_zoom_small_anim)
  private void onBuyBtnClick(View v) {
    // The event is tracked before the fragment is popped. The buy button does nothing else here.
    Analytics.track("prizeFestival_clickTaskBtn");

    close();
  }

  /**
   * Pops the back stack of the activity's fragment manager, taken from NvUtil rather than from
   * this fragment.
   */
  private void close() {
    NvUtil.getInstance()
        .getActivity()
        .getSupportFragmentManager()
        .popBackStack();
  }
}
