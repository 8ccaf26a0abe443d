/*
 * Shows the donate skins list with a preview panel for the selected skin. init registers on the
 * event bus, binds the views, attaches an adapter over skinsList and requests the skins. Each
 * addSkin reply appends a skin, redraws the list and posts a selection of the first row.
 * selectSkin highlights that row, stores the skin id and fills in the name, price, exclusive date
 * and preview image; the image is copied from the row itself. The buy and try-on buttons both send
 * the stored id, but under different request names. onDestroy unbinds the optional adapter
 * binding, then the screen's own binding, and then unregisters from the bus.
 */
package com.telvinia.cr.donate;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import binder.ViewBinder;

import click.ClickHandler;

import com.telvinia.cr.donate.adapters.GrandDonateSkinsAdapter;
import com.telvinia.launcher.R;
import com.nvidia.devtech.NvEventQueueActivity;

import formatting.NumberFormatter;

import inject.AnimRes;
import inject.BindView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import coins.CoinsFormatter;

import me.zhouzhuo.zzhorizontalprogressbar.ZzHorizontalProgressBar;

import strings.StringResources;

import rpc.EventBus;
import rpc.RpcMessage;
import rpc.RpcNamespace;
import rpc.Subscribe;

import screens.Screen;

@RpcNamespace(namespace = "grandDonateSkins")
public class GrandDonateSkins implements Screen {
   private final List<GrandDonateSkins.SkinItem> skinsList = new ArrayList();
   private ViewBinder adapterBinding;
   private ViewBinder binding;
   private View mView;
   private Timer timer;
   private GrandDonateSkinsAdapter adapter;
   private int selectedSkinId = -1;
   @BindView(R.id.donate_header_balance)
   public AppCompatTextView balanceView;
   @BindView(R.id.donate_skin_exclusive_container)
   public LinearLayoutCompat exclusiveContainer;
   @BindView(R.id.donate_skin_exclusive_time)
   public AppCompatTextView exclusiveTimeView;
   @BindView(R.id.donate_skin_name)
   public AppCompatTextView skinNameView;
   @BindView(R.id.donate_skin_preview)
   public AppCompatImageView skinPreview;
   @BindView(R.id.donate_skin_price)
   public AppCompatTextView skinPriceView;
   @BindView(R.id.donate_skins_list)
   public RecyclerView skinsRecycler;
   @BindView(R.id.donate_header_title)
   public AppCompatTextView titleView;
   @AnimRes(R.anim.btn_click)
   public Animation btnClickAnim;

   @Subscribe
   @SuppressLint({"NotifyDataSetChanged"})
   public void addSkin(int serverId, int gcPrice, String name, String image, int exclusiveTime, int requiredPlayerLevel) {
      GrandDonateSkins.SkinItem skin = new GrandDonateSkins.SkinItem();
      skin.id = serverId;
      skin.gcPrice = gcPrice;
      skin.level = requiredPlayerLevel;
      // Seconds to milliseconds
      skin.exclusiveUntil = (long)exclusiveTime * 1000L;
      skin.name = name;
      skin.image = image;
      this.skinsList.add(skin);
      // As with the first posted selection, later posts for row 0 find its id already selected and
      // return early, so only the first one fills the panel.
      this.adapter.notifyDataSetChanged();
      // Select the first skin once the list has been laid out
      this.skinsRecycler.post(() -> this.selectSkin((View)this.adapter.views.get(0), 0));
   }

   @Override
   public int getLayoutId() {
      return R.layout.grand_donate_skins;
   }

   public int getSelectedSkinId() {
      return this.selectedSkinId;
   }

   @Override
   public View getView() {
      return this.mView;
   }

   @Override
   public void init(View rootView) {
      this.mView = rootView;
      EventBus.getInstance().register(this);
      this.binding = new ViewBinder();
      // Binding uses GrandDonate.instance.activity, so that instance must already exist when this
      // screen is initialised.
      this.binding.bind(GrandDonate.instance.activity, this, rootView);
      this.adapter = new GrandDonateSkinsAdapter(this.skinsList);
      this.adapter.itemClickListener = new com.applovin.impl.sdk.ad.RowTapListener(this, 1);
      this.skinsRecycler.setAdapter(this.adapter);
      RpcMessage message = new RpcMessage();
      message.setName("grandDonateSkins_getSkins");
      // The request goes out after the adapter is attached, because addSkin needs this.adapter.
      NvEventQueueActivity.sendRPC(message);
      this.titleView.setTextColor(-13107296);
   }

   @Override
   public void onDestroy() {
      if (this.adapterBinding != null) {
         this.adapterBinding.unbind();
      }

      // The screen's own binding is unbound without a null check, so onDestroy assumes init has
      // already run.
      this.binding.unbind();
      EventBus.getInstance().unregister(this);
   }

   @ClickHandler(
      cooldown = 1000,
      value = {R.id.donate_skin_buy, R.id.donate_skin_try_on}
   )
   public void ontBuySkinClick(View view) {
      view.startAnimation(this.btnClickAnim);
      // The try-on button sends "grandDonateSkins_tryOnSkin" and the buy button sends
      // "grandDonateSkins_buySkin". Both carry selectedSkinId, which is -1 if nothing is selected.
      String action = view.getId() == R.id.donate_skin_try_on ? "grandDonateSkins_tryOnSkin" : "grandDonateSkins_buySkin";
      RpcMessage message = new RpcMessage();
      message.setName(action);
      message.putInt(this.selectedSkinId);
      NvEventQueueActivity.sendRPC(message);
   }

   public void selectSkin(View view, int position) {
      // Same gate as for services: reselecting the current skin does nothing, and an out-of-range
      // position only clears the row highlights.
      if (position < 0 || position >= this.skinsList.size() || this.selectedSkinId != this.skinsList.get(position).id) {
         for (Object item : this.adapter.views) {
            ((View)item).findViewById(R.id.item_bg).setBackgroundResource(R.drawable.donate_skins_item_bg);
         }

         if (position >= 0 && position < this.skinsList.size()) {
            view.findViewById(R.id.item_bg).setBackgroundResource(R.drawable.donate_skins_selected_item_bg);
            this.selectedSkinId = this.skinsList.get(position).id;
            this.skinNameView.setText(this.skinsList.get(position).name);
            CoinsFormatter.appendAndSetText(new StringBuilder(), this.skinsList.get(position).gcPrice, " GC", this.skinPriceView);
            // An exclusiveUntil of zero or less, as produced when addSkin receives 0, hides the
            // exclusive line entirely.
            if (this.skinsList.get(position).exclusiveUntil <= 0L) {
               this.exclusiveContainer.setVisibility(View.GONE);
            } else {
               this.exclusiveContainer.setVisibility(View.VISIBLE);
               // The end date is shown as day.month.year in the Europe/Moscow zone, whatever the
               // device's own time zone is.
               DateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
               formatter.setTimeZone(TimeZone.getTimeZone("Europe/Moscow"));
               this.exclusiveTimeView.setText(StringResources.getString(R.string.donate_exclusive_1, formatter.format(new Date(this.skinsList.get(position).exclusiveUntil))));
            }

            // The preview reuses the drawable already shown in the chosen row. Any exception, such
            // as the row having no preview view, is printed, and the large preview keeps its
            // previous image.
            try {
               this.skinPreview.setImageDrawable(((AppCompatImageView)view.findViewById(R.id.donate_skin_item_preview)).getDrawable());
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

   }

   /**
    * Stores a binding that onDestroy releases before the screen's own binding; while it is null
    * there is nothing extra to unbind.
    */
   public void setAdapterBinding(ViewBinder adapterBinding) {
      this.adapterBinding = adapterBinding;
   }

   public void setBalance(int balance) {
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
    * One skin as built by addSkin. exclusiveUntil holds epoch milliseconds, and zero or less means
    * the skin has no exclusive date.
    */
   public static final class SkinItem {
      public int id;
      public int gcPrice;
      public int level;
      public long exclusiveUntil;
      public String name;
      public String image;
      public int oldPrice;
   }
}
