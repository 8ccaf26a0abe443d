/*
 * Shows the first prize of a list pushed through the EventBus under the bingoPrize namespace.
 * Constructing it only registers it with ScreenRegistry and the EventBus, and nothing appears
 * until show receives a list, stores it and inflates the layout. Init then binds the annotated
 * views, fills them from that stored list and adds the root to the screen. The back button's close
 * runs onDestroy to unbind and remove the root.
 */
package com.telvinia.cr.events.bingo;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import touch.ConsumeTouchListener;

import com.telvinia.cr.hud.inventory.GrandInventory;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import yk.PrizeModel;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "bingoPrize")
public class GrandBingoPrize implements Screen, Closeable {

  private ViewBinder binding;
  private View rootView;

  private List<PrizeModel> prizeModel;

  @BindView(R.id.i_slot_image)
  public AppCompatImageView itemImage;

  @BindView(R.id.item_name)
  public AppCompatTextView itemName;

  @BindView(R.id.item_rarity)
  public View itemRarity;


  public GrandBingoPrize() {
    ScreenRegistry.instance.register(this);
    EventBus.getDefault().register(this);
  }

  @ClickHandler(value = R.id.back_bt, anim = 2130771986, cooldown = 1000)
  private void onBackBtnClick(View view) {
    close();
  }

  // Consumes every touch so it does not reach the views behind this screen.
  public static boolean consumeTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  @Subscribe
  private void show(List<PrizeModel> prize) {
    // Stored before init because init reads it; the list must hold at least one element, since
    // init reads index 0 directly.
    prizeModel = prize;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public void close() {
    onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_bingo_prize;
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
    // Binding must come before the lines below, which dereference the injected fields right away.
    binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
    binding = binder;

    itemName.setText(prizeModel.get(0).title);
    // Rarity is used directly as an index into GrandInventory.rarityColors, so it must lie within
    // that array's bounds; rarity 2, for example, tints the view with rarityColors[2].
    itemRarity.setBackgroundTintList(ColorStateList.valueOf(GrandInventory.rarityColors[prizeModel.get(0).rarity]));
    ImageLoader.load(itemImage, prizeModel.get(0).texture);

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
