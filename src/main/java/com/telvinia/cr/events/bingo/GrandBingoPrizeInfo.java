/*
 * Shows one prize's title, rarity tint and image from a PrizeInfoModel supplied by the caller.
 * Construction does all the work: it registers with ScreenRegistry, stores the model and inflates
 * the layout straight into init. Init binds the annotated views, fills them and adds the root to
 * the screen. The back button's close runs onDestroy, which unbinds and removes the root.
 */
package com.telvinia.cr.events.bingo;

import touch.ConsumeTouchListener;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import models.PrizeInfoModel;

import ui.ImageLoader;
import ui.ViewUtils;

public class GrandBingoPrizeInfo implements Screen, Closeable {

  private ViewBinder  binding;
  private View        rootView;

  private final PrizeInfoModel prizeModel;

  @BindView(R.id.i_slot_image)
  public AppCompatImageView itemImage;

  @BindView(R.id.item_name)
  public AppCompatTextView itemName;

  @BindView(R.id.item_rarity)
  public View itemRarity;

  public GrandBingoPrizeInfo(PrizeInfoModel prize) {
    ScreenRegistry.instance.register(this);
    // Assigned before init is called, since init reads title, rarity and texture from it; a null
    // prize would fail there.
    prizeModel = prize;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @ClickHandler(value = R.id.back_bt, anim = 2130771986, cooldown = 1000)
  private void onBackBtnClick(View view) {
    close();
  }

  // Consumes every touch so it does not reach the views behind this screen.
  public static boolean consumeTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  @Override
  public void close() {
    onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_bingo_prize_info;
  }

  @Override
  public View getView() {
    return this.rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new ConsumeTouchListener(5));

    ViewBinder binder = new ViewBinder();
    binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
    // Kept in the field so onDestroy can unbind it later.
    binding = binder;

    itemName.setText(prizeModel.title);
    // Rarity indexes rarityColors directly and must lie within its bounds; rarity 0 selects the
    // first color in the array.
    itemRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prizeModel.rarity]));
    ImageLoader.load(itemImage, prizeModel.texture);

    ViewUtils.addToScreen(this.rootView);
  }

  @Override
  public void onDestroy() {
    if (binding != null) {
      binding.unbind();
    }

    ViewUtils.removeFromScreen(rootView);
  }
}
