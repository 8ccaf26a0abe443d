/*
 * A popup that shows a won prize, driven through the event bus under the "prizeFestivalPrize"
 * namespace. The constructor registers it with the screen registry and the bus, and the subscribed
 * show and close methods open and remove it. show stores the texture, name and rarity, and then
 * builds a fresh view whose init reads those fields. The rarity picks a tint from
 * GrandCraft.rarityColors or, when out of range, is used as the colour itself.
 */
package com.telvinia.cr.events.prize_festival;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.RpcNamespace;
import rpc.EventBus;
import rpc.Subscribe;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ImageLoader;
import ui.ViewUtils;

@RpcNamespace(namespace = "prizeFestivalPrize")
public class GrandPrizeFestivalPrize implements Screen, Closeable {

  @BindView(R.id.image_view_prize) private AppCompatImageView ivPrize;
  @BindView(R.id.text_view_prize_title) private AppCompatTextView tvTitle;

  @BindView(R.id.view_bg_prize_rarity) private View viewRarity;

  private View rootView;
  private ViewBinder binding;

  private String prizeTexture;
  private String prizeName;
  private int prizeRarity;

  /**
   * Nothing is inflated here. The view only appears when a show event arrives.
   */
  public GrandPrizeFestivalPrize() {
    ScreenRegistry.instance.register(this);
    EventBus.getInstance().register(this);
  }

  @Subscribe
  private void show(String texture, String name, int rarity) {
    // The fields must be set before init, because init reads all three of them to fill the view.
    prizeTexture = texture;
    prizeName = name;
    prizeRarity = rarity;
    // A prize still shown from an earlier call is taken off first.
    if (rootView != null) onDestroy();
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_prize_festival_prize;
  }

  @Override
  public void init(View view) {
    rootView = view;
    // Touches on the popup are always consumed by consumeTouch, so they do not pass through to
    // views behind it.
    rootView.setOnTouchListener(GrandPrizeFestivalPrize::consumeTouch);

    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, view);
    ViewUtils.show(rootView);

    // The bound views are used only after bind, and the popup is already shown when its contents
    // are filled.
    tvTitle.setText(prizeName);
    ImageLoader.load(ivPrize, prizeTexture);
    updateRarity();
  }

  @Override
  public void onDestroy() {
    // The null guard covers a close event that arrives before any show has bound a view.
    if (binding != null) binding.unbind();
    ViewUtils.remove(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Override
  @Subscribe
  public void close() {
    onDestroy();
  }

  /**
   * The get button and the close icon both just remove the popup.
   */
  @ClickHandler(value = R.id.pf_prize_get_btn, anim = R.anim.grand_zoom_small_anim)
  private void onGetBtnClick(View v) {
    close();
  }

  @ClickHandler(value = R.id.iv_dialog_close, anim = R.anim.grand_zoom_small_anim)
  private void onCloseBtnClick(View v) {
    close();
  }

  // A rarity outside the known range is used as the tint colour itself
  private void updateRarity() {
    // Both ends of the range are checked, so a negative index never reaches the array. For
    // example, a rarity of -1 becomes the ARGB int 0xFFFFFFFF and tints the view white.
    if (prizeRarity >= GrandCraft.rarityColors.length || prizeRarity < 0) {
      viewRarity.setBackgroundTintList(ColorStateList.valueOf(prizeRarity));
    } else {
      viewRarity.setBackgroundTintList(
          ColorStateList.valueOf(GrandCraft.rarityColors[prizeRarity]));
    }
  }

  private static boolean touchConsumed(View view, MotionEvent e) {
    return true;
  }

  public static boolean consumeTouch(View v, MotionEvent e) {
    return touchConsumed(v, e);
  }

  private void showNewItem() {
    this.show("", "New item", 1);
  }
}
