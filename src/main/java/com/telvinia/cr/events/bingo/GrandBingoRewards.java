/*
 * Lists bingo rewards in a RecyclerView and sends claim requests to the server. Constructing it
 * only registers it with ScreenRegistry and the EventBus under the bingoRewards namespace. The
 * screen appears when show receives a reward list, stores it and inflates the layout. Init binds
 * the annotated views, attaches a RewardsAdapter built over the stored list plus a spacing
 * decoration, and adds the root to the screen. The bingo_info_btn handler closes it through
 * onDestroy.
 */
package com.telvinia.cr.events.bingo;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import c0.ColorHexUtils;

import touch.ConsumeTouchListener;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import java.util.List;

import registry.ScreenRegistry;

import screen.Closeable;
import screens.Screen;

import binder.ViewBinder;

import click.ClickHandler;

import inject.BindView;

import xk.RewardsAdapter;

import decorations.GridSpacingDecoration;

import yk.RewardModel;

import ui.ViewUtils;

@RpcNamespace(namespace = "bingoRewards")
public class GrandBingoRewards implements Screen, Closeable {
  private ViewBinder binding;
  private View rootView;
  private List<RewardModel> rewards;

  private RewardsAdapter adapter;

  @BindView(R.id.bingo_rewards_rv)
  private RecyclerView recyclerView;


  public GrandBingoRewards() {
    ScreenRegistry.instance.register(this);
    EventBus.getDefault().register(this);
  }

  @ClickHandler(value = R.id.bingo_info_btn, anim = 2130771986, cooldown = 1000)
  private void onBackBtnClick(View view) {
    close();
  }

  // Consumes every touch so it does not reach the views behind this screen.
  public static boolean consumeTouch(View view, MotionEvent motionEvent) {
    return true;
  }

  @Subscribe
  private void show(List<RewardModel> r) {
    // Must be set before init, which passes this list to the adapter.
    rewards = r;
    init(ViewUtils.inflate(getLayoutId()));
  }

  @Override
  public void close() {
    onDestroy();
  }

  /**
   * Builds an RPC named bingo_claimGuaranteedPrize carrying the reward's id and sends it through
   * NvEventQueueActivity; it is static and reads nothing but the given model.
   */
  public static void claimPrize(RewardModel model) {
    RpcMessage message = new RpcMessage("bingo_claimGuaranteedPrize");
    message.setId(model.id);
    NvEventQueueActivity.sendRPC(message);
  }

  @Override
  public int getLayoutId() {
    return R.layout.grand_bingo_rewards;
  }

  @Override
  public View getView() {
    return this.rootView;
  }

  @Override
  public void init(View rootView) {
    this.rootView = rootView;
    this.rootView.setOnTouchListener(new ConsumeTouchListener(8));

    ViewBinder binder = new ViewBinder();
    binder.bind(NvUtil.getInstance().getActivity(), this, this.rootView);
    binding = binder;

    adapter = new RewardsAdapter(rewards, new ColorHexUtils());
    recyclerView.setAdapter(adapter);
    // The spacing is the _6sdp dimension converted to pixels.
    recyclerView.addItemDecoration(new GridSpacingDecoration(ViewUtils.getDimenPixels(R.dimen._6sdp), 0));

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
