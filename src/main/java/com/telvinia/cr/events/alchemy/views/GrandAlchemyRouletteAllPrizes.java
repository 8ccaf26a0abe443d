/*
 * Shows a full-screen list of the alchemy roulette prizes. The constructor registers the screen
 * with ScreenRegistry and the EventBus, then init inflates and binds the layout, attaches an
 * adapter holding an empty list, and sends the alchemy_getRoulettePrizes RPC. The prize list is
 * expected back through the subscribed setData, which replaces the adapter's list. Closing unbinds
 * the views, detaches the root view and unregisters from the bus.
 */
package com.telvinia.cr.events.alchemy.views;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import ui.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import rpc.EventBus;
import rpc.Subscribe;
import rpc.RpcNamespace;

import registry.ScreenRegistry;

import screens.Screen;
import screen.Closeable;

import binder.ViewBinder;

import xk.AlchemyRoulettePrizesAdapter;

@RpcNamespace(namespace = "alchemyRoulettePrizes")
public class GrandAlchemyRouletteAllPrizes implements Screen, Closeable {
  private View rootView;
  private ViewBinder binding;
  @inject.BindView(R.id.ny_rv)
  private RecyclerView cakesRecyclerView;
  private AlchemyRoulettePrizesAdapter adapter;

  public GrandAlchemyRouletteAllPrizes() {
    ScreenRegistry.instance.register(this);
    // Registration happens before init sends the RPC, so a prize list delivered in reply can reach
    // setData.
    EventBus.getInstance().register(this);
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_alchemy_event_roulette_all_prizes;
  }

  @Override
  public void init(View view) {
    rootView = view;
    rootView.setOnTouchListener(GrandAlchemyRouletteAllPrizes::onTouch);
    binding = new ViewBinder();
    binding.bind(NvUtil.getInstance().getActivity(), this, rootView);

    // The list starts empty, so no rows show until setData supplies the prizes.
    final ArrayList<io.AlchemyPrize> items = new ArrayList<>();
    adapter = new AlchemyRoulettePrizesAdapter();
    adapter.items = items;
    cakesRecyclerView.setAdapter(adapter);
    cakesRecyclerView.addItemDecoration(new dv.OrientedSpaceDecoration(
      ViewUtils.dimenToPx(R.dimen._5sdp),
      0
    ));

    NvEventQueueActivity.sendRPC(new rpc.RpcMessage("alchemy_getRoulettePrizes"));
    ViewUtils.show(rootView);
  }

  @click.ClickHandler(value = R.id.ny_x_btn, cooldown = 1000, anim = R.anim.btn_scale)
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
      binding.unbind();
    }
    ViewUtils.detach(rootView);
    // Unregistering stops later prize events from updating a detached list.
    EventBus.getInstance().unregister(this);
  }

  @Override
  public View getView() {
    return rootView;
  }

  @Subscribe
  private void setData(final List<io.AlchemyPrize> event) {
    // adapter is null only before init has run, for example for an event that arrives between
    // registration and init in the constructor; such an event is dropped.
    if (adapter != null) {
      // The incoming list replaces the adapter's list outright, and notifyDataSetChanged redraws
      // every row.
      adapter.items = event;
      adapter.notifyDataSetChanged();
    }
  }
}
