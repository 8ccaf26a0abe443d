/*
 * Runs the bw event screen: a header with rank and balance above a container whose page is chosen
 * by four radio tabs. The screen registers with ScreenRegistry and with the EventBus under the bw
 * namespace. It opens when an open event supplies balance and rank, and close and setBalance are
 * event handlers as well. isShow is set at the end of init and cleared in onDestroy, so a repeated
 * open only updates the stored values. Tab changes replace the fragment in bw_container through
 * the activity's support fragment manager.
 */
package com.telvinia.cr.events.bw;

import formatting.NumberFormatter;

import al.BwHeaderTabPredicate;
import al.BwHeaderTabSelector;
import touch.ConsumeTouchListener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import model.BwRang;

import androidx.fragment.app.Fragment;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.bw.fragments.GrandBWFight;
import com.telvinia.cr.events.bw.fragments.GrandBWInfo;
import com.telvinia.cr.events.bw.fragments.GrandBWPlot;
import com.telvinia.cr.events.bw.fragments.GrandBWShop;
import com.telvinia.cr.events.bw.views.GrandBWRangInfo;
import com.telvinia.cr.events.bw.views.GrandBWTopUpModal;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import ui.ViewUtils;

@RpcNamespace(namespace = "bw")
public class GrandBW implements Screen, Closeable {

  @BindView({R.id.duchess_header_tasks_btn, R.id.duchess_header_plot_btn, R.id.duchess_header_shop_btn, R.id.duchess_header_arena_btn})
  private List<RadioButton> headerBtns;

  @BindView(R.id.duchess_header_group)
  private RadioGroup headerGroup;

  @BindView(R.id.duchess_header_balance)
  private AppCompatTextView balanceView;

  @BindView(R.id.bw_second_bg)
  private AppCompatImageView secondBg;

  @BindView(R.id.bw_header_rang)
  private AppCompatTextView rangView;

  private ViewBinder binding;
  private View rootView;

  private boolean isShow = false;
  private int balance = 0;
  /**
   * Index into BwRang.values(); it must be a valid ordinal, since init and the rank info button
   * index the array with it unchecked.
   */
  private int rang = 0;

  public GrandBW() {
    EventBus.getDefault().register(this);
    registry.ScreenRegistry.instance.register(this);
  }

  // Consumes every touch so it does not reach the views behind this screen.
  public static boolean consumeTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  public static void checkButton(RadioButton btn) {
    btn.setChecked(true);
  }

  public static boolean isTasksButton(RadioButton b) {
    return b.getId() == R.id.duchess_header_tasks_btn;
  }

  private void openDefault() {
    // Opens with a balance of 1000 and rank 0, the first BwRang constant.
    open(1000, 0);
  }

  @ClickHandler(value = R.id.bw_back_btn, anim = 2130771986, cooldown = 1000)
  private void onBackBtnClick(View view) {
    close();
  }

  @ClickHandler(value = R.id.bw_header_rang_info_bt, anim = 2130771986, cooldown = 1000)
  private void onRangInfoBtnClick(View view) {
    new GrandBWRangInfo(BwRang.values()[rang]);
  }

  @ClickHandler(value = R.id.bw_header_dia_top_btn, anim = 2130771986, cooldown = 1000)
  private void onTopUpBtnClick(View view) {
    new GrandBWTopUpModal(R.drawable.ic_bw_currency, R.string.bw_top_up, R.string.bw_top_up_1);
  }

  @Override
  @Subscribe
  public void close() {
    onDestroy();
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_bw_main;
  }

  @Override
  public View getView() {
    return this.rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new ConsumeTouchListener(0));

    ViewBinder binder = FragmentBinder.create(this.rootView);
    binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
    binding = binder;

    NvUtil.getInstance().getActivity();

    // Header texts come from the fields set by open, so open must store them before calling init;
    // for open(2500, 1) this shows BwRang.values()[1].label and the NumberFormatter output for
    // 2500.
    rangView.setText(BwRang.values()[rang].label);
    balanceView.setText(NumberFormatter.format(balance));

    // Installed before the default tab is selected below, so that the selection loads the first
    // page into bw_container.
    headerGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Any id other than plot, shop or arena, the tasks button included, falls back to
      // GrandBWInfo.
      Fragment page = checkedId == R.id.duchess_header_plot_btn ? new GrandBWPlot()
          : checkedId == R.id.duchess_header_shop_btn ? new GrandBWShop()
          : checkedId == R.id.duchess_header_arena_btn ? new GrandBWFight() : new GrandBWInfo();
      NvUtil.getInstance().getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.bw_container, page).commit();
    });

    // Select the tasks tab by default.
    headerBtns.stream().filter(new BwHeaderTabPredicate(0)).findFirst().ifPresent(new BwHeaderTabSelector(0));

    isShow = true;
  }

  @Override
  public void onDestroy() {
    if (binding != null) {
      binding.unbind();
    }
    isShow = false;

    ViewUtils.removeFromScreen(rootView);
  }

  @Subscribe
  public void open(int b, int r) {
    balance = b;
    rang = r;
    // When the screen is already shown, the new values are only stored and the header views are
    // not rewritten here; setBalance is the path that updates the visible balance.
    if (isShow) {
      return;
    }
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Subscribe
  public void setBalance(int i) {
    balance = i;
    // balanceView is null until the first init binds it, so a balance event before opening only
    // updates the field used by the next init.
    if (balanceView != null) {
      balanceView.setText(NumberFormatter.format(i));
    }
  }
}
