/*
 * Shows a static info panel as soon as it is constructed. The constructor registers it with
 * ScreenRegistry, inflates its layout and hands the root to init. Init installs a
 * ConsumeTouchListener, binds the annotated click handler through ViewBinder and adds the root to
 * the screen. The info button's handler calls close, which runs onDestroy to unbind and remove the
 * root, so each instance is shown once and nothing shows it again.
 */
package com.telvinia.cr.events.bingo;

import touch.ConsumeTouchListener;

import android.view.MotionEvent;
import android.view.View;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import ui.ViewUtils;

public class GrandBingoInfo implements Screen, Closeable {

  private ViewBinder  binding;
  private View        rootView;

  public GrandBingoInfo() {
    ScreenRegistry.instance.register(this);
    init(ViewUtils.inflate(getLayoutId()));
  }


  @ClickHandler(value = R.id.bingo_info_btn, anim = 2130771986, cooldown = 1000)
  private void onCloseBtnClick(View view) {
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
    return R.layout.grand_bingo_info;
  }

  @Override
  public View getView() {
    return this.rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new ConsumeTouchListener(7));

    ViewBinder binder = new ViewBinder();
    binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
    binding = binder;

    ViewUtils.addToScreen(this.rootView);
  }

  @Override
  public void onDestroy() {
    // Guards against onDestroy running before init has stored a binder.
    if (binding != null) {
      binding.unbind();
    }

    ViewUtils.removeFromScreen(rootView);
  }
}
