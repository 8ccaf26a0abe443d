/*
 * Shows a confirmation panel for buying one event shop item. The constructor stores the item, the
 * listener and two image resources, then inflates the layout and passes it to init, which binds
 * the annotated views and fills them from the item. Tapping either bound button first tears the
 * panel down and then reports the choice to the listener.
 */
package com.telvinia.cr.events.zombie.views;

import android.content.res.ColorStateList;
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

import ui.ImageLoader;
import ui.ViewUtils;

import binder.ViewBinder;

public class GrandZombieBuyConfirmation implements Screen {

  @BindView(R.id.price_text)
  public AppCompatTextView priceView;

  @BindView(R.id.item_name)
  private AppCompatTextView name;

  @BindView(R.id.i_slot_image)
  private AppCompatImageView image;

  @BindView(R.id.item_rarity)
  private View rarity;

  @BindView(R.id.bp_bg)
  private AppCompatImageView backIcon;

  @BindView(R.id.price_icon)
  private AppCompatImageView currencyIcon;

  @BindView(R.id.bp_title)
  public AppCompatTextView prizeTitleView;

  private final rk.EventShopItem itemData;
  private final ConfirmationListener onConfirmationListener;

  private final int background;
  private final int icon;

  private ViewBinder binding;

  private View rootView;

  public GrandZombieBuyConfirmation(
      rk.EventShopItem itemData, ConfirmationListener onConfirmationListener, int background, int icon)
  {
    this.itemData = itemData;
    this.onConfirmationListener = onConfirmationListener;
    this.background = background;
    this.icon = icon;
    // init reads itemData, background and icon, so all four fields are assigned before the layout
    // is inflated.
    init(ViewUtils.inflate(getLayoutId()));
  }

  /**
   * Returns true for every view and event, so any touch passed here counts as handled.
   */
  public static boolean onTouch(View view, MotionEvent event) {
    return consumeTouch(view, event);
  }

  private static boolean consumeTouch(View view, MotionEvent event) {
    return true;
  }

  @click.ClickHandler(
      cooldown = 1000,
      value = {
          R.id.bp_take_btn,
          R.id.bp_take_inv}
  )
  private void onTakeBtnClick(View view) {
    // Detaching comes before the callback, so the listener runs with this panel already unbound
    // and removed.
    onDestroy();
    // bp_take_inv maps to onConfirm, and bp_take_btn maps to onCancel. Any other id reaching this
    // handler also counts as a cancel.
    if (view.getId() == R.id.bp_take_inv) {
      onConfirmationListener.onConfirm();
    } else {
      onConfirmationListener.onCancel();
    }
  }


  @Override
  public int getLayoutId() {
    return R.layout.grand_zombie_buy_confirmation;
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new touch.ConsumeTouchListener(6));
    // Binding here goes through FragmentBinder.create, not a plain ViewBinder. The binder is kept
    // so that onDestroy can unbind it.
    ViewBinder binding = com.telvinia.cr.drom.fragments.FragmentBinder.create(rootView);
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    this.binding = binding;

    // The item title fills both the header and the name field.
    prizeTitleView.setText(itemData.getTitle());
    priceView.setText(NumberFormatter.format(itemData.getPrice()));
    // getRarity is used directly as a color int, so the rarity view is tinted with that one color
    // in every state.
    rarity.setBackgroundTintList(ColorStateList.valueOf(itemData.getRarity()));
    name.setText(itemData.getTitle());
    backIcon.setImageResource(this.background);
    currencyIcon.setImageResource(icon);
    ImageLoader.load(image, itemData.getTextureName());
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
