package com.telvinia.cr.events.alchemy.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import fv.h_2;

import java.util.ArrayList;
import java.util.List;

import jv.d_2;
import jv.f_2;
import jv.g_2;

import ut.a_2;

import vt.b_2;
import vt.c_2;

import vv.i_2;

import xk.e_2;

@g_2(namespace = "alchemyRoulettePrizes")
public class GrandAlchemyRouletteAllPrizes implements b_2, c_2 {
  private View rootView;
  private i_2 binding;
  @xv.c_2(R.id_2.ny_rv)
  private RecyclerView cakesRecyclerView;
  private e_2 adapter;

  /**
   * Registration with d_2 happens before init, so setData can be called while adapter is still
   * null.
   */
  public GrandAlchemyRouletteAllPrizes() {
    a_2.h.a(this);
    d_2.c().a(this);
    init(h_2.v(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_roulette_all_prizes;
  }

  @Override
  public void init(View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyRouletteAllPrizes::onTouch);
    binding = new i_2();
    binding.a(NvUtil.getInstance().getActivity(), this, rootView);

    // The list starts empty, and rows appear only once setData supplies the prize list.
    final ArrayList<io.f_2> items = new ArrayList<>();
    adapter = new e_2();
    adapter.i = items;
    cakesRecyclerView.setAdapter(adapter);
    cakesRecyclerView.i(new dv.i_2(
      h_2.o(R.dimen._5sdp),
      0
    ));

    // This request is sent only after the adapter is attached, so a reply always finds an adapter
    // to fill.
    NvEventQueueActivity.sendRPC(new jv.e_2("alchemy_getRoulettePrizes"));
    h_2.t(rootView);
  }

  @wv.b_2(value = R.id_2.ny_x_btn, cooldown = 1000, anim = R.anim.btn_scale)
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
    if (binding != null) {
      binding.b();
    }
    h_2.e(rootView);
  }

  @Override
  public View getView() {
    return rootView;
  }

  /**
   * Replaces the whole list and redraws it; the call does nothing if init has not yet created the
   * adapter.
   */
  @f_2
  private void setData(final List<io.f_2> event) {
    if (adapter != null) {
      adapter.i = event;
      adapter.notifyDataSetChanged();
    }
  }
}
