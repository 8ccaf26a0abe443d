/*
 * Shows the donate auction lots. init binds the views, registers with the event bus, empties the
 * lot list, attaches an adapter over that same list and then sends a "donate_getLots" request.
 * Replies come back through the subscribed methods. addLot appends to the shared list without
 * redrawing, and complete redraws the whole list. Lots therefore only appear on screen once
 * complete has run. updateLotInfo edits a lot's latest bid in place. setBalance and setLevel fill
 * the header. onDestroy unregisters from the bus and unbinds the views.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import auction.LotsAdapter;

import binder.ViewBinder;

import com.telvinia.launcher.R;
import ui.ViewUtils;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import auction.Lot;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.RpcMessage;
import rpc.Subscribe;

import screens.Screen;

@RpcNamespace(namespace = "donateSelectAuction")
public class GrandDonateSelectAuction implements Screen {
   private final List<Lot> lots = new ArrayList();
   private ViewBinder binding;
   private View rootView;
   private LotsAdapter adapter;
   @BindView(R.id.donate_auction_recycler)
   public RecyclerView auctionsRecycler;
   @BindView(R.id.donate_header_balance)
   public AppCompatTextView balanceView;
   @BindView(R.id.donate_header_title)
   public AppCompatTextView titleView;

   // Consumes every touch so it does not reach the views underneath
   public static boolean consumeTouch(View view, MotionEvent event) {
      return true;
   }

   @Subscribe
   public void addLot(Lot lot) {
      // There is no redraw here. The adapter holds this same list, so the new lot only shows up
      // after complete calls notifyDataSetChanged.
      this.lots.add(lot);
   }

   @Subscribe
   @SuppressLint({"NotifyDataSetChanged"})
   public void complete() {
      this.adapter.notifyDataSetChanged();
   }

   @Override
   public int getLayoutId() {
      return R.layout.grand_donate_donate_auction;
   }

   @Override
   public View getView() {
      return this.rootView;
   }

   @Override
   public void init(View rootView) {
      this.rootView = rootView;
      rootView.setOnTouchListener(GrandDonateSelectAuction::consumeTouch);
      this.binding = new ViewBinder();
      this.binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
      // Registering happens before the request on the last line of init, so the replies to it can
      // reach addLot and complete.
      EventBus.getInstance().register(this);
      ViewUtils.applyGradient(this.titleView, -5972, -9439);
      // Emptying the list before building the adapter means a repeated init starts fresh instead
      // of keeping lots from an earlier request.
      this.lots.clear();
      this.adapter = new LotsAdapter(this.lots);
      this.auctionsRecycler.setAdapter(this.adapter);
      NvEventQueueActivity.sendRPC(new RpcMessage("donate_getLots"));
   }

   @Override
   public void onDestroy() {
      EventBus.getInstance().unregister(this);
      if (this.binding != null) {
         this.binding.unbind();
      }
   }

   public void setBalance(int balance) {
      // The null check means a balance that arrives before the views are bound is dropped instead
      // of throwing.
      if (this.balanceView != null) {
         this.balanceView.setText(NumberFormatter.format(balance) + " GC");
      }
   }

   public void setLevel(int level, int value, int max) {
      ((AppCompatTextView)this.getView().findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
      ZzHorizontalProgressBar progressView = this.getView().findViewById(R.id.donate_header_donate_level_progress);
      progressView.setMax(max);
      progressView.setProgress(value);
      progressView.invalidate();
   }

   public void updateLotInfo(int auctionId, String authorNickname, int count) {
      // Only the first lot with a matching id is changed. An unknown id changes nothing, and no
      // redraw is triggered, so the change shows on the next list refresh.
      this.lots
         .stream()
         .filter(p -> {
            return p.getId() == auctionId;
         })
         .findFirst()
         .ifPresent(p -> {
            p.setLastBetNick(authorNickname);
            p.setLastBetSum(count);
         });
   }
}
