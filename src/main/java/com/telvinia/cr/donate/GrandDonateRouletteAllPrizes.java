/*
 * Shows the full list of roulette prizes as a scrolling list laid over whatever is behind it. The
 * constructor stores the prize data and then inflates and initialises the view. init binds the
 * views and attaches an adapter built from that data. setRouletteItems later swaps new data into
 * the same adapter and refreshes it. The back button and close both end in onDestroy, which
 * releases the binding and destroys the root view.
 */
package com.telvinia.cr.donate;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.drom.fragments.FragmentBinder;
import com.telvinia.cr.events.arena.data.RouletteRequestData;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvUtil;

import inject.BindView;

import roulette.RouletteAdapter;

import screen.Closeable;
import screens.Screen;

import ui.ViewUtils;

public class GrandDonateRouletteAllPrizes implements Screen, Closeable {
   private ViewBinder binding;
   private View rootView;
   private RouletteRequestData rouletteItems;
   @BindView(R.id.donate_all_prizes_recycler)
   private RecyclerView recyclerView;
   private RouletteAdapter adapter;

   public GrandDonateRouletteAllPrizes(RouletteRequestData rouletteItems) {
      this.rouletteItems = rouletteItems;
      // init runs inside the constructor, so rouletteItems must be assigned before this call, or
      // the adapter would be built from null.
      this.init(ViewUtils.inflate(this.getLayoutId()));
   }

   // Consumes every touch so it does not reach the views underneath
   public static boolean consumeTouch(View view, MotionEvent event) {
      return true;
   }

   @ClickHandler(
      anim = 2130771986,
      cooldown = 1000,
      value = {R.id.donate_all_prizes_back_btn}
   )
   private void onBackBtnClick(View view) {
      this.close();
   }

   private void updateVisual() {
      if (this.recyclerView != null || this.rouletteItems != null) {
         if (this.adapter != null) {
            // Swaps the data into the existing adapter instead of creating a new one, so the list
            // stays attached and only redraws on the next line.
            this.adapter.items = this.rouletteItems;
            this.adapter.notifyDataSetChanged();
         }
      }
   }

   @Override
   public void close() {
      // close plays no animation and goes straight to teardown.
      this.onDestroy();
   }

   @Override
   public int getLayoutId() {
      return R.layout.grand_donate_roulette_all_prizes;
   }

   @Override
   public View getView() {
      return this.rootView;
   }

   @Override
   public void init(View rootView) {
      this.rootView = rootView;
      rootView.setOnTouchListener(GrandDonateRouletteAllPrizes::consumeTouch);
      this.binding = FragmentBinder.create(this.rootView);
      this.binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
      this.adapter = new RouletteAdapter(this.rouletteItems);
      // recyclerView is only ever set through its @BindView annotation, so this line has to come
      // after the bind call above it.
      this.recyclerView.setAdapter(this.adapter);
      this.updateVisual();
   }

   @Override
   public void onDestroy() {
      if (this.binding != null) {
         this.binding.unbind();
      }

      ViewUtils.destroyView(this.rootView);
   }

   public void setRouletteItems(RouletteRequestData rouletteItems) {
      this.rouletteItems = rouletteItems;
      this.updateVisual();
   }
}
