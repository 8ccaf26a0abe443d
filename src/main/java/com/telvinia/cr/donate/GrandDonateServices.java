/*
 * Shows the donate services list with a detail panel for the selected service. init registers on
 * the event bus, binds the views, attaches an adapter over servicesList and requests the services.
 * Each addService reply appends an item, redraws the list and posts a selection of the first row.
 * selectService highlights one row, fills the title, description and price, and stores the service
 * id, which buyService sends in a "grandDonateServices_buy" request. close runs
 * AnimationHelper.animate on the root view and, only when that animation ends, unregisters,
 * unbinds and removes the view.
 */
package com.telvinia.cr.donate;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import animation.AnimationHelper;

import binder.ViewBinder;

import click.ClickHandler;

import com.applovin.impl.ServiceRowClickListener;
import com.telvinia.cr.donate.adapters.GrandDonateServicesAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;

import formatting.NumberFormatter;

import inject.AnimRes;
import inject.BindView;

import java.util.ArrayList;
import java.util.List;

import coins.CoinsFormatter;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

import ui.ViewUtils;

@RpcNamespace(namespace = "grandDonateServices")
public class GrandDonateServices implements Screen {
   private GrandDonateServicesAdapter adapter;
   private ViewBinder binding;
   @AnimRes(R.anim.btn_click)
   public Animation btnClickAnim;
   @BindView(R.id.donate_header_balance)
   public AppCompatTextView balanceView;
   @BindView(R.id.donate_service_desc)
   public AppCompatTextView descView;
   @BindView(R.id.donate_header_title)
   public AppCompatTextView headerTitleView;
   @BindView(R.id.donate_service_price)
   public AppCompatTextView priceView;
   private View rootView;
   @BindView(R.id.donate_services_list)
   public RecyclerView servicesRecycler;
   @BindView(R.id.donate_service_title)
   public AppCompatTextView titleView;
   /**
    * -1 means nothing is selected yet, and buyService sends this value unchanged if no row has
    * been chosen.
    */
   private int selectedServiceId = -1;
   private final List<GrandDonateServices.ServiceItem> servicesList = new ArrayList();

   @Subscribe
   @SuppressLint({"NotifyDataSetChanged"})
   public void addService(int serverId, String name, String desc, int price, int requiredPlayerLevel) {
      GrandDonateServices.ServiceItem service = new GrandDonateServices.ServiceItem();
      // serverId becomes the id that selectService stores and that buyService later sends.
      service.id = serverId;
      service.gcPrice = price;
      service.level = requiredPlayerLevel;
      service.title = name;
      service.description = desc;
      this.servicesList.add(service);
      // Every added service redraws the whole list and posts a selection of row 0. After the first
      // one lands, row 0's id is already selected, so later posts return early and the panel does
      // not change.
      this.adapter.notifyDataSetChanged();
      // Select the first service once the list has been laid out
      this.servicesRecycler.post(() -> this.selectService((View)this.adapter.views.get(0), 0));
   }

   @ClickHandler(
      cooldown = 1000,
      value = {R.id.donate_service_buy}
   )
   public void buyService(View view) {
      view.startAnimation(this.btnClickAnim);
      RpcMessage message = new RpcMessage();
      message.setName("grandDonateServices_buy");
      message.putInt(this.selectedServiceId);
      NvEventQueueActivity.sendRPC(message);
   }

   @Subscribe
   public void close() {
      AnimationHelper.animate(this.rootView, 1, new AnimatorListenerAdapter() {
         @Override
         public final void onAnimationEnd(Animator animation) {
            // Teardown waits for the animation to end, so the view stays visible while it plays.
            // The screen unregisters and unbinds before its view is removed.
            super.onAnimationEnd(animation);
            GrandDonateServices.this.onDestroy();
            ViewUtils.removeView(GrandDonateServices.this.rootView);
         }
      });
   }

   @Override
   public int getLayoutId() {
      return R.layout.grand_donate_services;
   }

   public int getSelectedServiceId() {
      return this.selectedServiceId;
   }

   @Override
   public View getView() {
      return this.rootView;
   }

   @Override
   public void init(View rootView) {
      this.rootView = rootView;
      EventBus.getInstance().register(this);
      this.binding = new ViewBinder();
      this.binding.bind(NvUtil.getInstance().getActivity(), this, rootView);
      this.adapter = new GrandDonateServicesAdapter(this.servicesList);
      this.adapter.itemClickListener = new ServiceRowClickListener(this, 1);
      this.servicesRecycler.setAdapter(this.adapter);
      RpcMessage message = new RpcMessage();
      message.setName("grandDonateServices_getServices");
      // The request is sent only after registering and attaching the adapter, because addService
      // uses both the bus subscription and this.adapter.
      NvEventQueueActivity.sendRPC(message);
      this.headerTitleView.setTextColor(-10490625);
   }

   @Override
   public void onDestroy() {
      EventBus.getInstance().unregister(this);
      if (this.binding != null) {
         this.binding.unbind();
      }
   }

   public void selectService(View view, int i) {
      // Work is done when the index is out of range or points to a service other than the selected
      // one. For example, if service 7 is selected and row 0 holds id 7, nothing happens; if row 0
      // holds id 9, the rows are reset and row 0 is highlighted.
      if (i < 0 || i >= this.servicesList.size() || this.selectedServiceId != this.servicesList.get(i).id) {
         // Every row is reset to the normal background first, so at most one row ever shows the
         // selected background. An out-of-range index stops after this loop, which clears the
         // highlight but leaves the stored id and the panel unchanged.
         for (Object item : this.adapter.views) {
            ((View)item).findViewById(R.id.donate_service_item_bg).setBackgroundResource(R.drawable.donate_vehicles_item_bg);
         }

         if (i >= 0 && i < this.servicesList.size()) {
            view.findViewById(R.id.donate_service_item_bg).setBackgroundResource(R.drawable.donate_vehicles_selected_item_bg);
            GrandDonateServices.ServiceItem service = this.servicesList.get(i);
            this.selectedServiceId = service.id;
            this.titleView.setText(service.title);
            this.descView.setText(service.description);
            // Services without a level requirement are priced in GC
            if (service.level == 0) {
               CoinsFormatter.appendAndSetText(new StringBuilder(), service.gcPrice, " GC", this.priceView);
            } else {
               // Otherwise the price line shows the required level, filled into the service_price
               // string. A level of 5, for example, passes 5 as the argument.
               this.priceView.setText(StringResources.getString(R.string.service_price, service.level));
            }
         }
      }
   }

   public void setBalance(int balance) {
      // There is no null check here, so this must run after init has bound balanceView.
      this.balanceView.setText(NumberFormatter.format(balance) + " GC");
   }

   public void setLevel(int level, int value, int max) {
      ((AppCompatTextView)this.getView().findViewById(R.id.donate_header_donate_level)).setText(String.valueOf(level));
      ZzHorizontalProgressBar progressView = this.getView().findViewById(R.id.donate_header_donate_level_progress);
      progressView.setMax(max);
      progressView.setProgress(value);
      progressView.invalidate();
   }

   /**
    * One service as built by addService. id is the server id sent on purchase, and a level of 0
    * means the price is shown in GC.
    */
   public static final class ServiceItem {
      public int id;
      public int gcPrice;
      public int level;
      public String title;
      public String description;
   }
}
