/*
 * Confirmation dialog for unlocking an alchemy shop item. The constructor keeps the item and the
 * onBuy callback, registers with ScreenRegistry and calls init. init binds the layout and shows
 * the item's title, image, rarity tint and gc price. The buy button closes the dialog and then
 * runs onBuy; either close control only closes it.
 */
package com.telvinia.cr.events.alchemy.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import yk.AlchemyShopItem;

public class GrandAlchemyShopUnlock implements Screen, Closeable {
  /**
   * This is called without a null check from the buy button, so it must be supplied.
   */
  private final Runnable onBuy;
  private View rootView;
  private ViewBinder binding;
  private final AlchemyShopItem item;
  @inject.BindView(R.id.item_name)
  private AppCompatTextView itemName;
  @inject.BindView(R.id.item_rarity)
  private View rarityView;
  @inject.BindView(R.id.i_slot_image)
  private AppCompatImageView itemImage;
  @inject.BindView(R.id.gc_price_text)
  private AppCompatTextView gcPriceView;
  @inject.BindView(R.id.ny_gc_price_container)
  private View gcPriceContainer;

  public GrandAlchemyShopUnlock(
    final AlchemyShopItem item,
    final Runnable onBuy
  ) {
    ScreenRegistry.instance.register(this);
    this.item = item;
    this.onBuy = onBuy;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_shop_unlock_confirmation;
  }

  @Override
  public void init(final View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyShopUnlock::onTouch);
    // init views and click listeners
    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    itemName.setText(item.title);
    // The gc price row is hidden for a price of zero or below, though its text is still filled.
    // For example, gcPrice 0 shows the item with no price row.
    gcPriceContainer.setVisibility(item.gcPrice > 0 ? View.VISIBLE : View.GONE);
    gcPriceView.setText(formatting.NumberFormatter.format(item.gcPrice));
    // item.rarity is an unchecked index into GrandInventory.rarityColors, so it has to fall
    // between 0 and length - 1.
    rarityView.setBackgroundTintList(
      ColorStateList.valueOf(
        GrandInventory.rarityColors[item.rarity]
      )
    );
    ImageLoader.load(itemImage, item.texture);
    ViewUtils.show(rootView);
  }

  @click.ClickHandler(value = R.id.ny_buy_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onBuyBtnClick(View v) {
    close();
    onBuy.run();
  }

  /**
   * Two controls, the x button and its label, share this handler.
   */
  @click.ClickHandler(value = {R.id.ny_x_btn, R.id.ny_x_btn_label}, cooldown = 1000, anim = R.anim.btn_scale)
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
    // binding is null only if init failed before creating it; onDestroy still detaches the root
    // view in that case.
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
