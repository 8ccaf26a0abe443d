/*
 * Shows the prize won on the alchemy roulette and reports back when it is dismissed. The
 * constructor stores the prize and an optional onClose callback, registers with ScreenRegistry and
 * runs init. init binds the layout, fills both title views and the image from the prize, and tints
 * the rarity marker. The get-prize button closes the screen, and onDestroy runs onClose before
 * detaching the view.
 */
package com.telvinia.cr.events.alchemy.views;

import android.content.res.ColorStateList;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.telvinia.cr.hud.craft.GrandCraft;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import ui.ImageLoader;
import ui.ViewUtils;

import ro.EventPrizeItem;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

public class GrandAlchemyRouletteResult implements Screen, Closeable {
  /**
   * This callback is optional; when it is null, nothing runs on close.
   */
  private final Runnable onClose;
  private View rootView;
  private ViewBinder binding;
  private final EventPrizeItem item;
  @inject.BindView(R.id.item_name)
  private AppCompatTextView titleView;
  @inject.BindView(R.id.ny_prize_title)
  private AppCompatTextView title2View;
  @inject.BindView(R.id.item_rarity)
  private View rarityView;
  @inject.BindView(R.id.i_slot_image)
  private AppCompatImageView imageView;
  @inject.BindView(R.id.ny_prize_container)
  private LinearLayoutCompat prizeContainer;

  public GrandAlchemyRouletteResult(
    final EventPrizeItem item,
    final Runnable onClose
  ) {
    ScreenRegistry.instance.register(this);
    this.item = item;
    this.onClose = onClose;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_roulette_result;
  }

  @Override
  public void init(final View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyRouletteResult::onTouch);
    // init views and click listeners
    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
    titleView.setText(item.getTitle());
    title2View.setText(item.getTitle());
    ImageLoader.load(imageView, item.getTextureName());

    // Rarity is treated as a palette index only when it lies between 0 and rarityColors.length -
    // 1. With a five-color palette, rarity 2 picks rarityColors[2], while 7 or -1 take the first
    // branch.
    if (item.getRarity() >= GrandCraft.rarityColors.length || item.getRarity() < 0) {
      // Out of the palette: the rarity value itself is used as the color
      rarityView.setBackgroundTintList(ColorStateList.valueOf(item.getRarity()));
    } else {
      rarityView.setBackgroundTintList(
        ColorStateList.valueOf(
          GrandCraft.rarityColors[item.getRarity()]
        )
      );
    }
    ViewUtils.show(rootView);
  }

  @click.ClickHandler(value = R.id.ny_get_prize_btn, cooldown = 1000, anim = R.anim.btn_scale)
  private void onGetPrizeBtnClick(View v) {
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
    if (binding != null) {
      binding.unbind();
    }
    // onClose runs after unbinding but while the view is still attached, because detach comes
    // last.
    if (onClose != null) {
      onClose.run();
    }
    ViewUtils.detach(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }
}
